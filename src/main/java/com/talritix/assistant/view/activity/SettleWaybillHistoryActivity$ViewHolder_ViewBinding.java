/*
 * Fills the eleven view fields of a settlement-history row holder by id from the row view it is
 * given. No click listeners are attached here; the row's click handler is set in
 * ViewHolder.bindData. unbind nulls every field and throws if called a second time.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettleWaybillHistoryActivity$ViewHolder_ViewBinding implements Unbinder {
  private SettleWaybillHistoryActivity.ViewHolder target;

  @UiThread
  public SettleWaybillHistoryActivity$ViewHolder_ViewBinding(SettleWaybillHistoryActivity.ViewHolder target, View source) {
    this.target = target;

    // mLineTop is declared as a plain View, so it is looked up without a type cast.
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mTvSettleNum = Utils.findRequiredViewAsType(source, R.id.tv_settle_num, "field 'mTvSettleNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSettleAmount = Utils.findRequiredViewAsType(source, R.id.tv_settle_amount, "field 'mTvSettleAmount'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mLlSettleStatus = Utils.findRequiredViewAsType(source, R.id.ll_settle_status, "field 'mLlSettleStatus'", LinearLayout.class);
    target.mTvSettlePerson = Utils.findRequiredViewAsType(source, R.id.tv_settle_person, "field 'mTvSettlePerson'", TextView.class);
    target.mLlSettlePerson = Utils.findRequiredViewAsType(source, R.id.ll_settle_person, "field 'mLlSettlePerson'", LinearLayout.class);
    target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
    target.mLlPayMode = Utils.findRequiredViewAsType(source, R.id.ll_pay_mode, "field 'mLlPayMode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleWaybillHistoryActivity.ViewHolder target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineTop = null;
    target.mLlContainer = null;
    target.mTvSettleNum = null;
    target.mTvTime = null;
    target.mTvSettleAmount = null;
    target.mTvStatus = null;
    target.mLlSettleStatus = null;
    target.mTvSettlePerson = null;
    target.mLlSettlePerson = null;
    target.mTvPayMode = null;
    target.mLlPayMode = null;
  }
}
