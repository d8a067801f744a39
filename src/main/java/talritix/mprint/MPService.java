/*
 * Android bound service that lets clients connect to printers, send jobs and raw bytes, and query
 * state, all keyed by an integer session id plus an address. Two maps hold the shared state: each
 * session id maps to a sorted set of bound addresses, and each address maps to one PrinterDevice
 * that all sessions on that address share. The binder's synchronized methods lock the binder
 * object, and the handler, onDestroy, notifyDisconnected and ConnectThread lock that same object,
 * so every read and write of both maps happens under one lock. Status changes reach clients as
 * broadcast intents, and a background thread retries Bluetooth links that dropped.
 */
package talritix.mprint;

import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import talritix.mprint.device.PrinterDevice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;

public class MPService extends Service {

    private final String TAG = "MPService";

    /**
     * Session id to the addresses it has bound; an address may appear under several sessions,
     * which close relies on when counting.
     */
    private Map<Integer, Set<String>> sessionAddresses = new HashMap<>();
    /**
     * Address to its single shared device; entries are created in printData and removed only by
     * close or onDestroy.
     */
    private HashMap<String, PrinterDevice> devices = new HashMap<>();

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The synchronized methods here lock this stub instance, which is the object named binder, so
     * they also exclude the blocks elsewhere that synchronize on binder.
     */
    IMPService.IMPServiceStub binder = new IMPService.IMPServiceStub() {

        // Delegates to printData with template -1, so it follows exactly the same binding, status
        // check and port rules.
        @Override
        public synchronized int connect(int printer, int port, String address) throws RemoteException {
            return printData(printer, port, address, -1);
        }

        @Override
        public synchronized void close(int printer, String address) throws RemoteException {
            // 清空所有待重连的地址，不管当前操作者要关闭的是哪条连接
            if (connectThread != null) {
                connectThread.clearAddresses();
            }
            // Stays -1 (PRINTER_STATUS_NONE), so the closing broadcast always reports that status.
            int flag = -1;
            // The address is resolved the same way in each query below: a session with one address
            // accepts an empty or equal address and yields that address; a session with several
            // accepts only an exact member; anything else becomes "". For example, with only {"A"}
            // bound, "" resolves to "A" and "B" resolves to "".
            Set<String> addresses = sessionAddresses.get(printer);
            if (addresses != null && addresses.size() > 0) {
                if (addresses.size() == 1) {
                    String ads = addresses.iterator().next();
                    if (TextUtils.isEmpty(address) || TextUtils.equals(address, ads)) {
                        address = ads;
                    } else {
                        address = "";
                    }
                } else {
                    if (!addresses.contains(address)) {
                        address = "";
                    }
                }
            } else {
                address = "";
            }
            // 如果为空的，将不会执行关闭动作
            if (!TextUtils.isEmpty(address)) {
                int cnt = 0; // number of session entries bound to this address
                // Counts bindings across all sessions; the current session holds one of them, so a
                // count of 1 means no other session still uses the device. With sessions 1 and 2
                // both on "A", the count is 2, the device stays open, and only session 1's binding
                // is dropped.
                for (Map.Entry<Integer, Set<String>> entry : sessionAddresses.entrySet()) {
                    Set<String> entrySet = entry.getValue();
                    for (String s : entrySet) {
                        if (TextUtils.equals(s, address)) {
                            ++cnt;
                        }
                    }
                }
                // 只有当前打印机真正的连接才会执行移除动作
                if (cnt == 1) {
                    PrinterDevice printerDevice = devices.get(address);
                    if (printerDevice != null) {
                        printerDevice.release();
                    }
                    devices.remove(address);
                }
            }
            // 一个打印实例可能对应多个打印机，移除当前从数据关联中
            // 但是后面重连的时候还会重新连接
            if (addresses != null) {
                // When the address resolved to "", removing it leaves the set unchanged.
                addresses.remove(address);
                sessionAddresses.put(printer, addresses);
            }
            broadcastStatus(printer, address, flag);
        }

        // Returns the resolved device's getStatus value, or -1 when no address resolves or no
        // device exists.
        @Override
        public synchronized int queryMode(int printer, String address) throws RemoteException {
            int flag = -1;
            Set<String> addresses = sessionAddresses.get(printer);
            if (addresses != null && addresses.size() > 0) {
                if (addresses.size() == 1) {
                    String ads = addresses.iterator().next();
                    if (TextUtils.isEmpty(address) || TextUtils.equals(address, ads)) {
                        address = ads;
                    } else {
                        address = "";
                    }
                } else {
                    if (!addresses.contains(address)) {
                        address = "";
                    }
                }
            } else {
                address = "";
            }
            if (!TextUtils.isEmpty(address)) {
                PrinterDevice device = devices.get(address);
                if (device != null) {
                    flag = device.getStatus();
                }
            }
            return flag;
        }

        // Returns the resolved device's getMode value, falling back to PRINTER_MODE_DEFAULT (0).
        @Override
        public synchronized int getPrinterState(int printer, String address) throws RemoteException {
            int pm = MPCnst.PRINTER_MODE_DEFAULT;
            Set<String> addresses = sessionAddresses.get(printer);
            if (addresses != null && addresses.size() > 0) {
                if (addresses.size() == 1) {
                    String ads = addresses.iterator().next();
                    if (TextUtils.isEmpty(address) || TextUtils.equals(address, ads)) {
                        address = ads;
                    } else {
                        address = "";
                    }
                } else {
                    if (!addresses.contains(address)) {
                        address = "";
                    }
                }
            } else {
                address = "";
            }
            if (!TextUtils.isEmpty(address) && devices.containsKey(address)) {
                PrinterDevice device = devices.get(address);
                if (device != null) {
                    pm = device.getMode();
                }
            }
            return pm;
        }

        // Returns the device's sendBytes result, or -1 when the address does not resolve to a
        // device.
        @Override
        public int sendCommand(int printer, String address, String bytesStr) throws RemoteException {
            int flag = -1;
            PrinterDevice device = null;
            // The maps are read under the lock; the write runs outside it, so a close can still
            // release a device whose write is stuck.
            synchronized (this) {
                Set<String> addresses = sessionAddresses.get(printer);
                if (addresses != null && addresses.size() > 0) {
                    if (addresses.size() == 1) {
                        String ads = addresses.iterator().next();
                        if (TextUtils.isEmpty(address) || TextUtils.equals(address, ads)) {
                            address = ads;
                        } else {
                            address = "";
                        }
                    } else {
                        if (!addresses.contains(address)) {
                            address = "";
                        }
                    }
                } else {
                    address = "";
                }
                if (!TextUtils.isEmpty(address)) {
                    device = devices.get(address);
                }
            }
            if (device != null) {
                // The payload arrives as Base64 text; malformed input makes Base64.decode throw
                // IllegalArgumentException out of this call.
                byte[] bytes = Base64.decode(bytesStr, Base64.DEFAULT);
                flag = device.sendBytes(bytes);
            }
            return flag;
        }

        // An empty address skips everything and yields PRINTER_STATUS_ERROR; otherwise the device
        // and session binding are recorded before any check, so they persist even when the port is
        // rejected.
        @Override
        public synchronized int printData(int printer, int port, String address, int tpl) throws RemoteException {
            if (!TextUtils.isEmpty(address)) {
                PrinterDevice device = devices.get(address);
                if (device == null) {
                    device = new PrinterDevice(MPService.this, handler);
                    devices.put(address, device);
                }

                // bind printer device record
                Set<String> addresses = sessionAddresses.get(printer);
                // A TreeSet keeps addresses sorted, which fixes which element iterator().next()
                // and iteration return.
                if (addresses == null) {
                    addresses = new TreeSet<>();
                }
                addresses.add(address);
                sessionAddresses.put(printer, addresses);

                // connecting or available check
                if (device.getStatus() == MPCnst.PRINTER_STATUS_CONNECTING
                        || device.getStatus() == MPCnst.PRINTER_STATUS_AVAILABLE) {
                    // A device already connecting or available is not sent a new job; its status
                    // is broadcast and returned as is.
                    int flag = device.getStatus();
                    broadcastStatus(printer, address, flag);
                    return flag;
                }

                // print job send
                if (port == MPCnst.DEVICE_BT
                        || port == MPCnst.DEVICE_USB
                        || port == MPCnst.DEVICE_WIFI) {
                    // Only Bluetooth, USB and WiFi ports reach the device; DEVICE_LAN and any
                    // other value fall through to the error broadcast.
                    return device.sendJob(printer, port, address, tpl);
                }
            }
            broadcastStatus(printer, address, MPCnst.PRINTER_STATUS_ERROR);
            return MPCnst.PRINTER_STATUS_ERROR;
        }

        // Applies the same resolution rule without rewriting the argument, returning the resolved
        // address or "".
        @Override
        public synchronized String getPrinterInfo(int printer, String address) throws RemoteException {
            Set<String> addresses = sessionAddresses.get(printer);
            if (addresses != null && addresses.size() > 0) {
                Iterator<String> it = addresses.iterator();
                if (addresses.size() == 1) {
                    String ads = it.next();
                    if (TextUtils.isEmpty(address)) {
                        return ads;
                    } else {
                        if (TextUtils.equals(address, ads)) {
                            return ads;
                        }
                    }
                } else {
                    if (addresses.contains(address)) {
                        return address;
                    }
                }
            }
            return "";
        }
    };

