/*
 * Attaches a marker view and three text views of a notice row to a NoticeViewHolder, and detaches
 * them on unbind, which works once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$NoticeViewHolder_ViewBinding implements Unbinder {
  private MsgListActivity.NoticeViewHolder holder;

  @UiThread
  public MsgListActivity$NoticeViewHolder_ViewBinding(MsgListActivity.NoticeViewHolder holder,
      View source) {
    this.holder = holder;

    // mVNew uses findRequiredView without a type, so any View with id v_new fits; only its
    // presence is checked.
    holder.mVNew = Utils.findRequiredView(source, R.id.v_new, "field 'mVNew'");
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The time here is tv_time, stored under the field name mTvTime rather than mTvMsgTime.
    holder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.NoticeViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mVNew = null;
    holder.mTvTitle = null;
    holder.mTvContent = null;
    holder.mTvTime = null;
  }
}
