/*
 * Binds sixty-one view fields of a list row holder from the row's view tree and clears them again
 * in unbind. The constructor looks up each id as required and casts it to the field's declared
 * class. The layout passed as source must therefore contain every one of these ids, each with a
 * compatible view type. No click listeners are attached, so unbind only nulls the fields and the
 * holder reference, and a second unbind throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds the views of MsgListActivity's VH (layout item_msg_chat_list_detail), as ButterKnife's processor would from its @BindView fields:
 * each field by the id named after it.
 */
public class MsgListActivity$VH_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private MsgListActivity.VH holder;

  /**
   * source is the view tree searched. Any missing id or mismatched view class throws during
   * construction, and fields assigned before the failing line keep their values, leaving the
   * holder only partly filled.
   */
  public MsgListActivity$VH_ViewBinding(MsgListActivity.VH holder, View source) {
    this.holder = holder;

    // The lookups run in alphabetical order of field name, so when several ids are missing, the
    // exception names the first one in this order. The first fourteen fields, llChangeBg through
    // llWaybillReminder, must be LinearLayouts or subclasses of it in the layout.
    holder.llChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_change_bg, "field 'llChangeBg'", LinearLayout.class);
    holder.llChangeMsg = Utils.findRequiredViewAsType(source, R.id.ll_change_msg, "field 'llChangeMsg'", LinearLayout.class);
    holder.llDailyOperation = Utils.findRequiredViewAsType(source, R.id.ll_daily_operation, "field 'llDailyOperation'", LinearLayout.class);
    holder.llEarlyWarning = Utils.findRequiredViewAsType(source, R.id.ll_early_warning, "field 'llEarlyWarning'", LinearLayout.class);
    holder.llPayMsg = Utils.findRequiredViewAsType(source, R.id.ll_pay_msg, "field 'llPayMsg'", LinearLayout.class);
    holder.llReimburseMsg = Utils.findRequiredViewAsType(source, R.id.ll_reimburse_msg, "field 'llReimburseMsg'", LinearLayout.class);
    holder.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    holder.llWarningBg = Utils.findRequiredViewAsType(source, R.id.ll_warning_bg, "field 'llWarningBg'", LinearLayout.class);
    holder.llWarningDriver = Utils.findRequiredViewAsType(source, R.id.ll_warning_driver, "field 'llWarningDriver'", LinearLayout.class);
    holder.llWarningFromTo = Utils.findRequiredViewAsType(source, R.id.ll_warning_from_to, "field 'llWarningFromTo'", LinearLayout.class);
    holder.llWarningLastTime = Utils.findRequiredViewAsType(source, R.id.ll_warning_last_time, "field 'llWarningLastTime'", LinearLayout.class);
    holder.llWarningTime = Utils.findRequiredViewAsType(source, R.id.ll_warning_time, "field 'llWarningTime'", LinearLayout.class);
    holder.llWaybillBg = Utils.findRequiredViewAsType(source, R.id.ll_waybill_bg, "field 'llWaybillBg'", LinearLayout.class);
    holder.llWaybillReminder = Utils.findRequiredViewAsType(source, R.id.ll_waybill_reminder, "field 'llWaybillReminder'", LinearLayout.class);
    // reimburseDtail and tradeDtail are bound as RelativeLayout, so the layout elements behind
    // them must be RelativeLayouts or subclasses of it.
    holder.reimburseDtail = Utils.findRequiredViewAsType(source, R.id.reimburse_dtail, "field 'reimburseDtail'", RelativeLayout.class);
    holder.tradeDtail = Utils.findRequiredViewAsType(source, R.id.trade_dtail, "field 'tradeDtail'", RelativeLayout.class);
    // From here on, the fields are TextViews, forty-four in all, with one exception:
    // tvChangeDetail.
    holder.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    holder.tvCarAccount = Utils.findRequiredViewAsType(source, R.id.tv_car_account, "field 'tvCarAccount'", TextView.class);
    // This file sets no text on any of these views; it only stores references, and the views show
    // whatever the layout defines until other code fills them.
    holder.tvChangeContent = Utils.findRequiredViewAsType(source, R.id.tv_change_content, "field 'tvChangeContent'", TextView.class);
    // Bound as RelativeLayout; switching the layout element or the field to another view type
    // needs both sides changed together, or the cast here throws.
    holder.tvChangeDetail = Utils.findRequiredViewAsType(source, R.id.tv_change_detail, "field 'tvChangeDetail'", RelativeLayout.class);
    holder.tvChangeLine = Utils.findRequiredViewAsType(source, R.id.tv_change_line, "field 'tvChangeLine'", TextView.class);
    holder.tvChangeMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_change_msg_time, "field 'tvChangeMsgTime'", TextView.class);
    holder.tvChangeOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_change_order_number, "field 'tvChangeOrderNumber'", TextView.class);
    holder.tvChangeStatus = Utils.findRequiredViewAsType(source, R.id.tv_change_status, "field 'tvChangeStatus'", TextView.class);
    holder.tvChangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_change_title, "field 'tvChangeTitle'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
    // The pay and trade text views sit in this alphabetical run rather than beside their
    // containers; grouping them by purpose would not change how the binding behaves.
    holder.tvPayMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_msg_time, "field 'tvPayMsgTime'", TextView.class);
    holder.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    holder.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    // All five reimburse text views are required, so a layout variant without any one of them
    // fails here, even for rows that never show reimbursement data.
    holder.tvReimburseAmount = Utils.findRequiredViewAsType(source, R.id.tv_reimburse_amount, "field 'tvReimburseAmount'", TextView.class);
    holder.tvReimburseMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_reimburse_msg_time, "field 'tvReimburseMsgTime'", TextView.class);
    holder.tvReimbursePerson = Utils.findRequiredViewAsType(source, R.id.tv_reimburse_person, "field 'tvReimbursePerson'", TextView.class);
    holder.tvReimburseTime = Utils.findRequiredViewAsType(source, R.id.tv_reimburse_time, "field 'tvReimburseTime'", TextView.class);
    holder.tvReimburseTitle = Utils.findRequiredViewAsType(source, R.id.tv_reimburse_title, "field 'tvReimburseTitle'", TextView.class);
    holder.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    holder.tvRevenue = Utils.findRequiredViewAsType(source, R.id.tv_revenue, "field 'tvRevenue'", TextView.class);
    holder.tvTradeNum = Utils.findRequiredViewAsType(source, R.id.tv_trade_num, "field 'tvTradeNum'", TextView.class);
    holder.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
    // Each warning value view and its matching …Title label are separate required ids, so both
    // must stay in the layout.
    holder.tvWarningContent = Utils.findRequiredViewAsType(source, R.id.tv_warning_content, "field 'tvWarningContent'", TextView.class);
    holder.tvWarningDate = Utils.findRequiredViewAsType(source, R.id.tv_warning_date, "field 'tvWarningDate'", TextView.class);
    holder.tvWarningFrom = Utils.findRequiredViewAsType(source, R.id.tv_warning_from, "field 'tvWarningFrom'", TextView.class);
    holder.tvWarningLastTime = Utils.findRequiredViewAsType(source, R.id.tv_warning_last_time, "field 'tvWarningLastTime'", TextView.class);
    holder.tvWarningLastTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_warning_last_time_title, "field 'tvWarningLastTimeTitle'", TextView.class);
    holder.tvWarningMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_warning_msg_time, "field 'tvWarningMsgTime'", TextView.class);
    holder.tvWarningName = Utils.findRequiredViewAsType(source, R.id.tv_warning_name, "field 'tvWarningName'", TextView.class);
    holder.tvWarningNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_warning_name_title, "field 'tvWarningNameTitle'", TextView.class);
    holder.tvWarningStartTime = Utils.findRequiredViewAsType(source, R.id.tv_warning_start_time, "field 'tvWarningStartTime'", TextView.class);
    holder.tvWarningStartTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_warning_start_time_title, "field 'tvWarningStartTimeTitle'", TextView.class);
    holder.tvWarningTitle = Utils.findRequiredViewAsType(source, R.id.tv_warning_title, "field 'tvWarningTitle'", TextView.class);
    holder.tvWarningTo = Utils.findRequiredViewAsType(source, R.id.tv_warning_to, "field 'tvWarningTo'", TextView.class);
    // The waybill account value and its title label are bound separately, just like the warning
    // pairs above.
    holder.tvWaybillAccount = Utils.findRequiredViewAsType(source, R.id.tv_waybill_account, "field 'tvWaybillAccount'", TextView.class);
    holder.tvWaybillAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_waybill_account_title, "field 'tvWaybillAccountTitle'", TextView.class);
    holder.tvWaybillApplication = Utils.findRequiredViewAsType(source, R.id.tv_waybill_application, "field 'tvWaybillApplication'", TextView.class);
    holder.tvWaybillCreate = Utils.findRequiredViewAsType(source, R.id.tv_waybill_create, "field 'tvWaybillCreate'", TextView.class);
    holder.tvWaybillModify = Utils.findRequiredViewAsType(source, R.id.tv_waybill_modify, "field 'tvWaybillModify'", TextView.class);
    holder.tvWaybillModifyContent = Utils.findRequiredViewAsType(source, R.id.tv_waybill_modify_content, "field 'tvWaybillModifyContent'", TextView.class);
    holder.tvWaybillModifyTime = Utils.findRequiredViewAsType(source, R.id.tv_waybill_modify_time, "field 'tvWaybillModifyTime'", TextView.class);
    holder.tvWaybillMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_waybill_msg_time, "field 'tvWaybillMsgTime'", TextView.class);
    holder.tvWaybillNumber = Utils.findRequiredViewAsType(source, R.id.tv_waybill_number, "field 'tvWaybillNumber'", TextView.class);
    holder.tvWaybillTitle = Utils.findRequiredViewAsType(source, R.id.tv_waybill_title, "field 'tvWaybillTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the nulling below still reaches the
    // holder.
    MsgListActivity.VH holder = this.holder;
    // A second unbind throws here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above.
    this.holder = null;

    // Every field set in the constructor is nulled, sixty-one in all, so the holder keeps no views
    // after unbind, and any code that uses these fields afterwards gets a NullPointerException.
    // The order matches the constructor's but has no effect.
    holder.llChangeBg = null;
    holder.llChangeMsg = null;
    holder.llDailyOperation = null;
    holder.llEarlyWarning = null;
    holder.llPayMsg = null;
    holder.llReimburseMsg = null;
    holder.llRemark = null;
    holder.llWarningBg = null;
    holder.llWarningDriver = null;
    holder.llWarningFromTo = null;
    holder.llWarningLastTime = null;
    holder.llWarningTime = null;
    holder.llWaybillBg = null;
    holder.llWaybillReminder = null;
    holder.reimburseDtail = null;
    holder.tradeDtail = null;
    holder.tvAmount = null;
    holder.tvCarAccount = null;
    holder.tvChangeContent = null;
    holder.tvChangeDetail = null;
    holder.tvChangeLine = null;
    holder.tvChangeMsgTime = null;
    holder.tvChangeOrderNumber = null;
    holder.tvChangeStatus = null;
    holder.tvChangeTitle = null;
    holder.tvDate = null;
    holder.tvMsgTime = null;
    holder.tvPayMsgTime = null;
    holder.tvPayTitle = null;
    holder.tvPayType = null;
    holder.tvReimburseAmount = null;
    holder.tvReimburseMsgTime = null;
    holder.tvReimbursePerson = null;
    holder.tvReimburseTime = null;
    holder.tvReimburseTitle = null;
    holder.tvRemark = null;
    holder.tvRevenue = null;
    holder.tvTradeNum = null;
    holder.tvTradeTime = null;
    holder.tvWarningContent = null;
    holder.tvWarningDate = null;
    holder.tvWarningFrom = null;
    holder.tvWarningLastTime = null;
    holder.tvWarningLastTimeTitle = null;
    holder.tvWarningMsgTime = null;
    holder.tvWarningName = null;
    holder.tvWarningNameTitle = null;
    holder.tvWarningStartTime = null;
    holder.tvWarningStartTimeTitle = null;
    holder.tvWarningTitle = null;
    holder.tvWarningTo = null;
    holder.tvWaybillAccount = null;
    holder.tvWaybillAccountTitle = null;
    holder.tvWaybillApplication = null;
    holder.tvWaybillCreate = null;
    holder.tvWaybillModify = null;
    holder.tvWaybillModifyContent = null;
    holder.tvWaybillModifyTime = null;
    holder.tvWaybillMsgTime = null;
    holder.tvWaybillNumber = null;
    holder.tvWaybillTitle = null;
  }
}
