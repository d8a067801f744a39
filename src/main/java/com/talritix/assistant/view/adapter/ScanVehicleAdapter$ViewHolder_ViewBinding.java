/*
 * Binds the view fields of a ScanVehicleAdapter row holder to views found by id in the inflated
 * row, and clears them again on unbind. The constructor must run first. unbind then nulls every
 * field it set and may run only once per binding.
 */
package com.talritix.assistant.view.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were bound. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private ScanVehicleAdapter.ViewHolder mTarget;

  @UiThread
  public ScanVehicleAdapter$ViewHolder_ViewBinding(ScanVehicleAdapter.ViewHolder target,
      View source) {
    mTarget = target;

    // Each lookup fails at once if the id is missing from the row layout or the view has another
    // type. The quoted field name appears in that error.
    target.mLlLoad = Utils.findRequiredViewAsType(source, R.id.llLoad, "field 'mLlLoad'", LinearLayout.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'mTvOrderNum'", TextView.class);
    target.mTvGName = Utils.findRequiredViewAsType(source, R.id.tvGName, "field 'mTvGName'", TextView.class);
    target.mTvErrorReason = Utils.findRequiredViewAsType(source, R.id.tvErrorReason, "field 'mTvErrorReason'", TextView.class);
    target.mTvScanCount = Utils.findRequiredViewAsType(source, R.id.tvScanCount, "field 'mTvScanCount'", TextView.class);
    target.mTvAbnCount = Utils.findRequiredViewAsType(source, R.id.tvAbnCount, "field 'mTvAbnCount'", TextView.class);
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'mTvTotalCount'", TextView.class);
    target.mIvAction = Utils.findRequiredViewAsType(source, R.id.ivAction, "field 'mIvAction'", ImageView.class);
    // These two are looked up as plain View, so no type check applies.
    target.mVCurFlag = Utils.findRequiredView(source, R.id.vCurFlag, "field 'mVCurFlag'");
    target.mLlOrder = Utils.findRequiredView(source, R.id.llOrder, "field 'mLlOrder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanVehicleAdapter.ViewHolder target = mTarget;
    // Throws instead of doing nothing, so a repeated unbind is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mLlLoad = null;
    target.mTvOrderNum = null;
    target.mTvGName = null;
    target.mTvErrorReason = null;
    target.mTvScanCount = null;
    target.mTvAbnCount = null;
    target.mTvTotalCount = null;
    target.mIvAction = null;
    target.mVCurFlag = null;
    target.mLlOrder = null;
  }
}
