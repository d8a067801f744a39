package com.talritix.assistant.view.activity;

import a.a1_2;
import a.i_2;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import res.AppResources;

public class AccountBankListActivity_ViewBinding implements Unbinder {
  private AccountBankListActivity target;

  @a1_2
  public AccountBankListActivity_ViewBinding(AccountBankListActivity target) {
    // Without a source view, the fields are looked up in the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @a1_2
  public AccountBankListActivity_ViewBinding(AccountBankListActivity target, View source) {
    this.target = target;

    target.gvBank = Utils.findRequiredViewAsType(source, AppResources.id.GV_BANK, "field 'gvBank'", GridView.class);
  }

  @Override
  @i_2
  public void unbind() {
    AccountBankListActivity target = this.target;
    // A second unbind throws. target is cleared before the field is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvBank = null;
  }
}
