/*
 * Binds a bank grid cell's icon and name views to the holder's fields by view id, and clears them
 * again on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountBankListActivity$BankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountBankListActivity.BankAdapter.ViewHolder target;

  @UiThread
  public AccountBankListActivity$BankAdapter$ViewHolder_ViewBinding(
      AccountBankListActivity.BankAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the cell layout or the view has a
    // different type.
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.IV_BANK, "field 'ivBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.TV_BANK, "field 'tvBank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBankListActivity.BankAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBank = null;
    target.tvBank = null;
  }
}
