/*
 * Fills one arrival-fee row holder's fields from the row view passed in: two divider lines, the
 * net point label, its container and the fee input. A lookup fails when the id is missing or, for
 * typed lookups, when the view has another class. unbind clears all five fields and throws if it
 * is called again.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TruckLoadTransFeeActivity$ArrPayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TruckLoadTransFeeActivity.ArrPayAdapter.ViewHolder target;

    @UiThread
    public TruckLoadTransFeeActivity$ArrPayAdapter$ViewHolder_ViewBinding(TruckLoadTransFeeActivity.ArrPayAdapter.ViewHolder target, View source) {
        this.target = target;

        // The top and bottom lines are kept as plain View because the adapter only sets their
        // background colour.
        target.mVTopLine = Utils.findRequiredView(source, R.id.v_arr_top, "field 'mVTopLine'");
        target.mVBottomLine = Utils.findRequiredView(source, R.id.v_arr_bottom, "field 'mVBottomLine'");
        target.mTvNetPoint = Utils.findRequiredViewAsType(source, R.id.tv_arr_pay_net_point, "field 'mTvNetPoint'", TextView.class);
        target.mLlNetPoint = Utils.findRequiredViewAsType(source, R.id.ll_arr_pay, "field 'mLlNetPoint'", LinearLayout.class);
        target.mEtFee = Utils.findRequiredViewAsType(source, R.id.et_arr_pay_fee, "field 'mEtFee'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TruckLoadTransFeeActivity.ArrPayAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the check above.
        this.target = null;

        target.mVTopLine = null;
        target.mVBottomLine = null;
        target.mTvNetPoint = null;
        target.mLlNetPoint = null;
        target.mEtFee = null;
    }
}
