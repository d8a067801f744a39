/* Stand-in for the Baidu location SDK (com.baidu.location), which is not served: called members only, pure Java. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reports the stand-in position setting (StandInPosition) to its listeners on start, then every scan span when one
 * is set; without the setting the report is a server error with no coordinates.
 */
public class LocationClient {
    private static boolean agreed = false;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started = false;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
        agreed = agree;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(this::report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = new BDLocation();
        StandInPosition position = agreed ? StandInPosition.read() : null;
        if (position != null) {
            location.fill(position, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        if (option.getScanSpan() >= 1000) {
            handler.postDelayed(this::report, option.getScanSpan());
        }
    }
}
