/*
 * Connects the row holder of the timed-out order list to its layout: the constructor looks up nine
 * TextViews by id in the row view and stores each in the matching holder field, and unbind later
 * clears them. The holder's constructor triggers this binding through ButterKnife.bind, so the
 * fields are ready before bindData runs. Each holder gets its own binding, and the binding keeps
 * only that holder as its target.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgOrderTimeOutListActivity$VH_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the binding as already
     * released.
     */
    private MsgOrderTimeOutListActivity.VH target;

    @UiThread
    public MsgOrderTimeOutListActivity$VH_ViewBinding(MsgOrderTimeOutListActivity.VH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row layout or the view is not
        // a TextView; the quoted text only labels that error.
        target.waybill = Utils.findRequiredViewAsType(source, R.id.wayBill, "field 'waybill'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.fromCity = Utils.findRequiredViewAsType(source, R.id.start_site, "field 'fromCity'", TextView.class);
        target.toCity = Utils.findRequiredViewAsType(source, R.id.end_site, "field 'toCity'", TextView.class);
        target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
        target.consignor = Utils.findRequiredViewAsType(source, R.id.consignor, "field 'consignor'", TextView.class);
        target.consignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'consignee'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.item_info, "field 'info'", TextView.class);
        target.overTime = Utils.findRequiredViewAsType(source, R.id.over_time, "field 'overTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgOrderTimeOutListActivity.VH target = this.target;
        // A second unbind finds target already null and fails instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are nulled, so any later unbind call fails at
        // the check above.
        this.target = null;

        target.waybill = null;
        target.time = null;
        target.fromCity = null;
        target.toCity = null;
        target.freight = null;
        target.consignor = null;
        target.consignee = null;
        target.info = null;
        target.overTime = null;
    }
}
