/*
 * Connects the detail activity's view fields to views in its layout and later releases them. The
 * constructor looks up each id under a root view and assigns the result, cast to the field's type,
 * straight onto the activity's fields. unbind nulls the same fields. Construction must happen
 * after the activity's content view is set, because every lookup is required. unbind may run only
 * once per instance.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.ReimburseDetailApprovalView;
import com.talritix.assistant.view.view.ReimburseDetailMoreInfoView;
import com.talritix.assistant.view.view.ReimburseDetailView;

public final class ReimburseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and reset to null by unbind,
   * which is how a second unbind is detected.
   */
  private ReimburseDetailActivity target;

  @UiThread
  public ReimburseDetailActivity_ViewBinding(ReimburseDetailActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimburseDetailActivity_ViewBinding(ReimburseDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class raises an exception whose
    // message names the field from the quoted string. A layout change that drops or retypes any of
    // these views therefore fails here rather than later.
    target.mIvFeeIcon = Utils.findRequiredViewAsType(source, R.id.iv_fee_icon, "field 'mIvFeeIcon'", ImageView.class);
    target.mTvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvNo = Utils.findRequiredViewAsType(source, R.id.tv_detail_no, "field 'mTvNo'", TextView.class);
    target.mLlReimburseStatus = Utils.findRequiredViewAsType(source, R.id.ll_reimburse_status, "field 'mLlReimburseStatus'", LinearLayout.class);
    target.mIvReimburseStatus = Utils.findRequiredViewAsType(source, R.id.iv_reimburse_status, "field 'mIvReimburseStatus'", ImageView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
    target.mViewReimburse = Utils.findRequiredViewAsType(source, R.id.view_reimburse, "field 'mViewReimburse'", ReimburseDetailView.class);
    target.mViewPay = Utils.findRequiredViewAsType(source, R.id.view_pay, "field 'mViewPay'", ReimburseDetailView.class);
    target.mViewMore = Utils.findRequiredViewAsType(source, R.id.view_more, "field 'mViewMore'", ReimburseDetailMoreInfoView.class);
    target.mLlExtraInfo = Utils.findRequiredViewAsType(source, R.id.ll_extra_info, "field 'mLlExtraInfo'", LinearLayout.class);
    target.mTvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'mTvExpand'", TextView.class);
    target.mViewApproval = Utils.findRequiredViewAsType(source, R.id.view_approval, "field 'mViewApproval'", ReimburseDetailApprovalView.class);
    target.mSettlePerson = Utils.findRequiredViewAsType(source, R.id.settle_person, "field 'mSettlePerson'", TextView.class);
    target.mSettleTime = Utils.findRequiredViewAsType(source, R.id.settle_time, "field 'mSettleTime'", TextView.class);
    target.mSettleNo = Utils.findRequiredViewAsType(source, R.id.settle_no, "field 'mSettleNo'", TextView.class);
    target.mProfitOrLoss = Utils.findRequiredViewAsType(source, R.id.profit_or_loss, "field 'mProfitOrLoss'", TextView.class);
    target.mLlSetterInfo = Utils.findRequiredViewAsType(source, R.id.ll_setter_info, "field 'mLlSetterInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReimburseDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so they can be collected
    // once the layout is gone; the order matches the constructor.
    target.mIvFeeIcon = null;
    target.mTvPerson = null;
    target.mTvCompany = null;
    target.mTvNo = null;
    target.mLlReimburseStatus = null;
    target.mIvReimburseStatus = null;
    target.mTvBalance = null;
    target.mTvPayType = null;
    target.mTvTime = null;
    target.mTvPayMode = null;
    target.mViewReimburse = null;
    target.mViewPay = null;
    target.mViewMore = null;
    target.mLlExtraInfo = null;
    target.mTvExpand = null;
    target.mViewApproval = null;
    target.mSettlePerson = null;
    target.mSettleTime = null;
    target.mSettleNo = null;
    target.mProfitOrLoss = null;
    target.mLlSetterInfo = null;
  }
}
