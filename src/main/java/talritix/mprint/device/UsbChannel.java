/*
 * Opens a USB printer found by its key in the system device list, asks the user for permission
 * when it is missing, claims the printer-class interface and sends bytes over its bulk OUT
 * endpoint. Progress goes out through notifyStatus: -3 while permission is pending, -4 once the
 * interface is claimed, and -1 from close, which every failed step calls. A missing permission
 * takes a detour: open registers a broadcast receiver, which on the answer posts to a handler that
 * calls open again, or close on denial. write works only after an open that ended in -4.
 */
package talritix.mprint.device;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;

class UsbChannel extends PrinterChannel {

    private final int bufferSize = 16 * 1024;
    private Context context;
    private UsbManager usbManager = null;
    private UsbDevice usbDevice = null;
    private UsbInterface usbInterface = null;
    private UsbDeviceConnection usbConnection = null;
    /**
     * Filled by the endpoint scan in open; write needs only outEndpoint.
     */
    private UsbEndpoint inEndpoint = null, outEndpoint = null;

    /**
     * Key looked up in UsbManager.getDeviceList(); an empty or absent key makes open fail with -1.
     */
    private String deviceName = null;

    UsbChannel(Context context, String deviceName, ResultListener listener) {
        this.context = context;
        this.deviceName = deviceName;
        this.listener = listener;

        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    @Override
    void close() {
        // Releases and closes only when a connection exists, yet -1 is reported every time, even
        // if nothing was open. Clearing outEndpoint makes later writes return -1.
        if (usbConnection != null) {
            inEndpoint = null;
            outEndpoint = null;
            if (usbInterface != null) {
                usbConnection.releaseInterface(usbInterface);
            }
            usbConnection.close();
            usbConnection = null;
        }
        notifyStatus(-1);
    }

    @Override
    void open() {
        // Reset so a device from an earlier call is never reused; each open looks the device up
        // again.
        usbDevice = null;
        HashMap<String, UsbDevice> list = usbManager.getDeviceList();
        // An empty or unknown name leaves usbDevice null, and open then reports -1 through close.
        if (!TextUtils.isEmpty(deviceName)) {
            if (list.containsKey(deviceName)) {
                usbDevice = list.get(deviceName);
            }
        }

        if (usbDevice != null) {
            if (!usbManager.hasPermission(usbDevice)) {
                // 申请权限
                IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                // The receiver unregisters itself after the first matching broadcast, so each
                // permission request registers it once.
                context.registerReceiver(permissionReceiver, filter);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
                // The field stays null until the permission answer arrives.
                UsbDevice temp = usbDevice;
                usbDevice = null;
                usbManager.requestPermission(temp, pendingIntent);
                // The final outcome comes later through the handler, which calls open or close.
                notifyStatus(-3);
            } else {
                // 已经有权限
                // 获取usb端点数据
                for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
                    if (usbDevice.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                        usbInterface = usbDevice.getInterface(i);
                        for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                            if (usbInterface.getEndpoint(j).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                                if (usbInterface.getEndpoint(j).getDirection() == UsbConstants.USB_DIR_IN) {
                                    inEndpoint = usbInterface.getEndpoint(j);
                                } else {
                                    outEndpoint = usbInterface.getEndpoint(j);
                                }
                            }
                            if (inEndpoint != null && outEndpoint != null) {
                                break;
                            }
                        }
                        // Stops after the first printer interface, even if it lacks some
                        // endpoints.
                        break;
                    }
                }

                if (usbDevice != null) {
                    // get usb connection
                    usbConnection = usbManager.openDevice(usbDevice);
                    // usbInterface stays null when no printer-class interface was found, which
                    // ends in close and -1.
                    if (usbConnection != null && usbInterface != null) {
                        // claim usb interface
                        if (usbConnection.claimInterface(usbInterface, true)) {
                            notifyStatus(-4);
                        } else {
                            close();
                        }
                    } else {
                        close();
                    }
                } else {
                    close();
                }
            }
        } else {
            close();
        }
    }

    @Override
    int write(byte[] bs) {
        // Returns -1 before a successful open or after close.
        if (usbConnection == null || outEndpoint == null) {
            return -1;
        }
        // A null array sends nothing and returns 0.
        int result = 0;
        if (bs != null) {
            try {
                // A timeout of 0 waits without limit. A transfer that fails or sends fewer bytes
                // than given returns -5.
                if (usbConnection.bulkTransfer(outEndpoint, bs, bs.length, 0) != bs.length) {
                    result = -5;
                }
                // The 10 ms pause follows every transfer, including short ones.
                Thread.sleep(10);
            } catch (Exception e) {
                // This also catches InterruptedException from the sleep, so an interrupted pause
                // reports -5 even after a full transfer.
                result = -5;
            }
        }

        return result;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the channel. open and
     * close after a permission answer therefore run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case messageGranted:
                open();
                break;

            case messageDenied:
                close();
                break;
            }
        }

    };

    /**
     * Both are compile-time constants, because they are final with constant initializers. That is
     * why the switch above can use them as case labels, though they are declared after it.
     */
    private final int messageGranted = 1;
    private final int messageDenied = 2;
    /**
     * The same action names the PendingIntent and the receiver filter, which links the permission
     * answer to this receiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (TextUtils.equals(action, ACTION_USB_PERMISSION)) {
                // Locks the receiver object, not the channel.
                synchronized (this) {
                    UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        // 允许权限申请
                        if (usbDevice != null) {
                            // 回调消息handler
                            UsbChannel.this.usbDevice = usbDevice;
                            handler.sendEmptyMessage(messageGranted);
                        } else {
                            handler.sendEmptyMessage(messageDenied);
                        }
                    } else {
                        handler.sendEmptyMessage(messageDenied);
                    }

                    // Runs on grant and on denial alike, so the receiver stays registered only
                    // while a request is pending.
                    UsbChannel.this.context.unregisterReceiver(permissionReceiver);
                }
            }
        }
    };
}
