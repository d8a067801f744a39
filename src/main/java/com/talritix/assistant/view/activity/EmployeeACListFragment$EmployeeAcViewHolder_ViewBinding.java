package com.talritix.assistant.view.activity;

import a.a1_2;
import a.i_2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import res.AppResources;

import com.talritix.library.widget.StampView;

/**
 * Fills the holder's view fields by resource ID. findRequiredViewAsType throws if a view is
 * missing or has another type.
 */
public class EmployeeACListFragment$EmployeeAcViewHolder_ViewBinding implements Unbinder {
  private EmployeeACListFragment.EmployeeAcViewHolder target;

  @a1_2
  public EmployeeACListFragment$EmployeeAcViewHolder_ViewBinding(
      EmployeeACListFragment.EmployeeAcViewHolder target, View source) {
    this.target = target;

    target.tvPointName = Utils.findRequiredViewAsType(source, AppResources.Id.tv_point_name, "field 'tvPointName'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, AppResources.Id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, AppResources.Id.tv_operator, "field 'tvOperator'", TextView.class);
    target.svStatus = Utils.findRequiredViewAsType(source, AppResources.Id.sv_status, "field 'svStatus'", StampView.class);
  }

  @Override
  @i_2
  public void unbind() {
    EmployeeACListFragment.EmployeeAcViewHolder target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item views.
    target.tvPointName = null;
    target.tvFreight = null;
    target.tvOperator = null;
    target.svStatus = null;
  }
}
