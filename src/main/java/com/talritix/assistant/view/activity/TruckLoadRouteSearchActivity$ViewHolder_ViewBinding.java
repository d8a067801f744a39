/*
 * Binds the five views of one route-suggestion list row into a
 * TruckLoadRouteSearchActivity.ViewHolder, and clears them again on unbind. The constructor looks
 * up each required id under the row's item view, so every id must exist in the row layout. unbind
 * nulls the fields and throws IllegalStateException if it is called a second time.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TruckLoadRouteSearchActivity$ViewHolder_ViewBinding implements Unbinder {
    private TruckLoadRouteSearchActivity.ViewHolder target;

    @UiThread
    public TruckLoadRouteSearchActivity$ViewHolder_ViewBinding(TruckLoadRouteSearchActivity.ViewHolder target, View source) {
        this.target = target;

        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'mLlContainer'", LinearLayout.class);
        // mLineMargin and mLine are bound as plain View with no cast, so any view type in the
        // layout fits these ids.
        target.mLineMargin = Utils.findRequiredView(source, R.id.view_margin, "field 'mLineMargin'");
        target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_route_content, "field 'mTvContent'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_route_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TruckLoadRouteSearchActivity.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlContainer = null;
        target.mLineMargin = null;
        target.mLine = null;
        target.mTvContent = null;
        target.mTvTitle = null;
    }
}
