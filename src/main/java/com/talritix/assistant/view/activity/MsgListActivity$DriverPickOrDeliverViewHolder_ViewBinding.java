/*
 * Fills a DriverPickOrDeliverViewHolder with eleven views of one row: time, title, order number,
 * dispatch time, two title and value pairs, goods name and info, and a RelativeLayout detail area.
 * The constructor performs every lookup against the source view. unbind clears the holder
 * reference and then each of the eleven fields, and may run once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$DriverPickOrDeliverViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.DriverPickOrDeliverViewHolder holder;

  /**
   * Called on the UI thread with the row view; any id absent from it or of another view type
   * throws at its lookup.
   */
  @UiThread
  public MsgListActivity$DriverPickOrDeliverViewHolder_ViewBinding(
      MsgListActivity.DriverPickOrDeliverViewHolder holder, View source) {
    this.holder = holder;

    holder.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    holder.tvDispatchTime = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_time, "field 'tvDispatchTime'", TextView.class);
    // tvCorNameTitle and tvAddressTitle are bound separately from their value views tvCorName and
    // tvAddress, so each label and its value come from distinct ids.
    holder.tvCorNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_cor_name_title, "field 'tvCorNameTitle'", TextView.class);
    holder.tvCorName = Utils.findRequiredViewAsType(source, R.id.tv_cor_name, "field 'tvCorName'", TextView.class);
    holder.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    holder.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    holder.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    holder.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
    // Only rlDetail is fetched as RelativeLayout; a layout that changes that view's type breaks
    // this lookup.
    holder.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.DriverPickOrDeliverViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvMsgTime = null;
    holder.tvTitle = null;
    holder.tvOrderNum = null;
    holder.tvDispatchTime = null;
    holder.tvCorNameTitle = null;
    holder.tvCorName = null;
    holder.tvAddressTitle = null;
    holder.tvAddress = null;
    holder.tvGoodsName = null;
    holder.tvGoodsInfo = null;
    holder.rlDetail = null;
  }
}
