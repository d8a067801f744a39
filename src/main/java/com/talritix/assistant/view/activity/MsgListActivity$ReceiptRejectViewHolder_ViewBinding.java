/*
 * Looks up time, title and content text views in a row and stores them on a
 * ReceiptRejectViewHolder. unbind nulls them and forgets the holder, and may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$ReceiptRejectViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.ReceiptRejectViewHolder holder;

  @UiThread
  public MsgListActivity$ReceiptRejectViewHolder_ViewBinding(
      MsgListActivity.ReceiptRejectViewHolder holder, View source) {
    this.holder = holder;

    // The time comes from tv_time, not tv_msg_time, while the field keeps the name mTvMsgTime.
    holder.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvMsgTime'", TextView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.ReceiptRejectViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first makes any later unbind fail at the check above.
    this.holder = null;

    holder.mTvMsgTime = null;
    holder.mTvTitle = null;
    holder.mTvContent = null;
  }
}
