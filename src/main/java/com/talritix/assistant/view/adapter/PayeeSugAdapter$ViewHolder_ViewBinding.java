/*
 * Fills and later clears the single driverName text field of a PayeeSugAdapter.ViewHolder; unbind
 * may run only once after construction.
 */
package com.talritix.assistant.view.adapter;


import com.talritix.assistant.R;
import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PayeeSugAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayeeSugAdapter.ViewHolder target;

  @UiThread
  public PayeeSugAdapter$ViewHolder_ViewBinding(PayeeSugAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails at once if the row lacks a view with this id, or if that view is not a TextView.
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayeeSugAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverName = null;
  }
}
