/*
 * Connects AddTransactionActivity's fields to views in a given view tree and routes clicks on
 * three of those views to the activity's order(), point() and submit() methods. The constructor
 * runs once, when the activity binds; every view lookup and listener is set up there. unbind()
 * undoes it all: it nulls each bound field and detaches the three listeners. It can succeed only
 * once per binding, because the target reference is cleared on the first call.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class AddTransactionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value marks this binding as already cleared.
   */
  private AddTransactionActivity target;

  /**
   * The clickable views are kept here only so unbind() can detach their listeners later.
   */
  private View orderView;

  private View auditPointView;

  private View submitView;

  @UiThread
  public AddTransactionActivity_ViewBinding(AddTransactionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTransactionActivity_ViewBinding(final AddTransactionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cott_order, "field 'cottOrder' and method 'order'");
    target.cottOrder = Utils.castView(view, R.id.cott_order, "field 'cottOrder'", CreateOrderTextText.class);
    // Kept so unbind() can reach this view after the field on target has been nulled.
    orderView = view;
    // The debouncing listener drops a rapid repeat tap, so a double tap does not run order()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_audit_point, "field 'cottAuditPoint' and method 'point'");
    target.cottAuditPoint = Utils.castView(view, R.id.cott_audit_point, "field 'cottAuditPoint'", CreateOrderTextText.class);
    auditPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.point();
      }
    });
    // The views from here to cottCreaseReason are bound as plain fields without listeners, so no
    // extra reference is kept for them.
    target.llWaybillFeeInfo = Utils.findRequiredViewAsType(source, R.id.ll_waybill_fee_info, "field 'llWaybillFeeInfo'", LinearLayout.class);
    target.tvBillingDate = Utils.findRequiredViewAsType(source, R.id.tv_billing_date, "field 'tvBillingDate'", TextView.class);
    target.tvCorName = Utils.findRequiredViewAsType(source, R.id.tv_cor_name, "field 'tvCorName'", TextView.class);
    target.tvCeeName = Utils.findRequiredViewAsType(source, R.id.tv_cee_name, "field 'tvCeeName'", TextView.class);
    target.tvGName = Utils.findRequiredViewAsType(source, R.id.tv_g_name, "field 'tvGName'", TextView.class);
    target.tv_GN = Utils.findRequiredViewAsType(source, R.id.tv_g_n, "field 'tv_GN'", TextView.class);
    target.tvGWeight = Utils.findRequiredViewAsType(source, R.id.tv_g_weight, "field 'tvGWeight'", TextView.class);
    target.tvGVolume = Utils.findRequiredViewAsType(source, R.id.tv_g_volume, "field 'tvGVolume'", TextView.class);
    target.tvCashreturn = Utils.findRequiredViewAsType(source, R.id.tv_cashreturn, "field 'tvCashreturn'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvRebate = Utils.findRequiredViewAsType(source, R.id.tv_rebate, "field 'tvRebate'", TextView.class);
    target.tvPayBilling = Utils.findRequiredViewAsType(source, R.id.tv_pay_billing, "field 'tvPayBilling'", TextView.class);
    target.tvPayMonthly = Utils.findRequiredViewAsType(source, R.id.tv_pay_monthly, "field 'tvPayMonthly'", TextView.class);
    target.tvPayOwed = Utils.findRequiredViewAsType(source, R.id.tv_pay_owed, "field 'tvPayOwed'", TextView.class);
    target.tvPayReceipt = Utils.findRequiredViewAsType(source, R.id.tv_pay_receipt, "field 'tvPayReceipt'", TextView.class);
    target.tvPayArrival = Utils.findRequiredViewAsType(source, R.id.tv_pay_arrival, "field 'tvPayArrival'", TextView.class);
    target.tvPayCredit = Utils.findRequiredViewAsType(source, R.id.tv_pay_credit, "field 'tvPayCredit'", TextView.class);
    target.tvCoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery, "field 'tvCoDelivery'", TextView.class);
    target.tvPayCoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_pay_co_delivery, "field 'tvPayCoDelivery'", TextView.class);
    target.tvCoDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery_fee, "field 'tvCoDeliveryFee'", TextView.class);
    target.tvCoPayAdv = Utils.findRequiredViewAsType(source, R.id.tv_co_pay_adv, "field 'tvCoPayAdv'", TextView.class);
    target.etMoveCashreturn = Utils.findRequiredViewAsType(source, R.id.et_move_cashreturn, "field 'etMoveCashreturn'", EditText.class);
    target.etMoveDiscount = Utils.findRequiredViewAsType(source, R.id.et_move_discount, "field 'etMoveDiscount'", EditText.class);
    target.etMoveRebate = Utils.findRequiredViewAsType(source, R.id.et_move_rebate, "field 'etMoveRebate'", EditText.class);
    target.etMovePayBilling = Utils.findRequiredViewAsType(source, R.id.et_move_pay_billing, "field 'etMovePayBilling'", EditText.class);
    target.etMovePayMonthly = Utils.findRequiredViewAsType(source, R.id.et_move_pay_monthly, "field 'etMovePayMonthly'", EditText.class);
    target.etMovePayOwed = Utils.findRequiredViewAsType(source, R.id.et_move_pay_owed, "field 'etMovePayOwed'", EditText.class);
    target.etMovePayReceipt = Utils.findRequiredViewAsType(source, R.id.et_move_pay_receipt, "field 'etMovePayReceipt'", EditText.class);
    target.etMovePayArrival = Utils.findRequiredViewAsType(source, R.id.et_move_pay_arrival, "field 'etMovePayArrival'", EditText.class);
    target.etMovePayCredit = Utils.findRequiredViewAsType(source, R.id.et_move_pay_credit, "field 'etMovePayCredit'", EditText.class);
    target.etMoveCoDelivery = Utils.findRequiredViewAsType(source, R.id.et_move_co_delivery, "field 'etMoveCoDelivery'", EditText.class);
    target.etMovePayCoDelivery = Utils.findRequiredViewAsType(source, R.id.et_move_pay_co_delivery, "field 'etMovePayCoDelivery'", EditText.class);
    target.etMoveCoDeliveryFee = Utils.findRequiredViewAsType(source, R.id.et_move_co_delivery_fee, "field 'etMoveCoDeliveryFee'", EditText.class);
    target.etMoveCoPayAdv = Utils.findRequiredViewAsType(source, R.id.et_move_co_pay_adv, "field 'etMoveCoPayAdv'", EditText.class);
    // This field is cast to CreateOrderTextEdit, not CreateOrderTextText like the two clickable
    // rows above.
    target.cottCreaseReason = Utils.findRequiredViewAsType(source, R.id.cott_crease_reason, "field 'cottCreaseReason'", CreateOrderTextEdit.class);
    // The submit view only gets a click handler and no field on the activity, so submitView is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  /**
   * Must be called at most once; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local first so this.target can be cleared before the fields are nulled.
    AddTransactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared up front, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // Nulling the fields lets the activity stop holding its views once the bindings are gone.
    target.cottOrder = null;
    target.cottAuditPoint = null;
    target.llWaybillFeeInfo = null;
    target.tvBillingDate = null;
    target.tvCorName = null;
    target.tvCeeName = null;
    target.tvGName = null;
    target.tv_GN = null;
    target.tvGWeight = null;
    target.tvGVolume = null;
    target.tvCashreturn = null;
    target.tvDiscount = null;
    target.tvRebate = null;
    target.tvPayBilling = null;
    target.tvPayMonthly = null;
    target.tvPayOwed = null;
    target.tvPayReceipt = null;
    target.tvPayArrival = null;
    target.tvPayCredit = null;
    target.tvCoDelivery = null;
    target.tvPayCoDelivery = null;
    target.tvCoDeliveryFee = null;
    target.tvCoPayAdv = null;
    target.etMoveCashreturn = null;
    target.etMoveDiscount = null;
    target.etMoveRebate = null;
    target.etMovePayBilling = null;
    target.etMovePayMonthly = null;
    target.etMovePayOwed = null;
    target.etMovePayReceipt = null;
    target.etMovePayArrival = null;
    target.etMovePayCredit = null;
    target.etMoveCoDelivery = null;
    target.etMovePayCoDelivery = null;
    target.etMoveCoDeliveryFee = null;
    target.etMoveCoPayAdv = null;
    target.cottCreaseReason = null;

    // The anonymous listeners capture target, so they must be removed; otherwise the views would
    // keep the activity reachable.
    orderView.setOnClickListener(null);
    orderView = null;
    auditPointView.setOnClickListener(null);
    auditPointView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
