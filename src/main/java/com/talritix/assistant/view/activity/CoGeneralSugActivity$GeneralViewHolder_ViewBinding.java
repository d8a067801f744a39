/*
 * Fills the two text fields of a CoGeneralSugActivity.GeneralViewHolder from its item view, and
 * clears them again on unbind. The constructor throws through findRequiredViewAsType when either
 * view is missing or has another type. Because unbind nulls the stored target first, a second
 * unbind call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CoGeneralSugActivity$GeneralViewHolder_ViewBinding implements Unbinder {
    private CoGeneralSugActivity.GeneralViewHolder target;

    @UiThread
    public CoGeneralSugActivity$GeneralViewHolder_ViewBinding(CoGeneralSugActivity.GeneralViewHolder target, View source) {
        this.target = target;

        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'mTvCity'", TextView.class);
        target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'mTvPoint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoGeneralSugActivity.GeneralViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCity = null;
        target.mTvPoint = null;
    }
}
