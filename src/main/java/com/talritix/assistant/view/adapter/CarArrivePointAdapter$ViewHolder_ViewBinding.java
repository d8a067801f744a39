/*
 * Wires a CarArrivePointAdapter.ViewHolder to its row layout. The constructor looks up eight child
 * views of the inflated row by resource id and stores each one in the holder's matching field.
 * unbind() later sets the same fields back to null. Each lookup throws IllegalStateException, with
 * the field name in its message, if the view is missing or has another type, so the row layout
 * must contain all eight ids.
 */
package com.talritix.assistant.view.adapter;


import com.talritix.assistant.R;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CarArrivePointAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind(); null afterwards marks the bindings as cleared.
   */
  private CarArrivePointAdapter.ViewHolder target;

  @UiThread
  public CarArrivePointAdapter$ViewHolder_ViewBinding(CarArrivePointAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvPointIcon = Utils.findRequiredViewAsType(source, R.id.tv_point_icon, "field 'mTvPointIcon'", TextView.class);
    target.mVDown = Utils.findRequiredView(source, R.id.v_down, "field 'mVDown'");
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarArrivePointAdapter.ViewHolder target = this.target;
    // A second unbind() call fails here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPointIcon = null;
    target.mVDown = null;
    target.mTvPoint = null;
    target.mTvTime = null;
    target.mIvArrow = null;
    target.mLlTitle = null;
    target.mLlContent = null;
    target.mSpace = null;
  }
}
