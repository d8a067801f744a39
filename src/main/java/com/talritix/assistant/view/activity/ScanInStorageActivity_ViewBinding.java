/*
 * Uses ButterKnife to bind the views of the storage-scan layout into ScanInStorageActivity's
 * fields and to send clicks on five of them to the activity's handler methods. The constructor
 * looks up each required view by resource ID, casts it to the field's type and stores it on the
 * activity. Each view that has a handler is also kept in this class so its listener can be
 * detached later. unbind reverses all of this exactly once: it nulls the activity's view fields,
 * removes every click listener and drops the stored views.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.ImpedeFrameLayout;

public class ScanInStorageActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs. A null value marks the bindings as already cleared, and that is how
     * a second unbind call is detected.
     */
    private ScanInStorageActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners. The activity has
     * no field for the cancel and confirm buttons, so the references here are the only ones to
     * those two views.
     */
    private View viewSwitchInputType;
    private View viewScanOrderNum;
    private View viewCancelBtn;
    private View viewConfirmBtn;
    private View viewConfirmResult;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     * Otherwise the first required lookup finds nothing and throws.
     */
    @UiThread
    public ScanInStorageActivity_ViewBinding(ScanInStorageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If a view is missing from source, findRequiredView throws, and its quoted description names
     * the field and method that needed it. castView fails in the same way if the view is not of
     * the expected class. Fields assigned before such a failure stay set on the activity.
     */
    @UiThread
    public ScanInStorageActivity_ViewBinding(final ScanInStorageActivity target, View source) {
        this.target = target;

        // This variable is reused for each view that needs both a field and a click handler.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
        target.mLlScanOrderNum = Utils.castView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
        viewScanOrderNum = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before an earlier click has
        // finished dispatching, so a burst of taps calls scanListSort once rather than once per
        // tap.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanListSort();
            }
        });
        // Views that have no handler are looked up and cast in a single call, and nothing is kept
        // for them in this class.
        target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
        target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        viewSwitchInputType = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchInputType();
            }
        });
        // ImpedeFrameLayout is only looked up, typed and stored here. Nothing is configured on it.
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
        target.tvTopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_top_order_num, "field 'tvTopOrderNum'", TextView.class);
        target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.tvTopOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_top_order_tip, "field 'tvTopOrderTip'", TextView.class);
        target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
        target.llScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'llScanBottom'", LinearLayout.class);
        target.llScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'llScanResult'", LinearLayout.class);
        target.tvScanResultSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvScanResultSuccessCount'", TextView.class);
        target.tvScanResultErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvScanResultErrorCount'", TextView.class);
        target.llAbnormalCount = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_count, "field 'llAbnormalCount'", LinearLayout.class);
        target.tvScanResultAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_abnormal_count, "field 'tvScanResultAbnormalCount'", TextView.class);
        target.cbScanRegisterAbnormal = Utils.findRequiredViewAsType(source, R.id.cb_scan_register_abnormal, "field 'cbScanRegisterAbnormal'", CheckBox.class);
        // tvConfirmResult is both stored on the activity and given a click handler, so it follows
        // the same find, cast, keep and listen sequence as the sort row.
        view = Utils.findRequiredView(source, R.id.tv_confirm_result, "field 'tvConfirmResult' and method 'onClickConfirmResult'");
        target.tvConfirmResult = Utils.castView(view, R.id.tv_confirm_result, "field 'tvConfirmResult'", TextView.class);
        viewConfirmResult = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirmResult();
            }
        });
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        // The cancel button is bound only for its click, which calls onClickStash. The activity
        // gets no field for it.
        view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'");
        viewCancelBtn = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStash();
            }
        });
        // The confirm button is likewise bound only for its click, and its click calls
        // onClickConfirm.
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'onClickConfirm'");
        viewConfirmBtn = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
    }

    /**
     * Must run at most once, on the UI thread. Afterwards every view field this class set on the
     * activity is null, and the activity must not use them.
     */
    @Override
    @CallSuper
    public void unbind() {
        ScanInStorageActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields releases the views from the activity.
        target.mLlScanOrderNum = null;
        target.mIvScanListSort = null;
        target.cbScanLock = null;
        target.mTvSwitchInputType = null;
        target.mIFLInput = null;
        target.mTVOrder = null;
        target.tvTopOrderResult = null;
        target.tvTopOrderNum = null;
        target.tvTopScanCount = null;
        target.tvTopOrderTip = null;
        target.llListTop = null;
        target.llScanBottom = null;
        target.llScanResult = null;
        target.tvScanResultSuccessCount = null;
        target.tvScanResultErrorCount = null;
        target.llAbnormalCount = null;
        target.tvScanResultAbnormalCount = null;
        target.cbScanRegisterAbnormal = null;
        target.tvConfirmResult = null;
        target.mRvContent = null;

        // Each anonymous listener captures the final target, so a view that still held its
        // listener would keep the activity reachable. Removing the listener breaks that link, and
        // the view reference is then dropped.
        viewScanOrderNum.setOnClickListener(null);
        viewScanOrderNum = null;
        viewSwitchInputType.setOnClickListener(null);
        viewSwitchInputType = null;
        viewConfirmResult.setOnClickListener(null);
        viewConfirmResult = null;
        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;
        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
    }
}
