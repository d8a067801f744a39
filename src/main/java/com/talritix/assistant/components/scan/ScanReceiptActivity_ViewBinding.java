/*
 * Wires the receipt scan layout into a ScanReceiptActivity. Each required id is found under a root
 * view, cast to its field type and stored on the activity. Five views (order-number row,
 * input-type toggle, confirm-result, confirm and stash) also get debounced click listeners that
 * call activity methods. Those five views are held privately so unbind can detach them. unbind
 * clears the fields and listeners and may run only once per binding.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.ImpedeFrameLayout;

public class ScanReceiptActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. Setting it to null in unbind both releases it and marks the binding as
     * spent.
     */
    private ScanReceiptActivity target;

    /**
     * These five fields exist so unbind can reach each clickable view again. For the stash button,
     * which has no activity field, this is the only reference.
     */
    private View viewScanOrderNum;

    private View viewSwitchInputType;

    private View viewConfirmResult;

    private View viewConfirm;

    private View viewStash;

    @UiThread
    public ScanReceiptActivity_ViewBinding(ScanReceiptActivity target) {
        // Searching from the decor view covers the whole window, so call this after
        // setContentView. Any id still absent makes findRequiredView throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanReceiptActivity_ViewBinding(final ScanReceiptActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws IllegalStateException if the id is absent. Its message includes the
        // description naming both the field and scanListSort.
        view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
        // The cast is checked, and a view that is not a LinearLayout throws instead of being
        // assigned.
        target.mLlScanOrderNum = Utils.castView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
        viewScanOrderNum = view;
        // Clicks that come in before the debounce re-arms on the main thread are ignored, so one
        // quick double tap sorts the list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanListSort();
            }
        });
        // The lookup and the type check are done together for views that need only a field.
        target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
        target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        viewSwitchInputType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchInputType();
            }
        });
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.tvTopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_top_order_num, "field 'tvTopOrderNum'", TextView.class);
        target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
        target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
        target.llScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'llScanBottom'", LinearLayout.class);
        target.llScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'llScanResult'", LinearLayout.class);
        target.tvScanResultSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvScanResultSuccessCount'", TextView.class);
        target.tvScanResultErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvScanResultErrorCount'", TextView.class);
        target.llAbnormalCount = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_count, "field 'llAbnormalCount'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm_result, "field 'tvConfirmResult' and method 'onClickConfirmResult'");
        target.tvConfirmResult = Utils.castView(view, R.id.tv_confirm_result, "field 'tvConfirmResult'", TextView.class);
        viewConfirmResult = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirmResult();
            }
        });
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        // The confirm button is stored as mTvConfirmBtn and also wired to onClickConfirm, so it
        // uses the find-then-cast path.
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mTvConfirmBtn' and method 'onClickConfirm'");
        target.mTvConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'mTvConfirmBtn'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        // Bound only for onClickStash, with no matching activity field.
        view = Utils.findRequiredView(source, R.id.btn_stash, "method 'onClickStash'");
        viewStash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStash();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading then nulling target up front means a repeated unbind throws immediately and
        // nothing is cleared twice.
        ScanReceiptActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor assigned is reset to null so the activity holds no stale
        // views. Any field added to the constructor must also be added here.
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

        // The listeners captured target, so setting them to null removes each view's reference
        // back to the activity.
        viewScanOrderNum.setOnClickListener(null);
        viewScanOrderNum = null;
        viewSwitchInputType.setOnClickListener(null);
        viewSwitchInputType = null;
        viewConfirmResult.setOnClickListener(null);
        viewConfirmResult = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewStash.setOnClickListener(null);
        viewStash = null;
    }
}
