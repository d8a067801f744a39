/*
 * Reaches a network printer over TCP. Each open and each write starts a new worker thread that
 * opens its own socket with a 3 s connect timeout. The caller blocks meanwhile, polling a shared
 * volatile result every 200 ms. open only probes the connection (-4 on success); write connects,
 * sends the whole buffer and closes (0 on success). Failures, and workers that do not answer
 * within 25 polls, yield -1. Only the newest worker may post a result.
 */
package talritix.mprint.device;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class WifiChannel extends PrinterChannel {

    private String tag = getClass().getSimpleName();
    private String host;
    private int port;
    /**
     * Sentinel for no result yet; it differs from every code a worker posts (-4, 0, -1).
     */
    private final int unsetResult = -999999;
    private final int modeConnect = 1;
    private final int modeSend = 2;
    /**
     * Set by open or write just before transmit, which hands it to the new worker.
     */
    private int mode = 0;
    private ConnectThread thread = null;
    /**
     * Volatile so the polling thread sees the value the worker writes.
     */
    private volatile int result = unsetResult;

    WifiChannel(String host, int port, ResultListener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    @Override
    void close() {
        // Every transmit closes its own socket, so close holds nothing to release and only reports
        // -1.
        notifyStatus(-1);
    }

    @Override
    void open() {
        // -3 goes out before the blocking probe; after it, r is -4 or -1.
        notifyStatus(-3);
        mode = modeConnect;
        // A port of zero or less skips the network and reports -1.
        if (port > 0) {
            int r = transmit(null);
            notifyStatus(r);
        } else {
            notifyStatus(-1);
        }
    }

    @Override
    int write(byte[] bs) {
        mode = modeSend;
        int r = transmit(bs);
        return r;
    }

    private int transmit(byte[] bs) {
        synchronized (this) {
            result = unsetResult;
            // An older worker is dropped. Since it no longer matches thread, postResult ignores
            // anything it posts later.
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
            thread = new ConnectThread(mode, bs);
            thread.start();
        }

        // wait up to 25 * 200 ms for the worker thread to report a result
        int count = 0, maxCount = 25;
        while (count < maxCount) {
            try {
                Thread.sleep(200);
                if (result == unsetResult) {
                    count += 1;
                } else {
                    break;
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }

        if (result == unsetResult) {
            return -1;
        } else {
            return result;
        }
    }

    /**
     * Uses the same lock as the block in transmit, so the check against thread never races with
     * its replacement.
     */
    private synchronized void postResult(ConnectThread worker, int code) {
        if (thread == worker) {
            result = code;
        }
    }

    private class ConnectThread extends Thread {

        /**
         * Copied at construction, so a later change to the outer mode does not affect a running
         * worker.
         */
        private int mode = 0;
        private byte[] data;

        ConnectThread(int mode, byte[] data) {
            this.mode = mode;
            this.data = data;
        }

        @Override
        public void run() {
            super.run();

            Socket socket = null;
            try {
                // connect
                InetAddress iAddress = InetAddress.getByName(host);
                InetSocketAddress address = new InetSocketAddress(iAddress, port);

                socket = new Socket();
                // Throws on refusal or after 3000 ms, which skips to the catch blocks and ends in
                // -1.
                socket.connect(address, 3000);

                if (socket.isConnected()) {
                    // mode
                    if (mode == modeConnect) {
                        socket.close();
                        postResult(this, -4);
                        return;
                    } else if (mode == modeSend) {
                        OutputStream outputStream = socket.getOutputStream();
                        if (outputStream != null) {
                            // Null data still connects, closes and posts 0.
                            if (data != null) {
                                outputStream.write(data);
                                outputStream.flush();
                                Log.d(tag, "send data success");
                            }
                            // Closing a socket's output stream also closes the socket; the next
                            // close is harmless.
                            outputStream.close();
                        }

                        socket.close();
                        postResult(this, 0);
                        return;
                    }
                }

            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Also runs after the early returns above; closing an already closed socket does
                // nothing.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            // Reached after any caught exception, or when mode is neither connect nor send.
            postResult(this, -1);
        }
    }
}
