/*
 * Fills the activity's view fields by looking each one up by R.id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root.
 * Utils.findRequiredViewAsType is given each field's name for its error message. unbind nulls the
 * stored target first, so it works only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.view.widget.SugLayout;

import com.talritix.assistant.R;

/**
 * Holds the activity between binding and unbind; null means the bindings are already cleared.
 */
public class AccountWithdrawActivity_ViewBinding implements Unbinder {
  private AccountWithdrawActivity target;

  @UiThread
  public AccountWithdrawActivity_ViewBinding(AccountWithdrawActivity target) {
    // Binds against the whole window, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountWithdrawActivity_ViewBinding(AccountWithdrawActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type, or the binding fails with a message naming
    // the field.
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankcardNum = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_num, "field 'tvBankcardNum'", TextView.class);
    target.tvTransBankcard = Utils.findRequiredViewAsType(source, R.id.tv_trans_bankcard, "field 'tvTransBankcard'", TextView.class);
    target.llBankcard = Utils.findRequiredViewAsType(source, R.id.ll_bankcard, "field 'llBankcard'", LinearLayout.class);
    target.withdrawAccount = Utils.findRequiredViewAsType(source, R.id.withdraw_account, "field 'withdrawAccount'", EditText.class);
    target.tvWithdrawLimit = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_limit, "field 'tvWithdrawLimit'", TextView.class);
    target.tvWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'tvWithdrawAmount'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.tvPayDateDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_date_desc, "field 'tvPayDateDesc'", TextView.class);
    target.llRoute = Utils.findRequiredViewAsType(source, R.id.ll_route, "field 'llRoute'", LinearLayout.class);
    target.mViewRoute = Utils.findRequiredViewAsType(source, R.id.view_route, "field 'mViewRoute'", SugLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountWithdrawActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.ivBank = null;
    target.tvBankName = null;
    target.tvBankcardNum = null;
    target.tvTransBankcard = null;
    target.llBankcard = null;
    target.withdrawAccount = null;
    target.tvWithdrawLimit = null;
    target.tvWithdrawAmount = null;
    target.btnCommit = null;
    target.tvPayDateDesc = null;
    target.llRoute = null;
    target.mViewRoute = null;
  }
}
