/*
 * Binds the activity's bank grid field by view id and clears it on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountBankListActivity_ViewBinding implements Unbinder {
  private AccountBankListActivity target;

  @UiThread
  public AccountBankListActivity_ViewBinding(AccountBankListActivity target) {
    // Uses the window's decor view as the root to search, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBankListActivity_ViewBinding(AccountBankListActivity target, View source) {
    this.target = target;

    target.gvBank = Utils.findRequiredViewAsType(source, R.id.GV_BANK, "field 'gvBank'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBankListActivity target = this.target;
    // Unbinding twice throws; the first call drops both the target and gvBank.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvBank = null;
  }
}
