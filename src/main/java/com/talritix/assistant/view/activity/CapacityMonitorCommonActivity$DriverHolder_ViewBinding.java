/*
 * Looks up the three views of one driver list row inside the row's root view and stores them on a
 * DriverHolder, and unbind() later detaches them. Each lookup is required, so a row layout missing
 * any of these ids fails at bind time instead of leaving a null field.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CapacityMonitorCommonActivity$DriverHolder_ViewBinding implements Unbinder {
  private CapacityMonitorCommonActivity.DriverHolder target;

  @UiThread
  public CapacityMonitorCommonActivity$DriverHolder_ViewBinding(CapacityMonitorCommonActivity.DriverHolder target,
      View source) {
    this.target = target;

    target.mLLFrameItem = Utils.findRequiredViewAsType(source, R.id.ll_frame_item, "field 'mLLFrameItem'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CapacityMonitorCommonActivity.DriverHolder target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLFrameItem = null;
    target.mContent = null;
    target.ivTag = null;
  }
}
