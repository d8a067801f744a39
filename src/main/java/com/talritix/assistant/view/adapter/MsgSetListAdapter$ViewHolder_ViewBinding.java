/*
 * Fills the six view fields of a MsgSetListAdapter.ViewHolder from one inflated row, and later
 * clears them. The constructor does every lookup once, when the holder is built. unbind must come
 * after that and may run only once, since it drops its own reference to the holder.
 */
package com.talritix.assistant.view.adapter;


import com.talritix.assistant.R;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MsgSetListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgSetListAdapter.ViewHolder target;

  @UiThread
  public MsgSetListAdapter$ViewHolder_ViewBinding(MsgSetListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. A missing view or a
    // wrong type fails here, with the quoted field name in the message, so the row layout must
    // contain all six ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mTvMsgName = Utils.findRequiredViewAsType(source, R.id.tv_msg_name, "field 'mTvMsgName'", TextView.class);
    target.mCbMsg = Utils.findRequiredViewAsType(source, R.id.cb_msg, "field 'mCbMsg'", CheckBox.class);
    target.mLlItemMsgSound = Utils.findRequiredViewAsType(source, R.id.ll_item_msg_sound, "field 'mLlItemMsgSound'", LinearLayout.class);
    target.mTvItemMsgSound = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_sound, "field 'mTvItemMsgSound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSetListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; clearing this.target before the fields makes any
    // second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLl = null;
    target.mTvMsgName = null;
    target.mCbMsg = null;
    target.mLlItemMsgSound = null;
    target.mTvItemMsgSound = null;
  }
}
