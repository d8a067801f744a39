package com.talritix.library.app.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh layout inside {@link NestRefreshView}; the pull gesture and spinner are
 * androidx's SwipeRefreshLayout. The list sits a few containers deep, so the pull starts only
 * when no view inside can still scroll up.
 */
public class NestRefreshLayout extends SwipeRefreshLayout {

    public NestRefreshLayout(Context context) {
        super(context);
    }

    public NestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnChildScrollUpCallback childScrollUpCallback;

    @Override
    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        super.setOnChildScrollUpCallback(callback);
        childScrollUpCallback = callback;
    }

    @Override
    public boolean canChildScrollUp() {
        if (childScrollUpCallback != null) {
            return super.canChildScrollUp();
        }
        return getChildCount() > 0 && canScrollUp(getChildAt(getChildCount() - 1));
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
