/*
 * Looks up five views of the recharge screen in a root view and stores them in the activity's
 * fields. unbind clears those fields again, and may run only once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightListView;

/**
 * Binds the recharge screen's views: the recharge types, the amount, the card number, the commit
 * button and the pay modes.
 */
public class WalletRechargeActivity_ViewBinding implements Unbinder {
  private WalletRechargeActivity target;

  @UiThread
  public WalletRechargeActivity_ViewBinding(WalletRechargeActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletRechargeActivity_ViewBinding(WalletRechargeActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from the root or has another view type; the
    // quoted field name appears in the error.
    target.mRvUseType = Utils.findRequiredViewAsType(source, R.id.rv_use_type, "field 'mRvUseType'", RecyclerView.class);
    target.rechargeAmount = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'rechargeAmount'", EditText.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardNum'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.lvPayMode = Utils.findRequiredViewAsType(source, R.id.pay_mode, "field 'lvPayMode'", AutoHeightListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRechargeActivity target = this.target;
    // A second unbind throws. target is cleared first, so the activity is released even though the
    // fields are nulled afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvUseType = null;
    target.rechargeAmount = null;
    target.cardNum = null;
    target.btnCommit = null;
    target.lvPayMode = null;
  }
}
