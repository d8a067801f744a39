/*
 * Connects the activity's views and click handlers and undoes that through ButterKnife's Unbinder.
 * The constructor looks up each view by id in the source view and casts it into the activity's
 * field. For the five clickable views it also keeps the view and installs a debouncing listener
 * that calls the matching click method. unbind nulls those activity fields, detaches the
 * listeners, and can run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarManagementFilterActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the binding as cleared.
   */
  private CarManagementFilterActivity target;

  /**
   * These five views are kept only so unbind can detach their listeners.
   */
  private View pointStationView;

  private View startStationView;

  private View statusView;

  private View timeView;

  private View confirmView;

  @UiThread
  public CarManagementFilterActivity_ViewBinding(CarManagementFilterActivity target) {
    // Looks ids up across the window's whole decor view, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarManagementFilterActivity_ViewBinding(final CarManagementFilterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent, so a layout missing
    // any of these views fails at bind time rather than on a later click.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'clickStatus'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    statusView = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so a double tap cannot open two pickers or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_start_station, "field 'mEtStartStation' and method 'clickStation'");
    target.mEtStartStation = Utils.castView(view, R.id.et_start_station, "field 'mEtStartStation'", TextView.class);
    startStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_point_station, "field 'mEtPointStation' and method 'clickPoint'");
    target.mEtPointStation = Utils.castView(view, R.id.et_point_station, "field 'mEtPointStation'", TextView.class);
    pointStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'clickTime'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTime();
      }
    });
    // The three text inputs have no click handler, so they are found and cast in one step and not
    // kept for unbinding.
    target.mEtBatchNum = Utils.findRequiredViewAsType(source, R.id.et_batch_num, "field 'mEtBatchNum'", EditText.class);
    target.mEtDriverName = Utils.findRequiredViewAsType(source, R.id.et_driver_name, "field 'mEtDriverName'", EditText.class);
    target.mEtDriverPhone = Utils.findRequiredViewAsType(source, R.id.et_driver_phone, "field 'mEtDriverPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "field 'mTvBtnConfirm' and method 'clickConfirm'");
    target.mTvBtnConfirm = Utils.castView(view, R.id.tv_btn_confirm, "field 'mTvBtnConfirm'", TextView.class);
    confirmView = view;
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
    CarManagementFilterActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mEtStartStation = null;
    target.mEtPointStation = null;
    target.mTvTime = null;
    target.mEtBatchNum = null;
    target.mEtDriverName = null;
    target.mEtDriverPhone = null;
    target.mTvBtnConfirm = null;

    // Removing the listeners releases the anonymous classes, which still refer to the activity
    // through the captured target.
    statusView.setOnClickListener(null);
    statusView = null;
    startStationView.setOnClickListener(null);
    startStationView = null;
    pointStationView.setOnClickListener(null);
    pointStationView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
