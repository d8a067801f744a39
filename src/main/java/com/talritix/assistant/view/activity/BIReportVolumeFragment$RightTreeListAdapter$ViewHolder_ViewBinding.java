/*
 * Binds the thirteen TextViews of a RightTreeListAdapter content-row ViewHolder to views found by
 * id in the row, and clears them again. ButterKnife.bind(holder, view) in that ViewHolder's
 * constructor reaches this constructor. unbind reverses it and can succeed only once per instance,
 * because it clears target before anything else.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class BIReportVolumeFragment$RightTreeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind nulls it; unbind then uses null to
   * detect a second call.
   */
  private BIReportVolumeFragment.RightTreeListAdapter.ViewHolder target;

  @UiThread
  public BIReportVolumeFragment$RightTreeListAdapter$ViewHolder_ViewBinding(
      BIReportVolumeFragment.RightTreeListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not a TextView. The row layout must therefore contain all thirteen ids.
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.item_route, "field 'tvRoute'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'tvTime'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.item_good_count, "field 'tvGoodsCount'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.item_weight, "field 'tvWeight'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.item_volume, "field 'tvVolume'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.item_total_money, "field 'tvTotalPrice'", TextView.class);
    target.tvPayBack = Utils.findRequiredViewAsType(source, R.id.item_payment, "field 'tvPayBack'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.item_creditmoney, "field 'tvPayment'", TextView.class);
    target.tvCashReturn = Utils.findRequiredViewAsType(source, R.id.item_cashmoney, "field 'tvCashReturn'", TextView.class);
    target.tvOweFee = Utils.findRequiredViewAsType(source, R.id.item_dueoweoff, "field 'tvOweFee'", TextView.class);
    target.tvMonthOwe = Utils.findRequiredViewAsType(source, R.id.item_monthOwe, "field 'tvMonthOwe'", TextView.class);
    target.tvGoodsPayment = Utils.findRequiredViewAsType(source, R.id.item_creditPayment, "field 'tvGoodsPayment'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.item_credit, "field 'tvCredit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIReportVolumeFragment.RightTreeListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so a recycled holder
    // cannot keep an old row alive.
    target.tvRoute = null;
    target.tvTime = null;
    target.tvGoodsCount = null;
    target.tvWeight = null;
    target.tvVolume = null;
    target.tvTotalPrice = null;
    target.tvPayBack = null;
    target.tvPayment = null;
    target.tvCashReturn = null;
    target.tvOweFee = null;
    target.tvMonthOwe = null;
    target.tvGoodsPayment = null;
    target.tvCredit = null;
  }
}
