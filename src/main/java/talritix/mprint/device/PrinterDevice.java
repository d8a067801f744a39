package talritix.mprint.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import talritix.mprint.MPCnst;

/**
 * One printer at one address: opens the channel of its transport and reports the channel's status
 * to the service's handler (msg.what = the session that opened it).
 */
public class PrinterDevice implements MPCnst {

    /** The session (printer flag) that last opened this device. */
    public int connection = 0;
    private final Context context;
    private final Handler handler;
    private PrinterChannel channel = null;
    private int port = DEVICE_NONE;
    private String address = "";
    private volatile int status = PRINTER_STATUS_NONE;

    public PrinterDevice(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return port == DEVICE_BT ? talritix.mprint.PrinterHelper.resolveMode(port, "", "", address, false, true) : PRINTER_MODE_DEFAULT;
    }

    /**
     * Opens the channel on a worker thread; for WiFi, tpl is the printer's TCP port.
     */
    public int sendJob(int printer, int port, String address, int tpl) {
        release();
        this.connection = printer;
        this.port = port;
        this.address = address;
        ResultListener listener = this::onStatus;
        if (port == DEVICE_BT) {
            channel = new BluetoothChannel(address, listener);
        } else if (port == DEVICE_USB) {
            channel = new UsbChannel(context, address, listener);
        } else {
            channel = new WifiChannel(address, tpl, listener);
        }
        status = PRINTER_STATUS_CONNECTING;
        final PrinterChannel opening = channel;
        new Thread(opening::open).start();
        return status;
    }

    public int sendBytes(byte[] bytes) {
        return channel == null ? PRINTER_STATUS_ERROR : channel.write(bytes);
    }

    public void release() {
        if (channel != null) {
            PrinterChannel closing = channel;
            channel = null;
            // a released channel reports no more: its close would tell the next session that this address failed
            closing.listener = null;
            closing.close();
        }
        status = PRINTER_STATUS_NONE;
    }

    public void release(int port) {
        if (this.port == port) {
            release();
        }
    }

    private void onStatus(int status) {
        this.status = status;
        Message msg = handler.obtainMessage(connection);
        Bundle data = new Bundle();
        data.putInt(PRINTER_STATUS, status);
        data.putString(PRINTER_ADDRESS, address);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
