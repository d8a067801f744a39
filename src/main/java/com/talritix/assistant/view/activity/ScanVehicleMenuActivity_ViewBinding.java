/*
 * Binds ScanVehicleMenuActivity's two menu buttons with ButterKnife, storing them in mTvLoad and
 * mTvUnload and routing their clicks to clickGanxianLoad and clickGanxianUnload. The button views
 * are also kept here so unbind can remove their listeners after clearing the fields, and unbind
 * may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleMenuActivity_ViewBinding implements Unbinder {
  private ScanVehicleMenuActivity target;

  private View viewTvGanxianLoadBtn;

  private View viewTvGanxianUnloadBtn;

  @UiThread
  public ScanVehicleMenuActivity_ViewBinding(ScanVehicleMenuActivity target) {
    // The layout must be set before binding, as onCreate does, because lookups start at the
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanVehicleMenuActivity_ViewBinding(final ScanVehicleMenuActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a TextView fails here with an error quoting this
    // description.
    view = Utils.findRequiredView(source, R.id.tv_ganxian_load_btn, "field 'mTvLoad' and method 'clickGanxianLoad'");
    target.mTvLoad = Utils.castView(view, R.id.tv_ganxian_load_btn, "field 'mTvLoad'", TextView.class);
    viewTvGanxianLoadBtn = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // cleared, so one quick double tap opens one task list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGanxianLoad();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ganxian_unload_btn, "field 'mTvUnload' and method 'clickGanxianUnload'");
    target.mTvUnload = Utils.castView(view, R.id.tv_ganxian_unload_btn, "field 'mTvUnload'", TextView.class);
    viewTvGanxianUnloadBtn = view;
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
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLoad = null;
    target.mTvUnload = null;

    // Detaching the listeners drops the references they hold to the activity.
    viewTvGanxianLoadBtn.setOnClickListener(null);
    viewTvGanxianLoadBtn = null;
    viewTvGanxianUnloadBtn.setOnClickListener(null);
    viewTvGanxianUnloadBtn = null;
  }
}
