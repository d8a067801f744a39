package com.talritix.assistant.view.widget;

import a.a1_2;
import a.i_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import res.ResourceIds;

/**
 * Wires the row views of SelectViewHolder by resource id. Every lookup is required, so a row
 * layout missing any of these ids fails as soon as the holder is bound.
 */
public class PopwindowSelectAgentCollectionExchange$SelectViewHolder_ViewBinding implements Unbinder {
  private PopwindowSelectAgentCollectionExchange.SelectViewHolder holder;

  @a1_2
  public PopwindowSelectAgentCollectionExchange$SelectViewHolder_ViewBinding(
      PopwindowSelectAgentCollectionExchange.SelectViewHolder holder, View source) {
    this.holder = holder;

    holder.tvNumber = Utils.findRequiredViewAsType(source, ResourceIds.Id.tv_number, "field 'tvNumber'", TextView.class);
    holder.tvMoney = Utils.findRequiredViewAsType(source, ResourceIds.Id.tv_money, "field 'tvMoney'", TextView.class);
    holder.ivDelete = Utils.findRequiredViewAsType(source, ResourceIds.Id.iv_delete, "field 'ivDelete'", ImageView.class);
    holder.llItem = Utils.findRequiredViewAsType(source, ResourceIds.Id.ll_item, "field 'llItem'", LinearLayout.class);
    holder.splitLine = Utils.findRequiredView(source, ResourceIds.Id.split_line, "field 'splitLine'");
    holder.splitLineLeft = Utils.findRequiredView(source, ResourceIds.Id.split_line_left, "field 'splitLineLeft'");
  }

  @Override
  @i_2
  public void unbind() {
    // Unbinding works once; a second call throws. Nulling the fields drops the holder's references
    // to the row views.
    PopwindowSelectAgentCollectionExchange.SelectViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvNumber = null;
    holder.tvMoney = null;
    holder.ivDelete = null;
    holder.llItem = null;
    holder.splitLine = null;
    holder.splitLineLeft = null;
  }
}
