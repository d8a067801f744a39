/*
 * Uses ButterKnife to wire the receipt-scan layout into ScanReceiptActivity. It fills eighteen
 * view fields and routes clicks on five views to scanListSort, switchInputType,
 * onClickConfirmResult, onClickConfirm and onClickStash. Views that have a handler are also kept
 * here, so unbind can detach their listeners after it clears the activity's fields. A binding
 * serves for one bind and one unbind, and unbinding again throws.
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

public class ScanReceiptActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and checked there to reject a second call.
     */
    private ScanReceiptActivity target;

    /**
     * Views that carry listeners, kept so the listeners can be removed on unbind. Only the cancel
     * button lacks a matching field on the activity.
     */
    private View viewSwitchInputType;
    private View viewConfirmBtn;
    private View viewScanOrderNum;
    private View viewCancelBtn;
    private View viewConfirmResult;

    /**
     * Uses the decor view as the search root, so the content layout must already be inflated.
     * Otherwise the first required lookup throws.
     */
    @UiThread
    public ScanReceiptActivity_ViewBinding(ScanReceiptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its ID is absent or the view has the wrong class. Its quoted
     * description names the field or method that needed the view. Assignments made before a
     * failure remain on the activity.
     */
    @UiThread
    public ScanReceiptActivity_ViewBinding(final ScanReceiptActivity target, View source) {
        this.target = target;

        View view;
        // The order-number row is both stored and clickable, so the same view reference goes to
        // the field, to this class and to the listener.
        view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
        target.mLlScanOrderNum = Utils.castView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
        viewScanOrderNum = view;
        // The listener is debounced, so rapid repeat taps reach scanListSort once while an earlier
        // click is still being dispatched.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanListSort();
            }
        });
        // Lookups without a handler store the typed view directly and keep nothing here.
        target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
        target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        // The input-type switch follows the same pattern and calls switchInputType.
        view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        viewSwitchInputType = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchInputType();
            }
        });
        // The input area is only typed and stored here.
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.tvTopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_top_order_num, "field 'tvTopOrderNum'", TextView.class);
        target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
        target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
        target.llScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'llScanBottom'", LinearLayout.class);
        target.llScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'llScanResult'", LinearLayout.class);
        target.tvScanResultSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvScanResultSuccessCount'", TextView.class);
        target.tvScanResultErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvScanResultErrorCount'", TextView.class);
        target.llAbnormalCount = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_count, "field 'llAbnormalCount'", LinearLayout.class);
        // tvConfirmResult is stored on the activity and also calls onClickConfirmResult.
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
        // The confirm button is kept both as the mTvConfirmBtn field and for its onClickConfirm
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mTvConfirmBtn' and method 'onClickConfirm'");
        target.mTvConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'mTvConfirmBtn'", TextView.class);
        viewConfirmBtn = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        // The cancel button sends its click to onClickStash and is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'");
        viewCancelBtn = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStash();
            }
        });
    }

    /**
     * Must be called exactly once, on the UI thread. The activity's bound fields are null
     * afterwards.
     */
    @Override
    @CallSuper
    public void unbind() {
        ScanReceiptActivity target = this.target;
        // A repeated call throws here because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields are cleared in the order they were bound. Afterwards the activity holds
        // none of these views.
        target.mLlScanOrderNum = null;
        target.mIvScanListSort = null;
        target.cbScanLock = null;
        target.mTvSwitchInputType = null;
        target.mIFLInput = null;
        target.mTVOrder = null;
        target.tvTopOrderNum = null;
        target.tvTopScanCount = null;
        target.tvTopOrderResult = null;
        target.llListTop = null;
        target.llScanBottom = null;
        target.llScanResult = null;
        target.tvScanResultSuccessCount = null;
        target.tvScanResultErrorCount = null;
        target.llAbnormalCount = null;
        target.tvConfirmResult = null;
        target.mRvContent = null;
        target.mTvConfirmBtn = null;

        // The listener closures reference the activity. Clearing each one stops its view from
        // keeping the activity alive, and the view reference is then released.
        viewScanOrderNum.setOnClickListener(null);
        viewScanOrderNum = null;
        viewSwitchInputType.setOnClickListener(null);
        viewSwitchInputType = null;
        viewConfirmResult.setOnClickListener(null);
        viewConfirmResult = null;
        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;
    }
}
