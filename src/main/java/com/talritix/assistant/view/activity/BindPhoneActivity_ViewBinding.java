/*
 * Connects BindPhoneActivity's seven view fields to views in a layout, sets debounced click
 * listeners that send tv_next to next and tv_get_code to code, and in unbind clears all of them
 * again. The one-argument constructor searches from the activity window's decor view. Each view
 * that serves as both a field and a click target is looked up once and then cast to its field
 * type.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.EditCancelText;

/**
 * 绑定手机号
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    private View nextView;
    private View getCodeView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        target.mLlStepOne = Utils.findRequiredViewAsType(source, R.id.ll_step_one, "field 'mLlStepOne'", LinearLayout.class);
        target.mLlStepTwo = Utils.findRequiredViewAsType(source, R.id.ll_step_two, "field 'mLlStepTwo'", LinearLayout.class);
        // A single lookup provides both the mTvNext field and the click target; castView checks
        // that the view is a TextView.
        nextView = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'next'");
        target.mTvNext = Utils.castView(nextView, R.id.tv_next, "field 'mTvNext'", TextView.class);
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        target.mEctTelephone = Utils.findRequiredViewAsType(source, R.id.ect_telephone, "field 'mEctTelephone'", EditCancelText.class);
        target.mEctCode = Utils.findRequiredViewAsType(source, R.id.ect_code, "field 'mEctCode'", EditCancelText.class);
        target.mEctPassword = Utils.findRequiredViewAsType(source, R.id.ect_password, "field 'mEctPassword'", EditCancelText.class);
        // Same pattern as tv_next: one lookup gives both mTvGetCode and the view that triggers
        // code.
        getCodeView = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'code'");
        target.mTvGetCode = Utils.castView(getCodeView, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.code();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // target is nulled right after this check, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlStepOne = null;
        target.mLlStepTwo = null;
        target.mTvNext = null;
        target.mEctTelephone = null;
        target.mEctCode = null;
        target.mEctPassword = null;
        target.mTvGetCode = null;

        // Listeners are removed before the view references are dropped, so neither view keeps the
        // activity alive through its anonymous listener.
        nextView.setOnClickListener(null);
        nextView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
    }
}
