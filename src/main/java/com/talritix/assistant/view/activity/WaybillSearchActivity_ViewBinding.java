/*
 * Generated ButterKnife binder for the waybill search screen. It looks up six TextViews for the
 * totals (number, count, transport price, weight, co-delivery and volume) by their R.id values and
 * assigns them to the activity's fields. findRequiredViewAsType fails when a view is missing or
 * has the wrong type. No listeners are bound, so unbind only nulls the six fields and throws
 * IllegalStateException if it is called again.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WaybillSearchActivity_ViewBinding implements Unbinder {
  private WaybillSearchActivity target;

  @UiThread
  public WaybillSearchActivity_ViewBinding(WaybillSearchActivity target) {
    // Uses the window's decor view as the root, so the views must already be in the content view
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillSearchActivity_ViewBinding(WaybillSearchActivity target, View source) {
    this.target = target;

    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_totals_num, "field 'mTvNum'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_totals_count, "field 'mTvCount'", TextView.class);
    target.mTvTransPrice = Utils.findRequiredViewAsType(source, R.id.tv_totals_transportation_price, "field 'mTvTransPrice'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.waybill_tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvCoDelivery = Utils.findRequiredViewAsType(source, R.id.waybill_tv_co_delivery, "field 'mTvCoDelivery'", TextView.class);
    target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_consignment_totals_volume, "field 'mTvVolume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
    target.mTvCount = null;
    target.mTvTransPrice = null;
    target.mTvWeight = null;
    target.mTvCoDelivery = null;
    target.mTvVolume = null;
  }
}
