package com.talritix.library.utility.viewhook;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the previous one through this listener was at least
 * {@link #MIN_INTERVAL_MS} earlier, so a double tap does not open a screen twice.
 */
public class SafeClickListener implements View.OnClickListener {

    public static final long MIN_INTERVAL_MS = 500;

    private final View.OnClickListener listener;
    private long lastClickTime = -MIN_INTERVAL_MS;

    public SafeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
