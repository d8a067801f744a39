/*
 * Assigns AccountDetailActivity's view fields from views found under a root view and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so it needs the content view to be set beforehand.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the description string
    // names the field in that error.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvAmountReceivable = Utils.findRequiredViewAsType(source, R.id.tv_amount_receivable, "field 'tvAmountReceivable'", TextView.class);
    target.tvAmountPayable = Utils.findRequiredViewAsType(source, R.id.tv_amount_payable, "field 'tvAmountPayable'", TextView.class);
    target.tvAmountLock = Utils.findRequiredViewAsType(source, R.id.tv_amount_lock, "field 'tvAmountLock'", TextView.class);
    target.tvAmountAlarm = Utils.findRequiredViewAsType(source, R.id.tv_amount_alarm, "field 'tvAmountAlarm'", TextView.class);
    target.tvWithdrawLimit = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_limit, "field 'tvWithdrawLimit'", TextView.class);
    target.btnSettle = Utils.findRequiredViewAsType(source, R.id.btn_settle, "field 'btnSettle'", Button.class);
    target.btnTrade = Utils.findRequiredViewAsType(source, R.id.btn_trade, "field 'btnTrade'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity target = this.target;
    // Unbinding is allowed once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are nulled.
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
    target.tvBalance = null;
    target.tvAmountReceivable = null;
    target.tvAmountPayable = null;
    target.tvAmountLock = null;
    target.tvAmountAlarm = null;
    target.tvWithdrawLimit = null;
    target.btnSettle = null;
    target.btnTrade = null;
  }
}
