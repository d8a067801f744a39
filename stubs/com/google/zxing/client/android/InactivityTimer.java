/*
 * Stand-in for the ZXing Android app's InactivityTimer (not served), which closes an idle camera
 * screen on a device. Here nothing idles the screen away; the calls only keep their order.
 */
package com.google.zxing.client.android;

import android.app.Activity;

public final class InactivityTimer {

    private boolean running;

    public InactivityTimer(Activity activity) {
    }

    public void onActivity() {
        running = true;
    }

    public void onPause() {
        running = false;
    }

    public void onResume() {
        running = true;
    }

    public void shutdown() {
        running = false;
    }
}
