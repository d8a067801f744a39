/*
 * Binds the menu activity's two text entries to its fields and forwards debounced taps on them to
 * the load and unload handlers. ButterKnife.bind in the activity's onCreate creates this binding
 * after the content view is set. unbind clears the fields and listeners and throws if called a
 * second time.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * 扫码装卸车-菜单
 * */
public class ScanVehicleMenuActivity_ViewBinding implements Unbinder {
  private ScanVehicleMenuActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's fields are cleared.
   */
  private View tvLoadView;
  private View tvUnloadView;

  @UiThread
  public ScanVehicleMenuActivity_ViewBinding(ScanVehicleMenuActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanVehicleMenuActivity_ViewBinding(final ScanVehicleMenuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_load, "field 'mTvLoad' and method 'clickGanxianLoad'");
    target.mTvLoad = Utils.castView(view, R.id.tv_load, "field 'mTvLoad'", TextView.class);
    tvLoadView = view;
    // Taps go through ButterKnife's debouncer, so taps that arrive before its main-thread
    // re-enable post are dropped and a double tap opens only one task list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGanxianLoad();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unload, "field 'mTvUnload' and method 'clickGanxianUnload'");
    target.mTvUnload = Utils.castView(view, R.id.tv_unload, "field 'mTvUnload'", TextView.class);
    tvUnloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGanxianUnload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanVehicleMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above catches any repeated call.
    this.target = null;

    target.mTvLoad = null;
    target.mTvUnload = null;

    tvLoadView.setOnClickListener(null);
    tvLoadView = null;
    tvUnloadView.setOnClickListener(null);
    tvUnloadView = null;
  }
}
