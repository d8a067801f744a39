/*
 * Binds eight views of a net-order message row to a NetOrderViewHolder: the message time, the
 * tvNetOrder title, number, cor, cee and create texts, the tvChangeOrderToWaybillErr text and the
 * llNetOrder container. Construction looks them all up, and unbind releases them and marks the
 * binding cleared.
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

public class MsgListActivity$NetOrderViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.NetOrderViewHolder holder;

  @UiThread
  public MsgListActivity$NetOrderViewHolder_ViewBinding(MsgListActivity.NetOrderViewHolder holder,
      View source) {
    this.holder = holder;

    // Unlike the other fields here, the time view keeps the mTvMsgTime name and the tv_msg_time
    // id.
    holder.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    holder.tvNetOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_net_order_title, "field 'tvNetOrderTitle'", TextView.class);
    holder.tvNetOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_net_order_no, "field 'tvNetOrderNo'", TextView.class);
    holder.tvNetOrderCor = Utils.findRequiredViewAsType(source, R.id.tv_net_order_cor, "field 'tvNetOrderCor'", TextView.class);
    holder.tvNetOrderCee = Utils.findRequiredViewAsType(source, R.id.tv_net_order_cee, "field 'tvNetOrderCee'", TextView.class);
    holder.tvNetOrderCreate = Utils.findRequiredViewAsType(source, R.id.tv_net_order_create, "field 'tvNetOrderCreate'", TextView.class);
    // The error text is bound as a required view like the rest, so every layout used with this
    // holder must contain this id.
    holder.tvChangeOrderToWaybillErr = Utils.findRequiredViewAsType(source, R.id.tv_change_order_to_waybill_err, "field 'tvChangeOrderToWaybillErr'", TextView.class);
    holder.llNetOrder = Utils.findRequiredViewAsType(source, R.id.ll_net_order, "field 'llNetOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.NetOrderViewHolder holder = this.holder;
    // A second unbind throws here rather than nulling the fields twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvMsgTime = null;
    holder.tvNetOrderTitle = null;
    holder.tvNetOrderNo = null;
    holder.tvNetOrderCor = null;
    holder.tvNetOrderCee = null;
    holder.tvNetOrderCreate = null;
    holder.tvChangeOrderToWaybillErr = null;
    holder.llNetOrder = null;
  }
}
