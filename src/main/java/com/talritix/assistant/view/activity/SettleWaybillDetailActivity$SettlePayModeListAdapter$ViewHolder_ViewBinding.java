/*
 * Fills a pay-mode row holder with views from its inflated row and empties it again. The
 * constructor looks up six views in the row by resource id and stores each in the holder's
 * matching field. unbind sets those same fields back to null. Every lookup is required, so if an
 * id is missing or a view has another class, building the holder throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettleWaybillDetailActivity$SettlePayModeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null on the first unbind, which is how a second unbind is
   * caught.
   */
  private SettleWaybillDetailActivity.SettlePayModeListAdapter.ViewHolder target;

  @UiThread
  public SettleWaybillDetailActivity$SettlePayModeListAdapter$ViewHolder_ViewBinding(SettleWaybillDetailActivity.SettlePayModeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mViewMarginlefLine = Utils.findRequiredView(source, R.id.view_marginlef_line, "field 'mViewMarginlefLine'");
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  /**
   * Only one call is allowed: the target is cleared before the fields, so any later call finds
   * null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettleWaybillDetailActivity.SettlePayModeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayMode = null;
    target.mTvCost = null;
    target.mTvInfo = null;
    target.mViewMarginlefLine = null;
    target.mViewLine = null;
    target.mLlContainer = null;
  }
}
