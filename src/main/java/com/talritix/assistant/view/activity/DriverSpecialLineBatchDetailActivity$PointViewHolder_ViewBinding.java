/*
 * Wires a PointViewHolder to the views of one payment-point card: the constructor looks up six
 * required views in the item view and stores them in the holder's fields, and unbind nulls those
 * fields again; it may run only once.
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

public class DriverSpecialLineBatchDetailActivity$PointViewHolder_ViewBinding implements Unbinder {
  private DriverSpecialLineBatchDetailActivity.PointViewHolder target;

  @UiThread
  public DriverSpecialLineBatchDetailActivity$PointViewHolder_ViewBinding(DriverSpecialLineBatchDetailActivity.PointViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text only
    // names the field in that error.
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mTvPayBilling = Utils.findRequiredViewAsType(source, R.id.tv_pay_billing, "field 'mTvPayBilling'", TextView.class);
    target.mTvPayArrival = Utils.findRequiredViewAsType(source, R.id.tv_pay_arrival, "field 'mTvPayArrival'", TextView.class);
    target.mTvPayBack = Utils.findRequiredViewAsType(source, R.id.tv_pay_back, "field 'mTvPayBack'", TextView.class);
    target.mTvPayBillingOilCard = Utils.findRequiredViewAsType(source, R.id.tv_pay_billing_oil_card, "field 'mTvPayBillingOilCard'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSpecialLineBatchDetailActivity.PointViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the holder.
    this.target = null;

    target.mTvHead = null;
    target.mTvPayBilling = null;
    target.mTvPayArrival = null;
    target.mTvPayBack = null;
    target.mTvPayBillingOilCard = null;
    target.mLlContent = null;
  }
}
