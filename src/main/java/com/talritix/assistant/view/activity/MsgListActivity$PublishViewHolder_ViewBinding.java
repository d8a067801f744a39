/*
 * Binds five views of a publish message row (time, title, order number, deadline text and a
 * RelativeLayout detail area) into a PublishViewHolder, and clears them on unbind. The constructor
 * must run first, and unbind only once.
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

public class MsgListActivity$PublishViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.PublishViewHolder holder;

  @UiThread
  public MsgListActivity$PublishViewHolder_ViewBinding(MsgListActivity.PublishViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    // mTvTitle reads tv_publish_title rather than tv_title, so this row layout needs that id.
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_publish_title, "field 'mTvTitle'", TextView.class);
    holder.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    holder.mTvDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_dead_line, "field 'mTvDeadLine'", TextView.class);
    // rlDetail must be a RelativeLayout or the typed lookup throws.
    holder.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.PublishViewHolder holder = this.holder;
    // After the first unbind the field is null, so a repeat call throws at the next check.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvMsgTime = null;
    holder.mTvTitle = null;
    holder.mTvOrderNum = null;
    holder.mTvDeadLine = null;
    holder.rlDetail = null;
  }
}
