/*
 * Binds the views of ScanVehicleCreateLoadTaskActivity to its fields and sends taps on four of
 * them to its handler methods. Every lookup starts from the given root and fails on a missing id,
 * so the constructor must run after the activity's content view is set. unbind reverses all of
 * this and may be called only once per binding.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.EditCancelText;

public class ScanVehicleCreateLoadTaskActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null there, which marks the
   * binding as released.
   */
  private ScanVehicleCreateLoadTaskActivity target;

  /**
   * Clickable views are kept here so unbind can remove the listeners it attached; the views that
   * only fill fields need no such handle.
   */
  private View llCarView;
  private View llCitiesView;
  private View tvStartScanView;
  private View llPreLoadListView;

  @UiThread
  public ScanVehicleCreateLoadTaskActivity_ViewBinding(ScanVehicleCreateLoadTaskActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanVehicleCreateLoadTaskActivity_ViewBinding(final ScanVehicleCreateLoadTaskActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast for the field, stored for
    // unbind and given its listener.
    View view;
    // A missing id or a view of the wrong type throws here, and the quoted text names the field in
    // the error message.
    target.mTvCarBatch = Utils.findRequiredViewAsType(source, R.id.tv_car_batch, "field 'mTvCarBatch'", EditCancelText.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'mLlCar' and method 'clickSelectCar'");
    target.mLlCar = Utils.castView(view, R.id.ll_car, "field 'mLlCar'", LinearLayout.class);
    llCarView = view;
    // ButterKnife's debouncing listener drops a click that arrives before its re-enable post runs
    // on the main thread, so a fast double tap reaches clickSelectCar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectCar();
      }
    });
    target.mTvCities = Utils.findRequiredViewAsType(source, R.id.tv_cities, "field 'mTvCities'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cities, "field 'mLlCities' and method 'clickSelectCities'");
    target.mLlCities = Utils.castView(view, R.id.ll_cities, "field 'mLlCities'", LinearLayout.class);
    llCitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectCities();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_scan_btn, "field 'mTvStartScanBtn' and method 'clickScan'");
    target.mTvStartScanBtn = Utils.castView(view, R.id.tv_start_scan_btn, "field 'mTvStartScanBtn'", TextView.class);
    tvStartScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickScan();
      }
    });
    target.mIvCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'mIvCar'", ImageView.class);
    target.mIvCities = Utils.findRequiredViewAsType(source, R.id.iv_cities, "field 'mIvCities'", ImageView.class);
    target.mIvPreLoadList = Utils.findRequiredViewAsType(source, R.id.iv_pre_load_list, "field 'mIvPreLoadList'", ImageView.class);
    target.mTvPreLoadList = Utils.findRequiredViewAsType(source, R.id.tv_pre_load_list, "field 'mTvPreLoadList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pre_load_list, "field 'mLlPreLoadList' and method 'clickPreLoadList'");
    target.mLlPreLoadList = Utils.castView(view, R.id.ll_pre_load_list, "field 'mLlPreLoadList'", LinearLayout.class);
    llPreLoadListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPreLoadList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanVehicleCreateLoadTaskActivity target = this.target;
    // A second call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referring to the activity before any other
    // step runs.
    this.target = null;

    target.mTvCarBatch = null;
    target.mTvCarNum = null;
    target.mLlCar = null;
    target.mTvCities = null;
    target.mLlCities = null;
    target.mTvStartScanBtn = null;
    target.mIvCar = null;
    target.mIvCities = null;
    target.mIvPreLoadList = null;
    target.mTvPreLoadList = null;
    target.mLlPreLoadList = null;

    // Listeners are removed so the views no longer hold anonymous classes that reference the
    // activity.
    llCarView.setOnClickListener(null);
    llCarView = null;
    llCitiesView.setOnClickListener(null);
    llCitiesView = null;
    tvStartScanView.setOnClickListener(null);
    tvStartScanView = null;
    llPreLoadListView.setOnClickListener(null);
    llPreLoadListView = null;
  }
}
