/*
 * Binds the nine views of one task-list row onto the fields of a
 * ScanVehicleTaskListActivity.ViewHolder, and releases them again. The constructor looks each view
 * up by id in the row's view tree. unbind sets the same fields back to null, so a second unbind
 * call fails instead of running twice.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.StampView;

public class ScanVehicleTaskListActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private ScanVehicleTaskListActivity.ViewHolder target;

  @UiThread
  public ScanVehicleTaskListActivity$ViewHolder_ViewBinding(ScanVehicleTaskListActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type, and the quoted
    // field name appears in the message.
    target.mTvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'mTvBatchNum'", TextView.class);
    target.mStampView = Utils.findRequiredViewAsType(source, R.id.stamp_view, "field 'mStampView'", StampView.class);
    target.mTvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'mTvCarInfo'", TextView.class);
    target.mTvRouteInfo = Utils.findRequiredViewAsType(source, R.id.tv_route_info, "field 'mTvRouteInfo'", TextView.class);
    target.mTvBatchInfo = Utils.findRequiredViewAsType(source, R.id.tv_batch_info, "field 'mTvBatchInfo'", TextView.class);
    // The divider is kept as a plain View, so no type check is made for it.
    target.mVActionBarDivider = Utils.findRequiredView(source, R.id.v_action_bar_divider, "field 'mVActionBarDivider'");
    target.mTvActionBtn = Utils.findRequiredViewAsType(source, R.id.tv_action_btn, "field 'mTvActionBtn'", TextView.class);
    target.mTvAction2Btn = Utils.findRequiredViewAsType(source, R.id.tv_action2_btn, "field 'mTvAction2Btn'", TextView.class);
    target.mLlActionBar = Utils.findRequiredViewAsType(source, R.id.ll_action_bar, "field 'mLlActionBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanVehicleTaskListActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBatchNum = null;
    target.mStampView = null;
    target.mTvCarInfo = null;
    target.mTvRouteInfo = null;
    target.mTvBatchInfo = null;
    target.mVActionBarDivider = null;
    target.mTvActionBtn = null;
    target.mTvAction2Btn = null;
    target.mLlActionBar = null;
  }
}
