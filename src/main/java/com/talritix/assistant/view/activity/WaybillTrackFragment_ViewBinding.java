/*
 * Binds WaybillTrackFragment's view fields to views found under the given root and clears them in
 * unbind. Every lookup is optional, so a layout without one of these ids leaves that field null
 * instead of failing, and code that uses the fields must allow for null. No click listeners are
 * set, so unbind only nulls the fields and throws if it is called twice.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public final class WaybillTrackFragment_ViewBinding implements Unbinder {
  private WaybillTrackFragment target;

  /**
   * Only a constructor that takes the root view exists, so the caller supplies the fragment's
   * inflated view.
   */
  @UiThread
  public WaybillTrackFragment_ViewBinding(WaybillTrackFragment target, View source) {
    this.target = target;

    target.mWaybillStatus = Utils.findOptionalViewAsType(source, R.id.tv_waybill_status, "field 'mWaybillStatus'", TextView.class);
    target.mVehicleNone = Utils.findOptionalViewAsType(source, R.id.ll_vehicle_none, "field 'mVehicleNone'", LinearLayout.class);
    target.mBatch = Utils.findOptionalViewAsType(source, R.id.tv_batch, "field 'mBatch'", TextView.class);
    target.mVehicleNum = Utils.findOptionalViewAsType(source, R.id.tv_vehicle_num, "field 'mVehicleNum'", TextView.class);
    target.mDriverName = Utils.findOptionalViewAsType(source, R.id.tv_driver_name, "field 'mDriverName'", TextView.class);
    target.mDriverTel = Utils.findOptionalViewAsType(source, R.id.tv_driver_tel, "field 'mDriverTel'", TextView.class);
    target.mDriverTelFragment = Utils.findOptionalViewAsType(source, R.id.ll_driver_tel, "field 'mDriverTelFragment'", LinearLayout.class);
    target.mVehicleInfo = Utils.findOptionalViewAsType(source, R.id.ll_vehicle_info, "field 'mVehicleInfo'", LinearLayout.class);
    target.mLlFootmarkPanel = Utils.findOptionalViewAsType(source, R.id.ll_footmark_panel, "field 'mLlFootmarkPanel'", LinearLayout.class);
    target.mTvTrace = Utils.findOptionalViewAsType(source, R.id.tv_trace, "field 'mTvTrace'", TextView.class);
    target.mTvAddImg = Utils.findOptionalViewAsType(source, R.id.ll_add_img, "field 'mTvAddImg'", TextView.class);
  }

  @Override
  public void unbind() {
    WaybillTrackFragment target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaybillStatus = null;
    target.mVehicleNone = null;
    target.mBatch = null;
    target.mVehicleNum = null;
    target.mDriverName = null;
    target.mDriverTel = null;
    target.mDriverTelFragment = null;
    target.mVehicleInfo = null;
    target.mLlFootmarkPanel = null;
    target.mTvTrace = null;
    target.mTvAddImg = null;
  }
}
