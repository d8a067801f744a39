/*
 * Butter Knife binding for AccountManagerGuideDialog. It finds the required tv_know view under a
 * root and assigns it to the dialog's field, and unbind clears that field.
 */
package com.talritix.assistant.view.widget.dialog;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AccountManagerGuideDialog_ViewBinding implements Unbinder {
  private AccountManagerGuideDialog target;

  @UiThread
  public AccountManagerGuideDialog_ViewBinding(AccountManagerGuideDialog target) {
    // Searches the decor view of the dialog's window, which needs the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerGuideDialog_ViewBinding(AccountManagerGuideDialog target, View source) {
    this.target = target;

    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerGuideDialog target = this.target;
    // Throws on a repeated unbind, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKnow = null;
  }
}
