/*
 * Binds six TextViews of an OrderListBaseFragment to views found by id under a given root view,
 * and clears them again on unbind. Every lookup is required and type-checked, so the constructor
 * must run after the fragment's layout is inflated. Unbind works only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class OrderListBaseFragment_ViewBinding implements Unbinder {
  private OrderListBaseFragment target;

  @UiThread
  public OrderListBaseFragment_ViewBinding(OrderListBaseFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a missing id or wrong view type is
    // reported against that field.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTransPrice = Utils.findRequiredViewAsType(source, R.id.tv_trans_price, "field 'mTvTransPrice'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvCoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery, "field 'mTvCoDelivery'", TextView.class);
    target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and nulled before its fields are cleared, so a second unbind reaches
    // the IllegalStateException instead of touching the fragment again.
    OrderListBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
    target.mTvCount = null;
    target.mTvTransPrice = null;
    target.mTvWeight = null;
    target.mTvCoDelivery = null;
    target.mTvVolume = null;
  }
}
