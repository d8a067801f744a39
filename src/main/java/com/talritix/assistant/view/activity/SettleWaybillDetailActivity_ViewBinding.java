/*
 * Connects the settlement detail screen's fields to its views. A constructor looks up eighteen
 * views by resource id inside a root view and stores each in the matching activity field; unbind
 * sets all of them back to null. Every lookup is required and typed, so a missing id or a view of
 * another class throws while binding. The target is held only from binding until unbind, and a
 * second unbind throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.AutoHeightListView;

public class SettleWaybillDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private SettleWaybillDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole window. The layout
   * must already be set, which onCreate does before binding.
   */
  @UiThread
  public SettleWaybillDetailActivity_ViewBinding(SettleWaybillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the fields in a single pass. If a lookup throws partway, the fields before it have
   * already been assigned.
   */
  @UiThread
  public SettleWaybillDetailActivity_ViewBinding(SettleWaybillDetailActivity target,
      View source) {
    this.target = target;

    target.mTvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'mTvWaybill'", TextView.class);
    target.mTvSettleStatus = Utils.findRequiredViewAsType(source, R.id.tv_settle_status, "field 'mTvSettleStatus'", TextView.class);
    target.mIvSettleStatus = Utils.findRequiredViewAsType(source, R.id.iv_settle_status, "field 'mIvSettleStatus'", ImageView.class);
    target.mTvSettleAmount = Utils.findRequiredViewAsType(source, R.id.tv_settle_amount, "field 'mTvSettleAmount'", TextView.class);
    target.mTvSettlePerson = Utils.findRequiredViewAsType(source, R.id.tv_settle_person, "field 'mTvSettlePerson'", TextView.class);
    target.mLlSettlePerson = Utils.findRequiredViewAsType(source, R.id.ll_settle_person, "field 'mLlSettlePerson'", LinearLayout.class);
    target.mTvSettleTime = Utils.findRequiredViewAsType(source, R.id.tv_settle_time, "field 'mTvSettleTime'", TextView.class);
    target.mLlSettleTime = Utils.findRequiredViewAsType(source, R.id.ll_settle_time, "field 'mLlSettleTime'", LinearLayout.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
    target.mTvPayModeCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_count, "field 'mTvPayModeCount'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mLvPayMode = Utils.findRequiredViewAsType(source, R.id.lv_pay_mode, "field 'mLvPayMode'", AutoHeightListView.class);
    target.mTvWaybillCount = Utils.findRequiredViewAsType(source, R.id.tv_waybill_count, "field 'mTvWaybillCount'", TextView.class);
    target.mIvWaybillArrow = Utils.findRequiredViewAsType(source, R.id.iv_waybill_arrow, "field 'mIvWaybillArrow'", ImageView.class);
    target.mLvWaybill = Utils.findRequiredViewAsType(source, R.id.lv_waybill, "field 'mLvWaybill'", AutoHeightListView.class);
    target.mRlPayMode = Utils.findRequiredViewAsType(source, R.id.rl_pay_mode, "field 'mRlPayMode'", RelativeLayout.class);
    target.mRlWaybill = Utils.findRequiredViewAsType(source, R.id.rl_waybill, "field 'mRlWaybill'", RelativeLayout.class);
  }

  /**
   * Clears the stored target before the fields, so any later call throws. Then each view reference
   * is removed from the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettleWaybillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWaybill = null;
    target.mTvSettleStatus = null;
    target.mIvSettleStatus = null;
    target.mTvSettleAmount = null;
    target.mTvSettlePerson = null;
    target.mLlSettlePerson = null;
    target.mTvSettleTime = null;
    target.mLlSettleTime = null;
    target.mTvRemark = null;
    target.mLlRemark = null;
    target.mTvPayModeCount = null;
    target.mIvArrow = null;
    target.mLvPayMode = null;
    target.mTvWaybillCount = null;
    target.mIvWaybillArrow = null;
    target.mLvWaybill = null;
    target.mRlPayMode = null;
    target.mRlWaybill = null;
  }
}
