package com.talritix.manager.utility;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that are open, so that a logout can close them all.
 */
public class LogoutUtils {
    private static final LogoutUtils INSTANCE = new LogoutUtils();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static LogoutUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
