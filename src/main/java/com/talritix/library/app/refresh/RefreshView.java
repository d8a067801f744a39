package com.talritix.library.app.refresh;

import a.e0_2;
import a.j0_2;
import a.k0_2;
import a.l_2;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Shared constants and operations for this package's refresh views. The nested annotation types
 * use SOURCE retention, so they exist only at compile time.
 */
interface RefreshView {
    int STATE_LOADING = 2;
    int STATE_EMPTY = 3;
    int STATE_ERROR = 4;
    int MODE_PULL = 1;
    /**
     * MODE_BOTH equals DIRECTION_DOWN | DIRECTION_UP numerically.
     */
    int MODE_BOTH = 3;
    int DIRECTION_DOWN = 1;
    int DIRECTION_UP = 2;
    int TYPE_ITEM = 1;
    int TYPE_HEADER = 2;
    int TYPE_FOOTER = 3;
    int TYPE_EMPTY = 4;

    void setIconResource(int index, @e0_2 int resId);

    void addActionButton(int index, @j0_2 View view, @k0_2 View.OnClickListener listener);

    void setTitleResource(@e0_2 int resId, int index);

    void resetState();

    boolean isLoading();

    void setDuration(long duration);

    /**
     * states is varargs, so callers may pass none.
     */
    void setStatus(boolean show, boolean animate, int... states);

    @Retention(RetentionPolicy.SOURCE)
    @interface LoadState {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface RefreshMode {
    }

    void setRefreshEnable(boolean enable);

    @Retention(RetentionPolicy.SOURCE)
    @interface ScrollDirection {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ResourceType {
    }

    void setMarginsResource(@e0_2 int resId, int top, int bottom);

    void setHeaderResource(@e0_2 int resId);

    void addView(@j0_2 View view);

    void addView(@j0_2 View view, int index);

    void addView(@j0_2 View view, int width, int height);

    void addViewAt(int index, @j0_2 View view);

    void setTopOffset(int offset);

    void setItemDelay(int position, long delay);

    void setEmptyVisible(boolean visible);

    void setColorSchemeColors(@l_2 int... colors);

    void setMarginBottom(int margin);

    interface Callback2 {
        void onCallback();
    }
}
