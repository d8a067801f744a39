/*
 * Fills the SelectViewHolder's six view fields from an inflated item view and clears them again on
 * unbind(). ButterKnife.bind finds this class by the holder's binary class name with _ViewBinding
 * appended, which is why the name contains a dollar sign.
 */
package com.talritix.assistant.view.widget;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PopwindowSelectAgentCollectionExchange$SelectViewHolder_ViewBinding implements Unbinder {
  private PopwindowSelectAgentCollectionExchange.SelectViewHolder holder;

  @UiThread
  public PopwindowSelectAgentCollectionExchange$SelectViewHolder_ViewBinding(
      PopwindowSelectAgentCollectionExchange.SelectViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is missing or, for typed lookups, if the view has another type;
    // the quoted text names the field in that message.
    holder.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    holder.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    holder.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    holder.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    holder.splitLine = Utils.findRequiredView(source, R.id.split_line, "field 'splitLine'");
    holder.splitLineLeft = Utils.findRequiredView(source, R.id.split_line_left, "field 'splitLineLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PopwindowSelectAgentCollectionExchange.SelectViewHolder holder = this.holder;
    // A second unbind() throws because the first one already cleared this.holder.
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
