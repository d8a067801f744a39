/*
 * Connects the transport fee activity to its layout. Each annotated field of the activity is
 * assigned from the given root by id and class, and the complete button is both stored as a field
 * and wired to clickComplete. A lookup fails when its id is absent or the view has another class,
 * so the layout must hold all fifteen views. unbind clears every field and the click listener and
 * refuses to run twice.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.CommonContentBarView;

public class TruckLoadTransFeeActivity_ViewBinding implements Unbinder {
    private TruckLoadTransFeeActivity target;

    /**
     * Kept apart from target.mVCompleteBtn so that unbind can still detach the listener after the
     * activity's fields have been nulled.
     */
    private View viewComplete;

    @UiThread
    public TruckLoadTransFeeActivity_ViewBinding(TruckLoadTransFeeActivity target) {
        // Searches the decor view, so the content view must be set first, as onCreate does before
        // ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TruckLoadTransFeeActivity_ViewBinding(final TruckLoadTransFeeActivity target,
                                                 View source) {
        this.target = target;

        View view;
        // The activity's bound fields cannot be private, because they are assigned from this
        // class.
        target.mCcbvCarBatch = Utils.findRequiredViewAsType(source, R.id.ccbv_car_batch,
                "field 'mCcbvCarBatch'", CommonContentBarView.class);
        target.mCcbvStartTime = Utils.findRequiredViewAsType(source, R.id.ccbv_start_time,
                "field 'mCcbvStartTime'", CommonContentBarView.class);
        target.mEtBillingFee = Utils.findRequiredViewAsType(source, R.id.et_bill_fee,
                "field 'mEtBillingFee'", EditText.class);
        target.mEtFuelCardFee = Utils.findRequiredViewAsType(source, R.id.et_fuel_fee,
                "field 'mEtFuelCardFee'", EditText.class);
        target.mRvArrPay = Utils.findRequiredViewAsType(source, R.id.rv_arr_pay,
                "field 'mRvArrPay'", RecyclerView.class);
        target.mEtReceiptFee = Utils.findRequiredViewAsType(source, R.id.et_reb_fee,
                "field 'mEtReceiptFee'", EditText.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total,
                "field 'mTvTotal'", TextView.class);
        target.mEtInsuranceFee = Utils.findRequiredViewAsType(source, R.id.et_insurance_fee,
                "field 'mEtInsuranceFee'", EditText.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark,
                "field 'mEtRemark'", EditText.class);
        target.mEtRmtUnloadFee =  Utils.findRequiredViewAsType(source, R.id.et_remote_unload_fee,
                "field 'mEtRmtUnloadFee'", EditText.class);
        target.mEtRmtMiscFee =  Utils.findRequiredViewAsType(source, R.id.et_remote_misc_fee,
                "field 'mEtRmtMiscFee'", EditText.class);
        target.mEtRmtLandingFee =Utils.findRequiredViewAsType(source, R.id.et_remote_landing_fee,
                "field 'mEtRmtLandingFee'", EditText.class);
        target.mEtArrFee =Utils.findRequiredViewAsType(source, R.id.et_arr_fee,
                "field 'mEtArrFee'", EditText.class);
        target.mLlArr = Utils.findRequiredViewAsType(source, R.id.ll_arr,
                "field 'mLlArr'", LinearLayout.class);
        // One lookup serves both the field and the click handler, so the description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.complete, "field 'mVCompleteBtn' and method 'clickComplete'");
        target.mVCompleteBtn = view;
        viewComplete = view;
        // Rapid repeat taps are dropped before they reach clickComplete, which in modes 0 and 1
        // also disables the button itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TruckLoadTransFeeActivity target = this.target;
        // A second unbind ends here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCcbvCarBatch = null;
        target.mCcbvStartTime = null;
        target.mEtBillingFee = null;
        target.mEtFuelCardFee = null;
        target.mRvArrPay = null;
        target.mEtReceiptFee = null;
        target.mTvTotal = null;
        target.mEtInsuranceFee = null;
        target.mEtRemark = null;
        target.mEtRmtUnloadFee = null;
        target.mEtRmtMiscFee = null;
        target.mEtRmtLandingFee = null;
        target.mEtArrFee = null;
        target.mLlArr = null;
        target.mVCompleteBtn = null;

        // Removing the listener drops the path from the view back to the activity through the
        // anonymous click listener.
        viewComplete.setOnClickListener(null);
        viewComplete = null;
    }
}
