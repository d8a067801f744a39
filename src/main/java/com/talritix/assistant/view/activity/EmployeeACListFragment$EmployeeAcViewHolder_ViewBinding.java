/*
 * Binds the four views of an EmployeeAcViewHolder row to its fields by resource id when built, and
 * sets those fields back to null on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.StampView;

public class EmployeeACListFragment$EmployeeAcViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, so it also records whether unbinding
   * has already run.
   */
  private EmployeeACListFragment.EmployeeAcViewHolder target;

  @UiThread
  public EmployeeACListFragment$EmployeeAcViewHolder_ViewBinding(
      EmployeeACListFragment.EmployeeAcViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks the id or the
    // view has another type.
    target.tvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'tvPointName'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperator'", TextView.class);
    target.svStatus = Utils.findRequiredViewAsType(source, R.id.sv_status, "field 'svStatus'", StampView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeACListFragment.EmployeeAcViewHolder target = this.target;
    // Unbinding works only once, and a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what lets the check above detect a repeated call.
    this.target = null;

    target.tvPointName = null;
    target.tvFreight = null;
    target.tvOperator = null;
    target.svStatus = null;
  }
}
