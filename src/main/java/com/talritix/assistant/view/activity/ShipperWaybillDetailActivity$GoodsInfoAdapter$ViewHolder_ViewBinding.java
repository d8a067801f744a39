/*
 * Connects the goods-row holder to its key and value text views. The constructor looks both up in
 * the row view and stores them on the holder, and unbind clears them again.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ShipperWaybillDetailActivity$GoodsInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShipperWaybillDetailActivity.GoodsInfoAdapter.ViewHolder target;

  @UiThread
  public ShipperWaybillDetailActivity$GoodsInfoAdapter$ViewHolder_ViewBinding(
      ShipperWaybillDetailActivity.GoodsInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'mTvKey'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipperWaybillDetailActivity.GoodsInfoAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKey = null;
    target.mTvValue = null;
  }
}
