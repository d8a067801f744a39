/*
 * Attaches the confirm screen's thirteen views to the activity's fields by id, and detaches them
 * later. The one-argument constructor uses the window's decor view as the search root and
 * delegates to the two-argument one. The two-argument constructor looks up each view, failing at
 * once if one is missing or of another type. unbind works only once: it drops the activity
 * reference, then nulls every field, and a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.AutoHeightListView;

public class SettleWaybillConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; null after unbind, which marks the bindings as cleared.
     */
    private SettleWaybillConfirmActivity target;

    @UiThread
    public SettleWaybillConfirmActivity_ViewBinding(SettleWaybillConfirmActivity target) {
        // Searching from the decor view covers the whole window, including the content set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettleWaybillConfirmActivity_ViewBinding(SettleWaybillConfirmActivity target, View source) {
        this.target = target;

        // Each description string names the target field, so a failed lookup reports which field
        // was missing.
        target.mTvSettleNo = Utils.findRequiredViewAsType(source, R.id.tv_settle_no, "field 'mTvSettleNo'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
        target.mEtSettlePerson = Utils.findRequiredViewAsType(source, R.id.et_settle_person, "field 'mEtSettlePerson'", EditText.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
        target.mCbProof = Utils.findRequiredViewAsType(source, R.id.cb_proof, "field 'mCbProof'", CheckBox.class);
        target.mLlProof = Utils.findRequiredViewAsType(source, R.id.ll_proof, "field 'mLlProof'", LinearLayout.class);
        target.mTvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'mTvTotalCost'", TextView.class);
        target.mTvWaybillCount = Utils.findRequiredViewAsType(source, R.id.tv_waybill_count, "field 'mTvWaybillCount'", TextView.class);
        target.mIvWaybillArrow = Utils.findRequiredViewAsType(source, R.id.iv_waybill_arrow, "field 'mIvWaybillArrow'", ImageView.class);
        target.mRlWaybill = Utils.findRequiredViewAsType(source, R.id.rl_waybill, "field 'mRlWaybill'", RelativeLayout.class);
        target.mLvWaybill = Utils.findRequiredViewAsType(source, R.id.lv_waybill, "field 'mLvWaybill'", AutoHeightListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettleWaybillConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so even a repeated call that reaches this
        // point finds the check above failing next time.
        this.target = null;

        target.mTvSettleNo = null;
        target.mTvDate = null;
        target.mLlTime = null;
        target.mEtSettlePerson = null;
        target.mEtRemark = null;
        target.mTvPayMode = null;
        target.mCbProof = null;
        target.mLlProof = null;
        target.mTvTotalCost = null;
        target.mTvWaybillCount = null;
        target.mIvWaybillArrow = null;
        target.mRlWaybill = null;
        target.mLvWaybill = null;
    }
}
