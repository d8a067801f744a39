package com.talritix.assistant.view.adapter;

import a.a1_2;
import a.i_2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills each ViewHolder field from the row view. findRequiredViewAsType throws when a view is
 * missing or has another type, so the row layout must hold all six ids with these widget types.
 */
public class MsgSetListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgSetListAdapter.ViewHolder target;

  @a1_2
  public MsgSetListAdapter$ViewHolder_ViewBinding(MsgSetListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, AppResources.ResourceIds.Id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, AppResources.ResourceIds.Id.ll, "field 'mLl'", LinearLayout.class);
    target.mTvMsgName = Utils.findRequiredViewAsType(source, AppResources.ResourceIds.Id.tv_msg_name, "field 'mTvMsgName'", TextView.class);
    target.mCbMsg = Utils.findRequiredViewAsType(source, AppResources.ResourceIds.Id.cb_msg, "field 'mCbMsg'", CheckBox.class);
    target.mLlItemMsgSound = Utils.findRequiredViewAsType(source, AppResources.ResourceIds.Id.ll_item_msg_sound, "field 'mLlItemMsgSound'", LinearLayout.class);
    target.mTvItemMsgSound = Utils.findRequiredViewAsType(source, AppResources.ResourceIds.Id.tv_item_msg_sound, "field 'mTvItemMsgSound'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    // A second call throws. After this the holder's fields are null and must not be used.
    MsgSetListAdapter.ViewHolder target = this.target;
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
