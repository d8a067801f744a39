/*
 * hook walks the view tree depth first, starting at the window's decor view, and wrap reads each
 * view's click listener through two non-public fields found by reflection and cached on first use.
 * If any lookup or access throws, unavailable is set and every later wrap returns at once, so no
 * more views are wrapped for the rest of the process. Views added after a hook call are covered
 * only when hook is called again.
 */
package com.talritix.library.utility.viewhook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * Wraps the click listener of every view in a window in a {@link SafeClickListener}, so that
 * repeated taps are dropped. Views already wrapped are left as they are.
 */
public class ViewHookManager {

    private static final ViewHookManager INSTANCE = new ViewHookManager();

    /**
     * Cached on first use; clickListenerField is looked up on the class of the first listener-info
     * object met and reused for every view.
     */
    private Field listenerInfoField;
    private Field clickListenerField;
    private boolean unavailable;

    public static ViewHookManager getInstance() {
        return INSTANCE;
    }

    public void hook(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            hook(activity.getWindow().getDecorView());
        }
    }

    public void hook(View view) {
        if (view == null) {
            return;
        }
        wrap(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    private void wrap(View view) {
        // Views without a click listener are skipped before any reflection is done.
        if (!view.hasOnClickListeners() || unavailable) {
            return;
        }
        try {
            if (listenerInfoField == null) {
                listenerInfoField = View.class.getDeclaredField("mListenerInfo");
                listenerInfoField.setAccessible(true);
            }
            Object info = listenerInfoField.get(view);
            if (info == null) {
                return;
            }
            if (clickListenerField == null) {
                clickListenerField = info.getClass().getDeclaredField("mOnClickListener");
                clickListenerField.setAccessible(true);
            }
            Object listener = clickListenerField.get(info);
            // Skipping listeners that are already wrapped lets hook run again over the same tree
            // without nesting wrappers.
            if (listener instanceof View.OnClickListener && !(listener instanceof SafeClickListener)) {
                clickListenerField.set(info, new SafeClickListener((View.OnClickListener) listener));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            unavailable = true;
        }
    }
}
