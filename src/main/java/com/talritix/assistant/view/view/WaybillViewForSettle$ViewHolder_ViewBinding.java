/*
 * Binds the three views of WaybillViewForSettle's cost-item holder by id and clears them again on
 * unbind.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WaybillViewForSettle$ViewHolder_ViewBinding implements Unbinder {
  private WaybillViewForSettle.ViewHolder target;

  /**
   * Each required lookup throws when the view is missing from source or has another class, so the
   * item layout must contain all three ids.
   */
  @UiThread
  public WaybillViewForSettle$ViewHolder_ViewBinding(WaybillViewForSettle.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvTick = Utils.findRequiredViewAsType(source, R.id.IV_TICK, "field 'mIvTick'", ImageView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.TV_COST, "field 'mTvCost'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.LL_CONTAINER, "field 'mLlContainer'", LinearLayout.class);
  }

  /**
   * May run only once: the first call drops the target and nulls its fields, and any later call
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    WaybillViewForSettle.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTick = null;
    target.mTvCost = null;
    target.mLlContainer = null;
  }
}
