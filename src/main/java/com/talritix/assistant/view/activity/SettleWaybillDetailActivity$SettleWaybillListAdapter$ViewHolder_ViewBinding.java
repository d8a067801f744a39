/*
 * Fills a waybill row holder with views from its inflated row and empties it again. The
 * constructor looks up five views by resource id and stores them in the holder's fields, and
 * unbind sets them back to null. Each lookup is required and typed, so a missing id or a wrong
 * view class throws while the holder is built, and a second unbind throws too.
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

public class SettleWaybillDetailActivity$SettleWaybillListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettleWaybillDetailActivity.SettleWaybillListAdapter.ViewHolder target;

  @UiThread
  public SettleWaybillDetailActivity$SettleWaybillListAdapter$ViewHolder_ViewBinding(SettleWaybillDetailActivity.SettleWaybillListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The top line is kept as a plain View because the adapter only changes its visibility.
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    target.mTvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'mTvWaybill'", TextView.class);
    target.mTvCostIn = Utils.findRequiredViewAsType(source, R.id.tv_cost_in, "field 'mTvCostIn'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleWaybillDetailActivity.SettleWaybillListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineTop = null;
    target.mTvWaybill = null;
    target.mTvCostIn = null;
    target.mTvInfo = null;
    target.mLlContainer = null;
  }
}
