/*
 * Binds the views of WalletAuthentedActivity's layout to that activity's fields and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument one looks
 * up nine view ids under the given root and assigns each one to the matching field;
 * findRequiredViewAsType throws if a view is absent or has another type. unbind may run only once
 * after construction, and it drops the target reference before nulling the fields.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WalletAuthentedActivity_ViewBinding implements Unbinder {
  private WalletAuthentedActivity target;

  @UiThread
  public WalletAuthentedActivity_ViewBinding(WalletAuthentedActivity target) {
    // Uses the whole window decor view as the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletAuthentedActivity_ViewBinding(WalletAuthentedActivity target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing id throws and leaves the later fields
    // unassigned.
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
    target.authStatus = Utils.findRequiredViewAsType(source, R.id.auth_status, "field 'authStatus'", TextView.class);
    target.holder = Utils.findRequiredViewAsType(source, R.id.holder, "field 'holder'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", TextView.class);
    target.imagePositive = Utils.findRequiredViewAsType(source, R.id.image_positive, "field 'imagePositive'", ImageView.class);
    target.imageNegative = Utils.findRequiredViewAsType(source, R.id.image_negative, "field 'imageNegative'", ImageView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips_1, "field 'tvTips1'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips_2, "field 'tvTips2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAuthentedActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings must not be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuth = null;
    target.authStatus = null;
    target.holder = null;
    target.idCard = null;
    target.imagePositive = null;
    target.imageNegative = null;
    target.ivTips = null;
    target.tvTips1 = null;
    target.tvTips2 = null;
  }
}
