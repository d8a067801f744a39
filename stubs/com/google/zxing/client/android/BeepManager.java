/*
 * Stand-in for the ZXing Android app's BeepManager (not served). A device (speaker, vibrator): it
 * counts the beeps it was asked for.
 */
package com.google.zxing.client.android;

import android.app.Activity;

public final class BeepManager {

    private int beeps;

    public BeepManager(Activity activity) {
    }

    public void updatePrefs() {
    }

    public void playBeepSoundAndVibrate() {
        beeps++;
    }

    public void close() {
    }
}
