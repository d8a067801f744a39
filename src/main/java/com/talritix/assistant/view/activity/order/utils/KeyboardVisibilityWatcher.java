/*
 * Reports when the soft keyboard appears or goes for an activity. On every global layout pass it
 * measures how much of the decor view lies outside the window's visible frame, and it calls the
 * listener only when the state changes.
 */
package com.talritix.assistant.view.activity.order.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityWatcher {

    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(boolean isShown, int keyboardHeight);
    }

    /**
     * Last state reported; starting at false means no call while the keyboard stays hidden at the
     * first layout.
     */
    boolean isKeyboardShown = false;

    /**
     * Each call registers one more global layout listener on the decor view.
     */
    public void observeKeyboard(final Activity activity, final OnKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int visibleDecorViewHeight = rect.bottom - rect.top;
                        int decorViewHeight = decorView.getHeight();
                        // delta counts all decor height outside the visible frame, so it can
                        // include more than the keyboard, such as any area above rect.top.
                        int delta = decorViewHeight - visibleDecorViewHeight;
                        double visibleFactor = (double)visibleDecorViewHeight / (double)decorViewHeight;

                        boolean isShown;

                        // Example: decor height 2000 with visible height 1500 gives 0.75, below
                        // 0.80, so shown with delta 500; visible height 1700 gives 0.85, so
                        // hidden.
                        if (visibleFactor < 0.80d) {
                            // visible area is smaller than decorView by 20%, that means keyboard is most likely shown
                            isShown = true;
                        } else {
                            isShown = false;
                        }

                        if (isShown != isKeyboardShown) {
                            listener.onKeyboardChanged(isShown, delta);
                        }

                         isKeyboardShown = isShown;
                    }
                });
    }
}
