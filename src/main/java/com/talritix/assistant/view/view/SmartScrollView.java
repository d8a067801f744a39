/*
 * On each scroll change, the new vertical offset is classified and exactly one listener method is
 * called; nothing is reported while no listener is set. Reports repeat on every change, not only
 * when a state is entered.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener whether it rests at the top, at the bottom or in between.
 */
public class SmartScrollView extends ScrollView {

    public interface ScrollChangedListener {
        void onScrolledToTop();

        void onScrolledToMiddle();

        void onScrolledToBottom();
    }

    private ScrollChangedListener listener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        // Offset 0, or any overscroll above it, counts as the top.
        if (t <= 0) {
            listener.onScrolledToTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            // The visible bottom edge is compared with the first child's measured height. Example:
            // viewport 800 tall and content 2000 tall; t of 1200 gives 2000 and reports bottom,
            // while t of 1199 reports middle. With no child, middle is reported.
            listener.onScrolledToBottom();
        } else {
            listener.onScrolledToMiddle();
        }
    }
}
