/*
 * Looks up three text views by id in a row and stores them on a ContactViewHolder. unbind later
 * nulls those fields and forgets the holder. Construction must come before unbind, and unbind
 * works once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$ContactViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.ContactViewHolder holder;

  @UiThread
  public MsgListActivity$ContactViewHolder_ViewBinding(MsgListActivity.ContactViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws, naming the field, if the id is missing from source or is not a TextView,
    // so a layout without these ids fails here rather than later.
    holder.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.ContactViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvMsgTime = null;
    holder.mTvTitle = null;
    holder.mTvContent = null;
  }
}
