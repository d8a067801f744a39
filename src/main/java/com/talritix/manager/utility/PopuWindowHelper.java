/*
 * Wraps a caller-chosen layout in a full-screen, non-focusable popup window that closes on outside
 * touches. It exposes the inflated root so callers can find and wire its child views.
 */
package com.talritix.manager.utility;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopuWindowHelper extends PopupWindow {

    private PopuWindowHelper popuWindowHelper;
    private Context context;
    private View view;

    public PopuWindowHelper(Context context, int layout) {
        this.context = context;
        popuWindowHelper = this;
        init(layout);
    }


    /**
     * Calling this again inflates the layout anew and replaces both the content and the view that
     * getView returns.
     */
    public void init(int layout) {

        view = LayoutInflater.from(context).inflate(layout, null);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setContentView(view);
    }


    public View getView() {
        return view;
    }
}
