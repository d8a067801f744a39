/*
 * Binds the seven balance-screen views of WalletBalanceActivity to its fields and clears them
 * again. The one-argument constructor searches the window's decor view, and the other searches the
 * given root; findRequiredViewAsType throws when an id is missing or the view has another type.
 * unbind drops the target first, then nulls every field.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletBalanceActivity_ViewBinding implements Unbinder {
  private WalletBalanceActivity target;

  @UiThread
  public WalletBalanceActivity_ViewBinding(WalletBalanceActivity target) {
    // The activity's content view must be set before this runs, because the lookup starts from the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletBalanceActivity_ViewBinding(WalletBalanceActivity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.normalDesc = Utils.findRequiredViewAsType(source, R.id.normal_desc, "field 'normalDesc'", TextView.class);
    target.normalAmount = Utils.findRequiredViewAsType(source, R.id.normal_amount, "field 'normalAmount'", TextView.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.insDesc = Utils.findRequiredViewAsType(source, R.id.ins_desc, "field 'insDesc'", TextView.class);
    target.insAmount = Utils.findRequiredViewAsType(source, R.id.ins_amount, "field 'insAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletBalanceActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.btnCommit = null;
    target.normalDesc = null;
    target.normalAmount = null;
    target.tvWithdraw = null;
    target.insDesc = null;
    target.insAmount = null;
  }
}
