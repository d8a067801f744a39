/*
 * Connects ScanVehicleCreateLoadTaskActivity to its layout through ButterKnife. The constructor
 * looks up each required view by id, casts it into the activity's fields and attaches click
 * listeners that call the activity's handlers. The four clickable views are also kept in this
 * object so unbind can detach their listeners. unbind may run only once; it clears the activity's
 * view fields and listeners so the activity no longer refers to the views.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

public class ScanVehicleCreateLoadTaskActivity_ViewBinding implements Unbinder {
  private ScanVehicleCreateLoadTaskActivity target;

  private View viewLlCar;

  private View viewLlCities;

  private View viewTvStartScanBtn;

  private View viewLlPreLoadList;

  @UiThread
  public ScanVehicleCreateLoadTaskActivity_ViewBinding(ScanVehicleCreateLoadTaskActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the layout must
    // already be set on the activity, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanVehicleCreateLoadTaskActivity_ViewBinding(final ScanVehicleCreateLoadTaskActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type, so layout changes must keep these ids and classes.
    target.mTvCarBatch = Utils.findRequiredViewAsType(source, R.id.tv_car_batch, "field 'mTvCarBatch'", EditCancelText.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    // Clickable views are found first, then cast into their field and kept in viewLlCar for
    // unbind; the description names both the field and the handler for error messages.
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'mLlCar' and method 'clickSelectCar'");
    target.mLlCar = Utils.castView(view, R.id.ll_car, "field 'mLlCar'", LinearLayout.class);
    viewLlCar = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // cleared, so a quick double tap calls clickSelectCar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectCar();
      }
    });
    target.mTvCities = Utils.findRequiredViewAsType(source, R.id.tv_cities, "field 'mTvCities'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cities, "field 'mLlCities' and method 'clickSelectCities'");
    target.mLlCities = Utils.castView(view, R.id.ll_cities, "field 'mLlCities'", LinearLayout.class);
    viewLlCities = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectCities();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_scan_btn, "field 'mTvStartScanBtn' and method 'clickScan'");
    target.mTvStartScanBtn = Utils.castView(view, R.id.tv_start_scan_btn, "field 'mTvStartScanBtn'", TextView.class);
    viewTvStartScanBtn = view;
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
    viewLlPreLoadList = view;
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
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Listeners are removed from the kept views because each one refers to the activity through
    // target.
    viewLlCar.setOnClickListener(null);
    viewLlCar = null;
    viewLlCities.setOnClickListener(null);
    viewLlCities = null;
    viewTvStartScanBtn.setOnClickListener(null);
    viewTvStartScanBtn = null;
    viewLlPreLoadList.setOnClickListener(null);
    viewLlPreLoadList = null;
  }
}
