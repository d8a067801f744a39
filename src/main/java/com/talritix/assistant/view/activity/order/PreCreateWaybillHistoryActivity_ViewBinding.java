/*
 * Finds the footer totals and mode-switch views in the activity's window and stores them in the
 * activity's fields. unbind nulls them again and throws if called twice.
 */
package com.talritix.assistant.view.activity.order;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PreCreateWaybillHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private PreCreateWaybillHistoryActivity target;

  @UiThread
  public PreCreateWaybillHistoryActivity_ViewBinding(PreCreateWaybillHistoryActivity target) {
    // The window's decor view is the search root, so views anywhere in the window are found,
    // including those added by the bottom and title layouts.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreCreateWaybillHistoryActivity_ViewBinding(PreCreateWaybillHistoryActivity target, View source) {
    this.target = target;

    // Every lookup is required and typed. A missing id or a wrong view class throws here rather
    // than later on first use.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTransPrice = Utils.findRequiredViewAsType(source, R.id.tv_trans_price, "field 'mTvTransPrice'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvCoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery, "field 'mTvCoDelivery'", TextView.class);
    target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvSwitchMode = Utils.findRequiredViewAsType(source, R.id.tv_switch_mode, "field 'mTvSwitchMode'", TextView.class);
    target.mLlSwitchMode = Utils.findRequiredViewAsType(source, R.id.ll_switch_mode, "field 'mLlSwitchMode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreCreateWaybillHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind reaches the guard above and throws.
    this.target = null;

    target.mTvNum = null;
    target.mTvCount = null;
    target.mTvTransPrice = null;
    target.mTvWeight = null;
    target.mTvCoDelivery = null;
    target.mTvVolume = null;
    target.mLlBottom = null;
    target.mTvSwitchMode = null;
    target.mLlSwitchMode = null;
  }
}
