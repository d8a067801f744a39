/*
 * Attaches the views of one waybill list row to that row's ViewHolder, and later detaches them.
 * The constructor finds each of the seven row views by id under the inflated item view and stores
 * it in the matching holder field, cast to the expected type. A view that is missing or of a
 * different type fails at bind time rather than on first use. unbind works only once: it drops the
 * holder reference, then nulls every field.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettleWaybillConfirmActivity$SettleWaybillListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; null once unbind has run, which is how a second
     * unbind is detected.
     */
    private SettleWaybillConfirmActivity.SettleWaybillListAdapter.ViewHolder target;

    @UiThread
    public SettleWaybillConfirmActivity$SettleWaybillListAdapter$ViewHolder_ViewBinding(SettleWaybillConfirmActivity.SettleWaybillListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup names its field in the description string, so a failed lookup reports which
        // holder field it was filling.
        target.mWaybill = Utils.findRequiredViewAsType(source, R.id.waybill, "field 'mWaybill'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mConsignor = Utils.findRequiredViewAsType(source, R.id.consignor, "field 'mConsignor'", TextView.class);
        target.mConsignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'mConsignee'", TextView.class);
        target.mTvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'mTvTotalCost'", TextView.class);
        target.mToSettleCost = Utils.findRequiredViewAsType(source, R.id.to_settle_cost, "field 'mToSettleCost'", TextView.class);
        target.mWaybillContent = Utils.findRequiredViewAsType(source, R.id.waybill_content, "field 'mWaybillContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettleWaybillConfirmActivity.SettleWaybillListAdapter.ViewHolder target = this.target;
        // A repeated unbind throws instead of silently nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWaybill = null;
        target.mTime = null;
        target.mConsignor = null;
        target.mConsignee = null;
        target.mTvTotalCost = null;
        target.mToSettleCost = null;
        target.mWaybillContent = null;
    }
}
