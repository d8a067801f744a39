/*
 * Attaches the three TextViews of one payment-result row (car batch, amount and status) to a
 * PayVehicleFreightResultActivity.ViewHolder, searching within the row's item view, and clears
 * them again in unbind. There is no decor-view constructor and no click listener, so binding needs
 * the inflated row view.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayVehicleFreightResultActivity$ViewHolder_ViewBinding implements Unbinder {
    private PayVehicleFreightResultActivity.ViewHolder holder;

    @UiThread
    public PayVehicleFreightResultActivity$ViewHolder_ViewBinding(PayVehicleFreightResultActivity.ViewHolder target, View source) {
        this.holder = target;

        target.tvCarBatch = Utils.findRequiredViewAsType(source, R.id.tv_car_batch, "field 'tvCarBatch'", TextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder reference is nulled before its fields, so a repeated unbind throws
        // IllegalStateException.
        PayVehicleFreightResultActivity.ViewHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.tvCarBatch = null;
        target.tvPayAmount = null;
        target.tvPayStatus = null;
    }
}
