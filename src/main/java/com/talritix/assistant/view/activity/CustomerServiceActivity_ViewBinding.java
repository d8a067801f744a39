/*
 * Connects the four contact rows and the phone label of CustomerServiceActivity to its fields by
 * id, and clears them in unbind. Each lookup throws if its id is missing under the source view.
 * Calling unbind a second time throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Without an explicit root, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong class, naming the
    // field from the quoted text.
    target.llCallTel = Utils.findRequiredViewAsType(source, R.id.ko, "field 'llCallTel'", LinearLayout.class);
    target.tvCallTel = Utils.findRequiredViewAsType(source, R.id.yL, "field 'tvCallTel'", TextView.class);
    target.llCallWechat = Utils.findRequiredViewAsType(source, R.id.lo, "field 'llCallWechat'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.Mp, "field 'llFeedback'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A null target means unbind already ran, so the repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCallTel = null;
    target.tvCallTel = null;
    target.llCallWechat = null;
    target.llFeedback = null;
  }
}
