/*
 * Fills each view field of a CreateOrderTextEdit by looking up its id under a source view with a
 * type check, and clears them all again on unbind. The one-argument constructor uses the row
 * itself as the source. Each lookup fails with an error that names the field when the id is
 * missing or the view has the wrong class.
 */
package com.talritix.assistant.view.activity.order.view;


import com.talritix.assistant.R;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import assistant.common.view.YEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreateOrderTextEdit_ViewBinding implements Unbinder {
    private CreateOrderTextEdit target;

    @UiThread
    public CreateOrderTextEdit_ViewBinding(CreateOrderTextEdit target) {
        this(target, target);
    }

    /**
     * The source must already contain the inflated layout, because each required lookup fails
     * otherwise; the row binds itself this way right after inflating.
     */
    @UiThread
    public CreateOrderTextEdit_ViewBinding(CreateOrderTextEdit target, View source) {
        this.target = target;

        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'mTvRequire'", TextView.class);
        target.mTvSubLeft = Utils.findRequiredViewAsType(source, R.id.tv_sub_left, "field 'mTvSubLeft'", TextView.class);
        target.mYevRight = Utils.findRequiredViewAsType(source, R.id.yev_right, "field 'mYevRight'", YEditText.class);
        target.mLayoutHide = Utils.findRequiredViewAsType(source, R.id.layout_hide, "field 'mLayoutHide'", TextView.class);
        target.mCbLeft = Utils.findRequiredViewAsType(source, R.id.cb_left, "field 'mCbLeft'", CheckBox.class);
        target.mFlMarginLine = Utils.findRequiredViewAsType(source, R.id.fl_margin_line, "field 'mFlMarginLine'", FrameLayout.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        target.mVRight = Utils.findRequiredViewAsType(source, R.id.v_right, "field 'mVRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is nulled before the fields are cleared; after
        // unbind the row's view fields are null, so its setters can no longer be used.
        CreateOrderTextEdit target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLeft = null;
        target.mTvRequire = null;
        target.mTvSubLeft = null;
        target.mYevRight = null;
        target.mLayoutHide = null;
        target.mCbLeft = null;
        target.mFlMarginLine = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mVRight = null;
    }
}
