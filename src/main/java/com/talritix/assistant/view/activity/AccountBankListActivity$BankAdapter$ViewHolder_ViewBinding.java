package com.talritix.assistant.view.activity;

import a.a1_2;
import a.i_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import res.AppResources;

/**
 * Binds the holder's fields to views by id. findRequiredViewAsType throws if a view is missing or
 * has another type.
 */
public class AccountBankListActivity$BankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountBankListActivity.BankAdapter.ViewHolder target;

  @a1_2
  public AccountBankListActivity$BankAdapter$ViewHolder_ViewBinding(
      AccountBankListActivity.BankAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivBank = Utils.findRequiredViewAsType(source, AppResources.id.IV_BANK, "field 'ivBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, AppResources.id.TV_BANK, "field 'tvBank'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    AccountBankListActivity.BankAdapter.ViewHolder target = this.target;
    // A second unbind throws. target is cleared first, so this binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item views.
    target.ivBank = null;
    target.tvBank = null;
  }
}
