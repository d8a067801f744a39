/*
 * Binds the views of the in-storage scan layout onto fields of a ScanInStorageActivity and sends
 * clicks on five of them to its handler methods, then undoes that on unbind. The constructor finds
 * each id under one root view, casts it to the field's declared type and assigns it to the target.
 * Views that get a click listener are also kept in private fields so that unbind can detach them.
 * Bind once, after the layout exists, and call unbind at most once, because a second call throws.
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

public class ScanInStorageActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is also how a
     * repeated unbind is detected.
     */
    private ScanInStorageActivity target;

    /**
     * Views with click listeners are kept only so unbind can remove those listeners. For the stash
     * and confirm buttons, which have no activity field, these are the binding's only references.
     */
    private View viewScanOrderNum;

    private View viewSwitchInputType;

    private View viewStash;

    private View viewConfirmResult;

    private View viewConfirm;

    /**
     * The search root is the window's decor view, so ids are looked up across the whole window.
     * Run this after setContentView, or the required lookups find nothing and throw.
     */
    @UiThread
    public ScanInStorageActivity_ViewBinding(ScanInStorageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanInStorageActivity_ViewBinding(final ScanInStorageActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, so each of those views is
        // looked up once and then cast and wired.
        View view;
        // findRequiredView throws IllegalStateException when the id is absent. The description
        // names both the field and the method, so the message tells which binding failed.
        view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
        // castView throws if the found view is not a LinearLayout, so a wrong type never reaches
        // the activity field.
        target.mLlScanOrderNum = Utils.castView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
        viewScanOrderNum = view;
        // The debouncing listener ignores a repeat click that arrives before it re-arms on the
        // main thread, so a fast double tap runs scanListSort once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanListSort();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. It is used for views
        // that need only a field and no listener.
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
        target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
        target.tvTopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_top_order_num, "field 'tvTopOrderNum'", TextView.class);
        target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.tvTopStockArea = Utils.findRequiredViewAsType(source, R.id.tv_top_stock_area, "field 'tvTopStockArea'", TextView.class);
        target.tvTopOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_top_order_tip, "field 'tvTopOrderTip'", TextView.class);
        target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
        target.llScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'llScanBottom'", LinearLayout.class);
        target.llScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'llScanResult'", LinearLayout.class);
        target.tvScanResultSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvScanResultSuccessCount'", TextView.class);
        target.tvScanResultErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvScanResultErrorCount'", TextView.class);
        target.llAbnormalCount = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_count, "field 'llAbnormalCount'", LinearLayout.class);
        target.tvScanResultAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_abnormal_count, "field 'tvScanResultAbnormalCount'", TextView.class);
        target.cbScanRegisterAbnormal = Utils.findRequiredViewAsType(source, R.id.cb_scan_register_abnormal, "field 'cbScanRegisterAbnormal'", CheckBox.class);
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
        // Bound for its click only: the activity has no field for this button, just the
        // onClickStash handler.
        view = Utils.findRequiredView(source, R.id.btn_stash, "method 'onClickStash'");
        viewStash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStash();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'onClickConfirm'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and then cleared first, so a second unbind sees null and throws instead
        // of clearing everything twice.
        ScanInStorageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled so the activity stops holding views
        // after unbinding. This list must stay in step with the constructor's assignments.
        target.mLlScanOrderNum = null;
        target.mIvScanListSort = null;
        target.cbScanLock = null;
        target.mTvSwitchInputType = null;
        target.mIFLInput = null;
        target.mTVOrder = null;
        target.tvTopOrderResult = null;
        target.tvTopOrderNum = null;
        target.tvTopScanCount = null;
        target.tvTopStockArea = null;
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

        // Each anonymous listener captured target, so removing it from its view also drops that
        // view's reference back to the activity.
        viewScanOrderNum.setOnClickListener(null);
        viewScanOrderNum = null;
        viewSwitchInputType.setOnClickListener(null);
        viewSwitchInputType = null;
        viewConfirmResult.setOnClickListener(null);
        viewConfirmResult = null;
        viewStash.setOnClickListener(null);
        viewStash = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
