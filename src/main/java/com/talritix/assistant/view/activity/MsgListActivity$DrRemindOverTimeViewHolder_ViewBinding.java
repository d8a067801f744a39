/*
 * Ties five views of a reminder row to a DrRemindOverTimeViewHolder: three text lines, a
 * background LinearLayout and a second time label. The constructor does all lookups against one
 * source view. unbind reverses them, with one call allowed per binding.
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

public class MsgListActivity$DrRemindOverTimeViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.DrRemindOverTimeViewHolder holder;

  @UiThread
  public MsgListActivity$DrRemindOverTimeViewHolder_ViewBinding(
      MsgListActivity.DrRemindOverTimeViewHolder holder, View source) {
    this.holder = holder;

    // mTvMsgTime comes from tv_time here, not tv_msg_time, so the row layout must define tv_time.
    holder.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvMsgTime'", TextView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    holder.ll_overtime_remind_bg = Utils.findRequiredViewAsType(source, R.id.ll_overtime_remind_bg, "field 'll_overtime_remind_bg'", LinearLayout.class);
    // Two separate time views are kept: tv_time in mTvMsgTime and tv_drivernews_msg_time in this
    // field.
    holder.mTvDrivernewsMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_msg_time, "field 'mTvDrivernewsMsgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.DrRemindOverTimeViewHolder holder = this.holder;
    // This guard makes a repeated unbind fail loudly instead of silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvMsgTime = null;
    holder.mTvTitle = null;
    holder.mTvContent = null;
    holder.ll_overtime_remind_bg = null;
    holder.mTvDrivernewsMsgTime = null;
  }
}
