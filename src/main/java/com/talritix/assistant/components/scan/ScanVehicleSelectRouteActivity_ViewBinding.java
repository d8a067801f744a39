/*
 * Connects ScanVehicleSelectRouteActivity to its layout. The constructor finds the recycler view
 * and assigns it to mRecyclerView, and routes clicks on the confirm view to clickConfirm() through
 * a debouncing listener. unbind() undoes both and may run only once.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleSelectRouteActivity_ViewBinding implements Unbinder {
  private ScanVehicleSelectRouteActivity target;

  private View viewConfirm;

  @UiThread
  public ScanVehicleSelectRouteActivity_ViewBinding(ScanVehicleSelectRouteActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanVehicleSelectRouteActivity_ViewBinding(final ScanVehicleSelectRouteActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'clickConfirm'");
    // Kept so unbind() can remove the click listener.
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanVehicleSelectRouteActivity target = this.target;
    // A second unbind fails at once because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
