/*
 * Binds the fourteen views of the WaybillViewForSettle card to its fields by id and clears them
 * again on unbind.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.library.widget.common.GridLayoutRecyclerView;

public class WaybillViewForSettle_ViewBinding implements Unbinder {
  private WaybillViewForSettle target;

  /**
   * The card inflates its layout into itself, so the card serves as both the target and the source
   * searched for the views.
   */
  @UiThread
  public WaybillViewForSettle_ViewBinding(WaybillViewForSettle target) {
    this(target, target);
  }

  /**
   * Each field is looked up as a required view of the stated class, so the layout must contain
   * every id; otherwise binding throws an exception that names the field.
   */
  @UiThread
  public WaybillViewForSettle_ViewBinding(WaybillViewForSettle target, View source) {
    this.target = target;

    target.mWaybill = Utils.findRequiredViewAsType(source, R.id.WAYBILL, "field 'mWaybill'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.TIME, "field 'mTime'", TextView.class);
    target.mFromCity = Utils.findRequiredViewAsType(source, R.id.FROM_CITY, "field 'mFromCity'", TextView.class);
    target.mToCity = Utils.findRequiredViewAsType(source, R.id.TO_CITY, "field 'mToCity'", TextView.class);
    target.mConsignor = Utils.findRequiredViewAsType(source, R.id.CONSIGNOR, "field 'mConsignor'", TextView.class);
    target.mConsignee = Utils.findRequiredViewAsType(source, R.id.CONSIGNEE, "field 'mConsignee'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.CHECKBOX, "field 'mCheckbox'", CheckBox.class);
    target.mTvAllUnsettle = Utils.findRequiredViewAsType(source, R.id.TV_ALL_UNSETTLE, "field 'mTvAllUnsettle'", TextView.class);
    target.mTvSettle = Utils.findRequiredViewAsType(source, R.id.TV_SETTLE, "field 'mTvSettle'", TextView.class);
    target.mIvToggle = Utils.findRequiredViewAsType(source, R.id.IV_TOGGLE, "field 'mIvToggle'", ImageView.class);
    target.mRvCost = Utils.findRequiredViewAsType(source, R.id.RV_COST, "field 'mRvCost'", GridLayoutRecyclerView.class);
    target.mWaybillContent = Utils.findRequiredViewAsType(source, R.id.WAYBILL_CONTENT, "field 'mWaybillContent'", LinearLayout.class);
    target.mRlCost = Utils.findRequiredViewAsType(source, R.id.RL_COST, "field 'mRlCost'", RelativeLayout.class);
    target.mLlRv = Utils.findRequiredViewAsType(source, R.id.LL_RV, "field 'mLlRv'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException because the first one clears the target reference.
   * After unbind every bound field on the card is null, so no card method that touches those views
   * may run afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    WaybillViewForSettle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaybill = null;
    target.mTime = null;
    target.mFromCity = null;
    target.mToCity = null;
    target.mConsignor = null;
    target.mConsignee = null;
    target.mCheckbox = null;
    target.mTvAllUnsettle = null;
    target.mTvSettle = null;
    target.mIvToggle = null;
    target.mRvCost = null;
    target.mWaybillContent = null;
    target.mRlCost = null;
    target.mLlRv = null;
  }
}
