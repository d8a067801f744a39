/*
 * Binds the single driver-name TextView of a DriverInfoSugAdapter.ViewHolder and clears it on
 * unbind(). The lookup throws IllegalStateException if the view is missing, and a second unbind()
 * throws as well.
 */
package com.talritix.assistant.view.adapter;


import com.talritix.assistant.R;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DriverInfoSugAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DriverInfoSugAdapter.ViewHolder target;

  @UiThread
  public DriverInfoSugAdapter$ViewHolder_ViewBinding(DriverInfoSugAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverInfoSugAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverName = null;
  }
}
