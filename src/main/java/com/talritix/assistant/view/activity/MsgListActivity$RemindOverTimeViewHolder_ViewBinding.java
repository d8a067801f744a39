/*
 * Binds five views of a reminder row into a RemindOverTimeViewHolder, using the same ids and field
 * names as the DrRemindOverTimeViewHolder binding. Lookups happen once in the constructor, and
 * unbind reverses them.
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

public class MsgListActivity$RemindOverTimeViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.RemindOverTimeViewHolder holder;

  @UiThread
  public MsgListActivity$RemindOverTimeViewHolder_ViewBinding(
      MsgListActivity.RemindOverTimeViewHolder holder, View source) {
    // The holder is stored before any lookup, so a lookup that throws leaves the fields assigned
    // before it still set.
    this.holder = holder;

    holder.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvMsgTime'", TextView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The background container is a LinearLayout, and tv_drivernews_msg_time gives a second time
    // label alongside tv_time.
    holder.ll_overtime_remind_bg = Utils.findRequiredViewAsType(source, R.id.ll_overtime_remind_bg, "field 'll_overtime_remind_bg'", LinearLayout.class);
    holder.mTvDrivernewsMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_msg_time, "field 'mTvDrivernewsMsgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.RemindOverTimeViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvMsgTime = null;
    holder.mTvTitle = null;
    holder.mTvContent = null;
    // The LinearLayout and the second time label are released like the text views, so none of them
    // outlive the binding.
    holder.ll_overtime_remind_bg = null;
    holder.mTvDrivernewsMsgTime = null;
  }
}
