/*
 * Binds the eight view fields of a CreateOrderTextText by required, type-checked id lookups under
 * a source view, and nulls them on unbind. The right text is found by the yev_right id and checked
 * as AppCompatTextView, so the layout's view with that id must be of that class or a subclass.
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

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreateOrderTextText_ViewBinding implements Unbinder {
    private CreateOrderTextText target;

    @UiThread
    public CreateOrderTextText_ViewBinding(CreateOrderTextText target) {
        this(target, target);
    }

    @UiThread
    public CreateOrderTextText_ViewBinding(CreateOrderTextText target, View source) {
        this.target = target;

        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'mTvRequire'", TextView.class);
        target.mTvSubLeft = Utils.findRequiredViewAsType(source, R.id.tv_sub_left, "field 'mTvSubLeft'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.yev_right, "field 'mTvRight'", AppCompatTextView.class);
        target.mLayoutHide = Utils.findRequiredViewAsType(source, R.id.layout_hide, "field 'mLayoutHide'", TextView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        target.mCbLeft = Utils.findRequiredViewAsType(source, R.id.cb_left, "field 'mCbLeft'", CheckBox.class);
        target.mFlMarginLine = Utils.findRequiredViewAsType(source, R.id.fl_margin_line, "field 'mFlMarginLine'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a repeated unbind throw instead of clearing the fields
        // twice; afterwards every setter on the row would reach null views.
        CreateOrderTextText target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLeft = null;
        target.mTvRequire = null;
        target.mTvSubLeft = null;
        target.mTvRight = null;
        target.mLayoutHide = null;
        target.mIvRight = null;
        target.mCbLeft = null;
        target.mFlMarginLine = null;
    }
}
