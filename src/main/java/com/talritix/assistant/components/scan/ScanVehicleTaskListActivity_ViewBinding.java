/*
 * Connects ScanVehicleTaskListActivity to its search panel and filter text view, found by id in a
 * given view tree. Filter clicks go to onClickFilter through a debouncing listener. unbind clears
 * both fields and detaches that listener; calling it a second time throws.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.SearchPanelView;

public class ScanVehicleTaskListActivity_ViewBinding implements Unbinder {
  private ScanVehicleTaskListActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View viewFilter;

  @UiThread
  public ScanVehicleTaskListActivity_ViewBinding(ScanVehicleTaskListActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view, so the
    // header layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanVehicleTaskListActivity_ViewBinding(final ScanVehicleTaskListActivity target,
      View source) {
    this.target = target;

    View view;
    target.spvSearch = Utils.findRequiredViewAsType(source, R.id.spv_search, "field 'spvSearch'", SearchPanelView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onClickFilter'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    viewFilter = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap opens
    // one filter dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanVehicleTaskListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spvSearch = null;
    target.tvFilter = null;

    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
