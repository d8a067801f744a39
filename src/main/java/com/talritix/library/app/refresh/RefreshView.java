/*
 * Base contract for refresh views. It holds int constants for load states, refresh modes, scroll
 * directions and item types, and source-only marker annotations grouping them. Its methods set up
 * headers, action buttons, titles, icons, status display, margins, offsets, per-item delays and
 * indicator colors. OnRefreshListener carries the single onRefresh callback.
 */
package com.talritix.library.app.refresh;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface RefreshView {
    int STATE_LOADING = 2;
    int STATE_EMPTY = 3;
    int STATE_ERROR = 4;
    int MODE_PULL = 1;
    int MODE_BOTH = 3;
    int DIRECTION_DOWN = 1;
    int DIRECTION_UP = 2;
    int TYPE_ITEM = 1;
    int TYPE_HEADER = 2;
    int TYPE_FOOTER = 3;
    int TYPE_EMPTY = 4;

    void setIconResource(int index, @AnyRes int resId);

    void addActionButton(int index, @NonNull View view, @Nullable View.OnClickListener listener);

    void setTitleResource(@AnyRes int resId, int index);

    void resetState();

    boolean isLoading();

    void setDuration(long duration);

    /**
     * The call takes show and animate flags plus a variable list of int states.
     */
    void setStatus(boolean show, boolean animate, int... states);

    /**
     * With SOURCE retention, the compiler drops this annotation, so it is never present in class
     * files or at runtime.
     */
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

    void setMarginsResource(@AnyRes int resId, int top, int bottom);

    void setHeaderResource(@AnyRes int resId);

    void addView(@NonNull View view);

    void addView(@NonNull View view, int index);

    void addView(@NonNull View view, int width, int height);

    void addViewAt(int index, @NonNull View view);

    void setTopOffset(int offset);

    void setItemDelay(int position, long delay);

    void setEmptyVisible(boolean visible);

    void setColorSchemeColors(@ColorInt int... colors);

    void setMarginBottom(int margin);

    interface OnRefreshListener {
        void onRefresh();
    }
}
