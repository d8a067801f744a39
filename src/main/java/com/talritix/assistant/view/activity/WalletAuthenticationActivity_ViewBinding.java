/*
 * Binds the seven views of WalletAuthenticationActivity's layout to that activity's fields and
 * clears them again. The one-argument constructor searches the window's decor view, and the
 * two-argument one uses the given root; findRequiredViewAsType throws when an id is missing or the
 * view has another type. unbind nulls the target reference first and then every bound field.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletAuthenticationActivity_ViewBinding implements Unbinder {
  private WalletAuthenticationActivity target;

  @UiThread
  public WalletAuthenticationActivity_ViewBinding(WalletAuthenticationActivity target) {
    // The activity's content view must already be set, because the lookup starts from the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletAuthenticationActivity_ViewBinding(WalletAuthenticationActivity target, View source) {
    this.target = target;

    // Lookups run in field order, so the first failure throws and leaves the later fields
    // unassigned.
    target.llAuthenticate = Utils.findRequiredViewAsType(source, R.id.llayout_authenticate, "field 'llAuthenticate'", LinearLayout.class);
    target.holder = Utils.findRequiredViewAsType(source, R.id.holder, "field 'holder'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", EditText.class);
    target.imagePositive = Utils.findRequiredViewAsType(source, R.id.image_positive, "field 'imagePositive'", ImageView.class);
    target.imageNegative = Utils.findRequiredViewAsType(source, R.id.image_negative, "field 'imageNegative'", ImageView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", Button.class);
    target.tvAuthHint = Utils.findRequiredViewAsType(source, R.id.tv_auth_hint, "field 'tvAuthHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAuthenticationActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAuthenticate = null;
    target.holder = null;
    target.idCard = null;
    target.imagePositive = null;
    target.imageNegative = null;
    target.commit = null;
    target.tvAuthHint = null;
  }
}