    /**
     * Created during service construction, so the no-argument Handler attaches to the main
     * thread's looper; PrinterDevice posts its status messages here.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message's what field carries the session id, and its bundle carries the status
            // (default -1) and the address (default "").
            int printer = msg.what;
            synchronized (binder) {
                Set<String> addresses = sessionAddresses.get(printer);
                // Sessions that have no bound addresses, including all sessions after onDestroy
                // clears the map, get no broadcast.
                if (addresses != null && addresses.size() > 0) {
                    Bundle data = msg.getData();
                    int status = data.getInt(MPCnst.PRINTER_STATUS, -1);
                    String address = data.getString(MPCnst.PRINTER_ADDRESS, "");
                    broadcastStatus(printer, address, status);
                }
            }
        }
    };

    /**
     * Sends a plain broadcast whose action is PRINTER_STATUS_ACTION, so any receiver registered
     * for that action gets the session id, address and status.
     */
    private void broadcastStatus(int printer, String address, int status) {
        Intent intent = new Intent(MPCnst.PRINTER_STATUS_ACTION);
        // 用来传入打印机为那个回话ID
        intent.putExtra(MPCnst.PRINTER_ID, printer);
        intent.putExtra(MPCnst.PRINTER_ADDRESS, address);
        intent.putExtra(MPCnst.PRINTER_STATUS, status);
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (connectThread == null) {
            connectThread = new ConnectThread();
        }
        // The retry thread starts before the receiver is registered, and its address set stays
        // empty until a Bluetooth disconnect arrives.
        connectThread.start();

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            intentFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
            intentFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // Seven actions are registered, but the receiver acts only on ACL connected, ACL
            // disconnected and USB device detached; a registration failure is only printed.
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Releases every device and drops every binding under the binder lock, so no binder call
        // can see a half-cleared state.
        synchronized (binder) {
            sessionAddresses.clear();

            Iterator<Map.Entry<String, PrinterDevice>> iterator = devices.entrySet().iterator();
            while (iterator.hasNext()) {
                iterator.next().getValue().release();
            }
            devices.clear();
        }
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Clearing first stops any further reconnect attempts; the thread then exits at its next
        // 10 ms check of running.
        connectThread.clearAddresses();
        connectThread.stopThread();
        super.onDestroy();
    }

