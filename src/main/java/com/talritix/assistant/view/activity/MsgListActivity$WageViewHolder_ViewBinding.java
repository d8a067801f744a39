/*
 * Assigns the four TextView fields of a WageViewHolder from one item view in the constructor, and
 * nulls them in unbind. The holder is referenced only between those two calls.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds the views of MsgListActivity's WageViewHolder (layout item_msg_chat_list_detail_audit), as ButterKnife's processor would from its @BindView fields:
 * each field by the id named after it.
 */
public class MsgListActivity$WageViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.WageViewHolder holder;

  public MsgListActivity$WageViewHolder_ViewBinding(MsgListActivity.WageViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is absent from source or is not a TextView, and names the field
    // in the message.
    holder.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    holder.mTvShowDetail = Utils.findRequiredViewAsType(source, R.id.tv_show_detail, "field 'mTvShowDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgListActivity.WageViewHolder holder = this.holder;
    // A second unbind finds the field already null and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvMsgTime = null;
    holder.mTvTitle = null;
    holder.mTvContent = null;
    holder.mTvShowDetail = null;
  }
}
