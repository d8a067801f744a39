/*
 * Probes LAN devices one by one over HTTP on a single background thread, and calls back once per
 * device with whether its script URL answered 200. check stops any earlier worker, copies the list
 * and starts a new thread, so only the latest run is held in worker. stop interrupts that thread,
 * but the loop does not test the interrupt flag. Later callbacks still arrive, and they report the
 * interrupt through destroyed.
 */
package talritix.mprint.utility;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import talritix.mprint.device.LanDeviceInfo;

/**
 * Checks, one device after another on a worker thread, whether a LAN PC answers with its C-Lodop
 * print script (http://ip:port/CLodopfuncs.js), and reports each device as found or not.
 */
public class LanDeviceChecker {

    public interface Callback {
        /**
         * Runs on the worker thread, not the UI thread; destroyed is true once stop or a newer
         * check has interrupted the thread that reports this device.
         */
        void onChecked(LanDeviceInfo device, boolean found, boolean destroyed);
    }

    private static final LanDeviceChecker instance = new LanDeviceChecker();
    private Thread worker = null;

    public static LanDeviceChecker getInstance() {
        return instance;
    }

    public synchronized void check(ArrayList<LanDeviceInfo> devices, Callback callback) {
        // Ends the previous run first, so a new check replaces the current worker instead of
        // running beside it.
        stop();
        // The copy keeps later caller edits from reaching the running loop; a null list becomes
        // empty and produces no callbacks.
        final ArrayList<LanDeviceInfo> list = new ArrayList<>(devices == null ? new ArrayList<>() : devices);
        worker = new Thread(() -> {
            for (LanDeviceInfo device : list) {
                boolean found = answers(device);
                callback.onChecked(device, found, Thread.currentThread().isInterrupted());
            }
        });
        worker.start();
    }

    public synchronized void stop() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private static boolean answers(LanDeviceInfo device) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("http://" + device.getIp() + ":" + device.getPort() + "/CLodopfuncs.js").openConnection();
            // Each probe waits up to 2 s to connect plus 2 s to read, so one silent host costs
            // about 4 s before the next device is tried.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
