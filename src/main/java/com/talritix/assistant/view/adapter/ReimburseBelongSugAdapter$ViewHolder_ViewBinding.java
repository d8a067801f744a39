package com.talritix.assistant.view.adapter;

import a.a1_2;
import a.i_2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the one suggestion text. The row layout must hold driver_name as a TextView, or
 * construction throws.
 */
public class ReimburseBelongSugAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReimburseBelongSugAdapter.ViewHolder target;

  @a1_2
  public ReimburseBelongSugAdapter$ViewHolder_ViewBinding(ReimburseBelongSugAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.driverName = Utils.findRequiredViewAsType(source, AppResources.ResourceIds.Id.driver_name, "field 'driverName'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    // A second unbind throws, and the holder's field is null afterwards.
    ReimburseBelongSugAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverName = null;
  }
}
