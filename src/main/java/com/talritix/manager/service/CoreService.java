package com.talritix.manager.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth print service of the manager screens. Its device side is a stand-in (there is no
 * Bluetooth printer on this machine): connecting to an address always succeeds, and each print
 * command (a command number plus a Bundle of "intparaN"/"strparaN"/"bytesparaN" values) is turned
 * into ESC/POS bytes that are kept in {@link WorkThread#printed()} for a run to read. Every command
 * is answered to the registered handlers with what = command + 1, arg1 = 1 (done); a connect with
 * what = 100005, arg1 = 1.
 */
public class CoreService extends Service {
    private static final List<Handler> handlers = new ArrayList<>();
    public static final WorkThread workThread = new WorkThread();

    public static synchronized void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void delHandler(Handler handler) {
        handlers.remove(handler);
    }

    private static synchronized void notifyHandlers(int what, int result) {
        for (Handler handler : handlers) {
            Message msg = handler.obtainMessage(what, result, 0);
            handler.sendMessage(msg);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class WorkThread {
        private String address;
        private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

        public synchronized boolean isConnected() {
            return address != null;
        }

        public synchronized void connectBt(String address) {
            this.address = address;
            notifyHandlers(100005, address != null ? 1 : 0);
        }

        /** The bytes sent to the printer so far. */
        public synchronized byte[] printed() {
            return printed.toByteArray();
        }

        public synchronized void handleCmd(int cmd, Bundle data) {
            if (address == null) {
                notifyHandlers(cmd + 1, 0);
                return;
            }
            switch (cmd) {
                case 100100: { // raw bytes
                    byte[] bytes = data.getByteArray("bytespara1");
                    printed.write(bytes, data.getInt("intpara1"), data.getInt("intpara2"));
                    break;
                }
                case 100110: { // text
                    String charset = data.getString("strpara2", "GBK");
                    byte[] text = data.getString("strpara1", "").getBytes(Charset.forName(charset));
                    int scale = ((data.getInt("intpara2") & 7) << 4) | (data.getInt("intpara3") & 7);
                    put(0x1d, 0x21, scale);
                    printed.write(text, 0, text.length);
                    break;
                }
                case 100112: // align
                    put(0x1b, 0x61, data.getInt("intpara1"));
                    break;
                case 100114: // line height
                    put(0x1b, 0x33, data.getInt("intpara1"));
                    break;
                case 100116: // right spacing
                    put(0x1b, 0x20, data.getInt("intpara1"));
                    break;
                case 100118: // code page
                    put(0x1b, 0x74, data.getInt("intpara1"));
                    break;
                case 100120: { // bar code (CODE128)
                    byte[] code = data.getString("strpara1", "").getBytes(Charset.forName("US-ASCII"));
                    put(0x1d, 0x68, data.getInt("intpara4"));
                    put(0x1d, 0x77, data.getInt("intpara3"));
                    put(0x1d, 0x6b, 73);
                    printed.write(code.length);
                    printed.write(code, 0, code.length);
                    break;
                }
                default: // feed / new side
                    put(0x0c);
                    break;
            }
            notifyHandlers(cmd + 1, 1);
        }

        private void put(int... bytes) {
            for (int b : bytes) {
                printed.write(b);
            }
        }
    }
}
