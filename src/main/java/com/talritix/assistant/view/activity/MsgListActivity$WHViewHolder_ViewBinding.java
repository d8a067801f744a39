/*
 * Fills the eight view fields of a WHViewHolder from one item view, and empties them again. The
 * constructor looks up each id in source and assigns the typed view. unbind sets the same fields
 * back to null. The holder is kept only between these two calls.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds the views of MsgListActivity's WHViewHolder (layout item_msg_chat_list_detail_wh), as ButterKnife's processor would from its @BindView fields:
 * each field by the id named after it.
 */
public class MsgListActivity$WHViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here is how a second unbind is detected.
   */
  private MsgListActivity.WHViewHolder holder;

  public MsgListActivity$WHViewHolder_ViewBinding(MsgListActivity.WHViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type. The quoted field name goes into that message.
    holder.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    holder.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvTradeAmount = Utils.findRequiredViewAsType(source, R.id.tv_trade_amount, "field 'mTvTradeAmount'", TextView.class);
    holder.mTvTradeNo = Utils.findRequiredViewAsType(source, R.id.tv_trade_no, "field 'mTvTradeNo'", TextView.class);
    holder.mTvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'mTvTradeTime'", TextView.class);
    holder.mTvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'mTvTradeType'", TextView.class);
    holder.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MsgListActivity.WHViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so this binding cannot be used again
    // once unbind has started.
    this.holder = null;

    holder.mIvFlag = null;
    holder.mTvMsgTime = null;
    holder.mTvTitle = null;
    holder.mTvTradeAmount = null;
    holder.mTvTradeNo = null;
    holder.mTvTradeTime = null;
    holder.mTvTradeType = null;
    holder.rlDetail = null;
  }
}
