/*
 * Looks up five required views in an activity's layout, stores them in the activity's fields, and
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view, while the two-argument form accepts any root view. Each lookup throws if the id is absent
 * or the view is not of the requested type, so the layout must keep these ids and types.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountAddBankcardActivity_ViewBinding implements Unbinder {
  private AccountAddBankcardActivity target;

  @UiThread
  public AccountAddBankcardActivity_ViewBinding(AccountAddBankcardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAddBankcardActivity_ViewBinding(AccountAddBankcardActivity target, View source) {
    this.target = target;

    target.etHolder = Utils.findRequiredViewAsType(source, R.id.holder, "field 'etHolder'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'etCardNum'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'etTel'", EditText.class);
    target.tvOpenBank = Utils.findRequiredViewAsType(source, R.id.open_bank, "field 'tvOpenBank'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAddBankcardActivity target = this.target;
    // A second unbind fails here because the first call already set target to null, so each
    // binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields read null, so any code touching them later must
    // check for that.
    target.etHolder = null;
    target.etCardNum = null;
    target.etTel = null;
    target.tvOpenBank = null;
    target.btnCommit = null;
  }
}
