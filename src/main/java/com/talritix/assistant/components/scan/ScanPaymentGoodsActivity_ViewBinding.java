/*
 * Connects the payment-goods scan layout to a ScanPaymentGoodsActivity: required views are looked
 * up by id, cast and stored in its fields. Clicks on the input-type toggle, confirm and stash
 * views go to the matching activity methods. Those three views are remembered so unbind can detach
 * their listeners and clear the fields, which it allows only once.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.ImpedeFrameLayout;

public class ScanPaymentGoodsActivity_ViewBinding implements Unbinder {
    private ScanPaymentGoodsActivity target;

    /**
     * These hold only the clickable views, so unbind can set their listeners to null. The stash
     * button has no activity field, so this is its only reference.
     */
    private View viewSwitchInputType;

    private View viewConfirm;

    private View viewStash;

    @UiThread
    public ScanPaymentGoodsActivity_ViewBinding(ScanPaymentGoodsActivity target) {
        // The decor view is the lookup root, so this constructor only works once the content view
        // is set. A required id that is absent throws IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanPaymentGoodsActivity_ViewBinding(final ScanPaymentGoodsActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and the method, so a failed lookup reports both.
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
        target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
        target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
        target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        // This view is stored on the activity as mTvConfirmBtn and also gets the onClickConfirm
        // listener. The debounce drops a repeat tap that comes before it resets.
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mTvConfirmBtn' and method 'onClickConfirm'");
        target.mTvConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'mTvConfirmBtn'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        // The stash button is used only for its click handler and is never assigned to an activity
        // field.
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
        // The target is cleared before anything else, so calling unbind again throws "Bindings
        // already cleared." rather than running a second time.
        ScanPaymentGoodsActivity target = this.target;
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

        // Removing the listeners drops the captured activity reference from each clickable view.
        viewSwitchInputType.setOnClickListener(null);
        viewSwitchInputType = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewStash.setOnClickListener(null);
        viewStash = null;
    }
}