    /**
     * Releases only the given port on the device and keeps the map entry, so ConnectThread can
     * still find the device to reconnect it; each session bound to the address gets a status of
     * -1.
     */
    private void notifyDisconnected(String address, int port) {
        synchronized (binder) {
            PrinterDevice device = devices.get(address);
            if (device != null) {
                device.release(port);
            }
            Iterator<Map.Entry<Integer, Set<String>>> iterator = sessionAddresses.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Set<String>> next = iterator.next();
                int flag = next.getKey();
                Set<String> entrySet = next.getValue();
                for (String ads : entrySet) {
                    if (TextUtils.equals(ads, address)) {
                        broadcastStatus(flag, address, -1);
                    }
                }
            }
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action == null || TextUtils.isEmpty(action)) {
                return;
            }
            UsbDevice usbDevice;
            BluetoothDevice bluetoothDevice;
            switch (action) {
                // A Bluetooth link that comes back by itself leaves the retry set.
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (bluetoothDevice != null) {
                        Log.d(TAG, String.format("%s, bluetooth connected from listener!", bluetoothDevice.getAddress()));
                        if (connectThread != null) {
                            connectThread.removeAddress(bluetoothDevice.getAddress());
                        }
                    }
                    break;
                // A dropped Bluetooth link is queued for retry before the affected sessions are
                // told.
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (bluetoothDevice != null) {
                        Log.d(TAG, String.format("%s, bluetooth disconnected from listener!", bluetoothDevice.getAddress()));
                        if (connectThread != null) {
                            connectThread.addAddress(bluetoothDevice.getAddress());
                        }
                        notifyDisconnected(bluetoothDevice.getAddress(), MPCnst.DEVICE_BT);
                    }
                    break;
                // USB devices are identified by their device name, so they match only a devices
                // entry keyed by that name; USB addresses are never queued for retry.
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (usbDevice != null) {
                        Log.d(TAG, String.format("%s, usb disconnected from listener!", usbDevice.getDeviceName()));
                        notifyDisconnected(usbDevice.getDeviceName(), MPCnst.DEVICE_USB);
                    }
                    break;
            }
        }
    };

    private ConnectThread connectThread = null;

    /**
     * Every cycle waits, tries to reconnect each queued address, then waits again; addresses and
     * running are written from the main thread and read here.
     */
    private class ConnectThread extends Thread {
        ConnectThread() {
            running = true;
        }

        private boolean running = false;

        /**
         * A concurrent skip-list set lets the receiver add or remove addresses while run iterates,
         * and its iterator supports remove.
         */
        private final ConcurrentSkipListSet<String> addresses = new ConcurrentSkipListSet<>();

        void addAddress(String address) {
            addresses.add(address);
        }

        void removeAddress(String address) {
            addresses.remove(address);
        }

        void stopThread() {
            running = false;
        }

        public void clearAddresses() {
            addresses.clear();
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // Steps of 2 up to 1500 give 750 sleeps of 10 ms, about 7.5 s, checking
                    // running before each so a stop takes effect within about 10 ms; a full cycle
                    // therefore waits about 15 s.
                    for (int i = 0, len = 1500; i < len; i += 2) {
                        if(!running) {
                            return;
                        }
                        Thread.sleep(10);
                    }
                    Log.d(TAG, "check connectThread " + addresses.size());
                    Iterator<String> iterator = addresses.iterator();
                    while (iterator.hasNext()) {
                        String address = iterator.next();
                        PrinterDevice device;
                        // Only the map lookup holds the binder lock; the reconnect runs outside
                        // it, so binder calls are not blocked while it is attempted.
                        synchronized (binder) {
                            device = devices.get(address);
                        }
                        // 检查是否存在这个设备
                        if (device != null) {
                            // A successful reconnect removes the address from the set; a failure
                            // keeps it for the next cycle, and an address without a device stays
                            // queued untouched.
                            boolean status = MPrinter.getInstance().reconnectPrinter(device.connection, address);
                            Log.d(TAG, "try connect " + address + (status ? " true" : " false"));
                            if (status) {
                                iterator.remove();
                            }
                        }
                    }
                    for (int i = 0, len = 1500; i < len; i += 2) {
                        if(!running) {
                            return;
                        }
                        Thread.sleep(10);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop continues as long as running is true.
                    e.printStackTrace();
                }
            }
        }
    }
}
