/*
 * Generated-style ButterKnife binder that fills the four annotated view fields of a
 * CarListActivity.ViewHolder from its item view and nulls them again on unbind; the holder
 * reference it keeps is what lets unbind run exactly once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarListActivity$ViewHolder_ViewBinding implements Unbinder {
  private CarListActivity.ViewHolder holder;

  @UiThread
  public CarListActivity$ViewHolder_ViewBinding(CarListActivity.ViewHolder holder, View view) {
    this.holder = holder;

    // Each lookup casts to the declared type and fails with the quoted field name if the id is
    // absent from the item layout.
    holder.mTvCarNum = Utils.findRequiredViewAsType(view, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    holder.mTvCarDriver = Utils.findRequiredViewAsType(view, R.id.tv_car_driver, "field 'mTvCarDriver'", TextView.class);
    holder.mTvCarInfo = Utils.findRequiredViewAsType(view, R.id.tv_car_info, "field 'mTvCarInfo'", TextView.class);
    holder.mVDivider = Utils.findRequiredView(view, R.id.v_division, "field 'mVDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListActivity.ViewHolder holder = this.holder;
    // A second unbind finds holder already null and throws instead of silently doing nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so even a partial clear counts as
    // unbound.
    this.holder = null;

    holder.mTvCarNum = null;
    holder.mTvCarDriver = null;
    holder.mTvCarInfo = null;
    holder.mVDivider = null;
  }
}
