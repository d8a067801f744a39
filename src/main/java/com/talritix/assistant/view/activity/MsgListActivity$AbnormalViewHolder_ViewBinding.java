/*
 * Binds a message row's time, title and content text views into an AbnormalViewHolder, and later
 * clears them again. The constructor fills the holder's fields from the given row view. unbind
 * drops both the holder and its views, so it must come after construction and may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$AbnormalViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.AbnormalViewHolder holder;

  @UiThread
  public MsgListActivity$AbnormalViewHolder_ViewBinding(MsgListActivity.AbnormalViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.AbnormalViewHolder holder = this.holder;
    // A second unbind finds the field already null and throws instead of clearing twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvMsgTime = null;
    holder.mTvTitle = null;
    holder.mTvContent = null;
  }
}
