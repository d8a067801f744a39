/*
 * Fills the six views of one AccountTradeRecordActivity.ViewHolder from its item view and clears
 * them again on unbind. The holder passes itself and its row view to ButterKnife.bind, which
 * reaches this class; every lookup is required and throws if an id is missing from the row layout.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountTradeRecordActivity$ViewHolder_ViewBinding implements Unbinder {
  private com.talritix.assistant.view.activity.AccountTradeRecordActivity.ViewHolder target;

  @UiThread
  public AccountTradeRecordActivity$ViewHolder_ViewBinding(com.talritix.assistant.view.activity.AccountTradeRecordActivity.ViewHolder target,
      View source) {
    this.target = target;

    // The field names do not follow the ids: tvWaybill is bound to the title id of the row, and
    // the quoted text is used only in the error message.
    target.tvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_tab_title_trade_record_item, "field 'tvWaybill'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_trade_record_item, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount_trade_record_item, "field 'tvAmount'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type_trade_record_item, "field 'tvType'", TextView.class);
    // Both divider views are bound as plain View with no cast, because only their visibility is
    // changed.
    target.layoutLine = Utils.findRequiredView(source, R.id.line_margin_trade_record_item, "field 'layoutLine'");
    target.layoutLineMarginLeft = Utils.findRequiredView(source, R.id.line_margin_left_trade_record_item, "field 'layoutLineMarginLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    com.talritix.assistant.view.activity.AccountTradeRecordActivity.ViewHolder target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaybill = null;
    target.tvTime = null;
    target.tvAmount = null;
    target.tvType = null;
    target.layoutLine = null;
    target.layoutLineMarginLeft = null;
  }
}
