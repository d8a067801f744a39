package com.talritix.assistant.view.widget.dialog;

import a.a1_2;
import a.i_2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import resources.R;

public class AccountManagerGuideDialog_ViewBinding implements Unbinder {
  private AccountManagerGuideDialog target;

  @a1_2
  public AccountManagerGuideDialog_ViewBinding(AccountManagerGuideDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @a1_2
  public AccountManagerGuideDialog_ViewBinding(AccountManagerGuideDialog target, View source) {
    this.target = target;

    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    AccountManagerGuideDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKnow = null;
  }
}
