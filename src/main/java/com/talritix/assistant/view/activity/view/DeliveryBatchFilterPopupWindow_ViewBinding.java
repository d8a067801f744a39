/*
 * Connects a DeliveryBatchFilterPopupWindow to its inflated layout. The constructor finds each
 * required view by id and fills the popup's fields. It forwards clicks on the two date labels,
 * confirm, cancel and the bottom background to the popup's methods, and unbind later clears both
 * the fields and the listeners.
 */
package com.talritix.assistant.view.activity.view;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.view.view.InstantAutoComplete;

import com.talritix.assistant.R;

/**
 * Keeps every clicked view so unbind can remove its listener; target is null after unbind.
 */
public class DeliveryBatchFilterPopupWindow_ViewBinding implements Unbinder {
    private DeliveryBatchFilterPopupWindow target;

    private View deliveryTimeView;
    private View finishTimeView;
    private View cancelView;
    private View confirmView;
    private View bottomBgView;

    @UiThread
    public DeliveryBatchFilterPopupWindow_ViewBinding(final DeliveryBatchFilterPopupWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing or the view has another type, so the layout must contain every one of these
        // views.
        target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
        target.spBatchState = Utils.findRequiredViewAsType(source, R.id.sp_batch_state, "field 'spBatchState'", Spinner.class);
        // The delivery label is both a field and a click target, so it is found once, cast, and
        // also kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime' and method 'deliveryTime'");
        target.tvDeliveryTime = Utils.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
        deliveryTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deliveryTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime' and method 'finishTime'");
        target.tvFinishTime = Utils.castView(view, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
        finishTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishTime();
            }
        });
        // The autocomplete and batch fields get no listener here; the popup wires its own
        // listeners on them in onReady, which runs after this binding.
        target.iacCarNumber = Utils.findRequiredViewAsType(source, R.id.iac_car_number, "field 'iacCarNumber'", InstantAutoComplete.class);
        target.iacDriverName = Utils.findRequiredViewAsType(source, R.id.iac_driver_name, "field 'iacDriverName'", InstantAutoComplete.class);
        target.evBatchNumber = Utils.findRequiredViewAsType(source, R.id.ev_batch_number, "field 'evBatchNumber'", EditText.class);
        // Confirm, cancel and the background are bound only to a method, so no popup field is set
        // for them.
        view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "method 'confirm'");
        confirmView = view;
        // The debouncing listener drops repeat clicks that arrive before it is re-enabled, so a
        // fast double tap does not deliver two FilterResults.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.v_bottom_bg, "method 'clickBottomBg'");
        bottomBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBottomBg();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DeliveryBatchFilterPopupWindow target = this.target;
        // A second unbind throws, because target is cleared on the first call before anything else
        // is released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the bound fields lets the views be collected while the popup object itself lives
        // on.
        target.mTvCompany = null;
        target.spBatchState = null;
        target.tvDeliveryTime = null;
        target.tvFinishTime = null;
        target.iacCarNumber = null;
        target.iacDriverName = null;
        target.evBatchNumber = null;

        // Removing the listeners releases the anonymous classes that capture target; the saved
        // views are then dropped.
        deliveryTimeView.setOnClickListener(null);
        deliveryTimeView = null;
        finishTimeView.setOnClickListener(null);
        finishTimeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        bottomBgView.setOnClickListener(null);
        bottomBgView = null;
    }
}
