/*
 * Generated ButterKnife binder for the records fragment. The constructor finds R.id.expandList in
 * the given view and assigns it to the fragment's field, failing if the view is missing or of the
 * wrong type. unbind clears that field and can run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WaybillHandingRecordsFragment_ViewBinding implements Unbinder {
  private WaybillHandingRecordsFragment target;

  @UiThread
  public WaybillHandingRecordsFragment_ViewBinding(WaybillHandingRecordsFragment target,
      View source) {
    this.target = target;

    target.expandList = Utils.findRequiredViewAsType(source, R.id.expandList, "field 'expandList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillHandingRecordsFragment target = this.target;
    // A second unbind finds target already null and throws, which catches double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandList = null;
  }
}
