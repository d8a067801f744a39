/*
 * Wires the fields of VehicleOperateActivity to views in its layout and attaches a click handler
 * to the more view, and unbind undoes both. The constructor looks up each view by id under the
 * given root, assigns it to the matching field and keeps the more view, so that unbind can later
 * null those fields and detach the listener. Either constructor must run after the activity's
 * layout is in place, because every lookup is required.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.widget.common.AutoHeightGridView;

public class VehicleOperateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means unbinding already happened.
   */
  private VehicleOperateActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it; the activity's own field for this
   * view is nulled separately.
   */
  private View moreView;

  @UiThread
  public VehicleOperateActivity_ViewBinding(VehicleOperateActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleOperateActivity_ViewBinding(final VehicleOperateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field description when the id is absent or the view has
    // another type, so a layout change shows up here rather than as a later null.
    target.etNumberPlate = Utils.findRequiredViewAsType(source, R.id.et_number_plate, "field 'etNumberPlate'", EditText.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    target.tvCarSource = Utils.findRequiredViewAsType(source, R.id.tv_car_source, "field 'tvCarSource'", TextView.class);
    target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TextView.class);
    target.tvCarLen = Utils.findRequiredViewAsType(source, R.id.tv_car_len, "field 'tvCarLen'", TextView.class);
    target.etLoad = Utils.findRequiredViewAsType(source, R.id.et_load, "field 'etLoad'", EditText.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'etVolume'", EditText.class);
    target.tvInspectionTime = Utils.findRequiredViewAsType(source, R.id.tv_inspection_time, "field 'tvInspectionTime'", TextView.class);
    target.etCarAffiliatedUnits = Utils.findRequiredViewAsType(source, R.id.et_car_affiliated_units, "field 'etCarAffiliatedUnits'", EditText.class);
    target.etUnitsTel = Utils.findRequiredViewAsType(source, R.id.et_units_tel, "field 'etUnitsTel'", EditText.class);
    target.etCarOwnerName = Utils.findRequiredViewAsType(source, R.id.et_car_owner_name, "field 'etCarOwnerName'", EditText.class);
    target.etCarOwnerTel = Utils.findRequiredViewAsType(source, R.id.et_car_owner_tel, "field 'etCarOwnerTel'", EditText.class);
    target.etCarDriverName = Utils.findRequiredViewAsType(source, R.id.et_car_driver_name, "field 'etCarDriverName'", InstantAutoComplete.class);
    target.etCarDriverTel = Utils.findRequiredViewAsType(source, R.id.et_car_driver_tel, "field 'etCarDriverTel'", InstantAutoComplete.class);
    target.gvDriverLicense = Utils.findRequiredViewAsType(source, R.id.gv_driver_license, "field 'gvDriverLicense'", AutoHeightGridView.class);
    target.gvOperatingCertificate = Utils.findRequiredViewAsType(source, R.id.gv_operating_certificate, "field 'gvOperatingCertificate'", AutoHeightGridView.class);
    target.gvVehicle = Utils.findRequiredViewAsType(source, R.id.gv_vehicle, "field 'gvVehicle'", AutoHeightGridView.class);
    // Fetched untyped first because this view has two uses: it is cast into mTvMore and it
    // receives the click handler.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'more'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    moreView = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // double tap does not run more() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
    target.mllCarOwnerInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_owner_info, "field 'mllCarOwnerInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleOperateActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail at once instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumberPlate = null;
    target.tvOrganization = null;
    target.tvCarSource = null;
    target.tvCarModel = null;
    target.tvCarLen = null;
    target.etLoad = null;
    target.etVolume = null;
    target.tvInspectionTime = null;
    target.etCarAffiliatedUnits = null;
    target.etUnitsTel = null;
    target.etCarOwnerName = null;
    target.etCarOwnerTel = null;
    target.etCarDriverName = null;
    target.etCarDriverTel = null;
    target.gvDriverLicense = null;
    target.gvOperatingCertificate = null;
    target.gvVehicle = null;
    target.mTvMore = null;
    target.mllCarOwnerInfo = null;

    // Detaching the listener drops the view's reference to the anonymous handler, which holds the
    // activity.
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
