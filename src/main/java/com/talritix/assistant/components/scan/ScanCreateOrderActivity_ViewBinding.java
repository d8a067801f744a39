/*
 * Binds the views of ScanCreateOrderActivity in the ButterKnife pattern. The constructor looks up
 * each required view in the source hierarchy, assigns it to the activity's field, and wires four
 * click targets to activity methods through debouncing listeners. unbind reverses this by clearing
 * every field and listener. It can run only once.
 */
package com.talritix.assistant.components.scan;


import com.talritix.assistant.R;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.view.view.ImpedeFrameLayout;

public class ScanCreateOrderActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private ScanCreateOrderActivity target;

    /**
     * These four views are kept so unbind can remove their click listeners. Two of them are also
     * activity fields and two are not.
     */
    private View viewSwitchInputType;
    private View viewConfirmBtn;
    private View viewStash;
    private View viewConfirmResult;

    /**
     * Binds against the activity window's decor view, so the whole window is searched.
     */
    @UiThread
    public ScanCreateOrderActivity_ViewBinding(ScanCreateOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanCreateOrderActivity_ViewBinding(final ScanCreateOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // description string names the field in that error.
        target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
        target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        // Looked up untyped first because this view needs both a typed field and a click listener.
        viewSwitchInputType = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(viewSwitchInputType, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        // DebouncingOnClickListener ignores rapid repeat clicks, so one double tap does not run
        // switchInputType twice.
        viewSwitchInputType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchInputType();
            }
        });
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.tvTopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_top_order_num, "field 'tvTopOrderNum'", TextView.class);
        target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.llScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'llScanBottom'", LinearLayout.class);
        viewConfirmBtn = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'tvConfirmBtn' and method 'onClickConfirm'");
        target.tvConfirmBtn = Utils.castView(viewConfirmBtn, R.id.tv_confirm_btn, "field 'tvConfirmBtn'", TextView.class);
        viewConfirmBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm();
            }
        });
        target.llScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'llScanResult'", LinearLayout.class);
        target.tvScanResultSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvScanResultSuccessCount'", TextView.class);
        target.tvScanResultErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvScanResultErrorCount'", TextView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        // These two buttons have no activity field, only click handlers.
        viewStash = Utils.findRequiredView(source, R.id.btn_stash, "method 'onClickStash'");
        viewStash.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStash();
            }
        });
        viewConfirmResult = Utils.findRequiredView(source, R.id.btn_confirm_result, "method 'onClickConfirmResult'");
        viewConfirmResult.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirmResult();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanCreateOrderActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so any later unbind call fails the check above.
        this.target = null;

        target.tvTopOrderResult = null;
        target.cbScanLock = null;
        target.mTvSwitchInputType = null;
        target.mIFLInput = null;
        target.mTVOrder = null;
        target.tvTopOrderNum = null;
        target.tvTopScanCount = null;
        target.llScanBottom = null;
        target.tvConfirmBtn = null;
        target.llScanResult = null;
        target.tvScanResultSuccessCount = null;
        target.tvScanResultErrorCount = null;
        target.mRvContent = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        viewSwitchInputType.setOnClickListener(null);
        viewSwitchInputType = null;
        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
        viewStash.setOnClickListener(null);
        viewStash = null;
        viewConfirmResult.setOnClickListener(null);
        viewConfirmResult = null;
    }
}
