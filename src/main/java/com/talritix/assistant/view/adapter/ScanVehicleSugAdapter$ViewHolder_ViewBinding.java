/*
 * Binds the three text views of a ScanVehicleSugAdapter row holder to views found by id in the
 * inflated row, and clears them again on unbind.
 */
package com.talritix.assistant.view.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleSugAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScanVehicleSugAdapter.ViewHolder target;

  @UiThread
  public ScanVehicleSugAdapter$ViewHolder_ViewBinding(ScanVehicleSugAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted field name goes into that error message.
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvStationInfo = Utils.findRequiredViewAsType(source, R.id.tv_station_info, "field 'mTvStationInfo'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ScanVehicleSugAdapter.ViewHolder target = this.target;
    // A second unbind call lands here because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNum = null;
    target.mTvStationInfo = null;
    target.mTvTime = null;
  }
}
