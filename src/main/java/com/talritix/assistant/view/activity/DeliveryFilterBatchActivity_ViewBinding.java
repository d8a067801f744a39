/*
 * Connects a DeliveryFilterBatchActivity to its layout. The constructor looks up each required
 * view under a root, stores it into the activity's fields, and attaches click handlers that
 * forward to the activity's deliveryTime, finishTime, confirm and cancel methods. Views with
 * handlers are also kept in this object so that unbind can detach their listeners after clearing
 * the activity's fields. unbind may run only once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.InstantAutoComplete;

public class DeliveryFilterBatchActivity_ViewBinding implements Unbinder {
  private DeliveryFilterBatchActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; the activity's own
   * fields are cleared separately.
   */
  private View viewDeliveryTime;

  private View viewFinishTime;

  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public DeliveryFilterBatchActivity_ViewBinding(DeliveryFilterBatchActivity target) {
    // With no explicit root, lookups search the whole window through its decor view, so the
    // content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryFilterBatchActivity_ViewBinding(final DeliveryFilterBatchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent, and the message names the quoted field or
    // method. The AsType and castView variants also throw when the view is not of the stated
    // class.
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.spBatchState = Utils.findRequiredViewAsType(source, R.id.sp_batch_state, "field 'spBatchState'", Spinner.class);
    // tv_delivery_time is both stored as tvDeliveryTime and wired to deliveryTime, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime' and method 'deliveryTime'");
    target.tvDeliveryTime = Utils.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    viewDeliveryTime = view;
    // The debounced listener drops a repeat click that arrives before the previous one has been
    // released on the main thread, so a quick double tap does not call the target twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deliveryTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime' and method 'finishTime'");
    target.tvFinishTime = Utils.castView(view, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    viewFinishTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishTime();
      }
    });
    target.iacCarNumber = Utils.findRequiredViewAsType(source, R.id.iac_car_number, "field 'iacCarNumber'", InstantAutoComplete.class);
    target.iacDriverName = Utils.findRequiredViewAsType(source, R.id.iac_driver_name, "field 'iacDriverName'", InstantAutoComplete.class);
    target.evBatchNumber = Utils.findRequiredViewAsType(source, R.id.ev_batch_number, "field 'evBatchNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryFilterBatchActivity target = this.target;
    // A second unbind finds target null and throws. target is cleared before anything else, so
    // that check holds on every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCompany = null;
    target.spBatchState = null;
    target.tvDeliveryTime = null;
    target.tvFinishTime = null;
    target.iacCarNumber = null;
    target.iacDriverName = null;
    target.evBatchNumber = null;

    // The anonymous handlers capture target, so removing them stops the views from reaching the
    // activity.
    viewDeliveryTime.setOnClickListener(null);
    viewDeliveryTime = null;
    viewFinishTime.setOnClickListener(null);
    viewFinishTime = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
