package com.talritix.assistant.view.activity;

import a.a1_2;
import a.i_2;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import res.R;

/**
 * Binds expandList from the source view. The lookup throws if the id is missing. unbind may run
 * only once, and a second call throws IllegalStateException.
 */
public class WaybillHandingRecordsFragment_ViewBinding implements Unbinder {
  private WaybillHandingRecordsFragment target;

  @a1_2
  public WaybillHandingRecordsFragment_ViewBinding(WaybillHandingRecordsFragment target,
      View source) {
    this.target = target;

    target.expandList = Utils.findRequiredViewAsType(source, R.id.expandList, "field 'expandList'", ExpandableListView.class);
  }

  @Override
  @i_2
  public void unbind() {
    WaybillHandingRecordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandList = null;
  }
}
