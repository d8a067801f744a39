/*
 * Uses ButterKnife to bind the payment-goods scan layout into ScanPaymentGoodsActivity. Eight view
 * fields are filled, and clicks on three views are routed to switchInputType, onClickConfirm and
 * onClickStash. The three clickable views are also kept here so that unbind can take their
 * listeners off. unbind must be the last call: it clears the activity's fields and the listeners,
 * and a repeat call throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.ImpedeFrameLayout;

public class ScanPaymentGoodsActivity_ViewBinding implements Unbinder {
    /**
     * A null value means unbind has already run.
     */
    private ScanPaymentGoodsActivity target;

    /**
     * These views are referenced only to remove their click listeners later. The cancel button has
     * no field on the activity, so this is its only reference.
     */
    private View viewSwitchInputType;
    private View viewConfirmBtn;
    private View viewCancelBtn;

    /**
     * Searches the whole window, which needs setContentView to have run. A missing view raises an
     * exception that names the field from the description string.
     */
    @UiThread
    public ScanPaymentGoodsActivity_ViewBinding(ScanPaymentGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanPaymentGoodsActivity_ViewBinding(final ScanPaymentGoodsActivity target, View source) {
        this.target = target;

        View view;
        // The input-type switch is both a field and a click target. castView raises an error if
        // the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        viewSwitchInputType = view;
        // The debouncing listener ignores a repeated tap that lands before the previous click has
        // been handled.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchInputType();
            }
        });
        // The lookups from here to rv_content only fill fields, with no handler attached.
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
        target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        // The confirm button is bound as the field mTvConfirmBtn as well as to onClickConfirm.
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mTvConfirmBtn' and method 'onClickConfirm'");
        target.mTvConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'mTvConfirmBtn'", TextView.class);
        viewConfirmBtn = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        // The cancel button only forwards its click to onClickStash.
        view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'");
        viewCancelBtn = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStash();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanPaymentGoodsActivity target = this.target;
        // The guard makes a second unbind call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSwitchInputType = null;
        target.mIFLInput = null;
        target.mTVOrder = null;
        target.tvTopScanCount = null;
        target.tvTopOrderResult = null;
        target.llListTop = null;
        target.mRvContent = null;
        target.mTvConfirmBtn = null;

        // The listeners hold the activity through the captured target, so each listener is cleared
        // before its view reference is dropped.
        viewSwitchInputType.setOnClickListener(null);
        viewSwitchInputType = null;
        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;
    }
}
