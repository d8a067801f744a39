/*
 * Binds the three view fields of a BatchInfoAdapter row holder to views in its row layout by id,
 * and clears them again on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarBatchDetailFragment$BatchInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarBatchDetailFragment.BatchInfoAdapter.ViewHolder target;

  @UiThread
  public CarBatchDetailFragment$BatchInfoAdapter$ViewHolder_ViewBinding(CarBatchDetailFragment.BatchInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name in its message if the id is missing
    // from the row or has the wrong view type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mDotLine = Utils.findRequiredView(source, R.id.view_dot_line, "field 'mDotLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBatchDetailFragment.BatchInfoAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once, because target is nulled on the next line and a second
    // call then fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mDotLine = null;
  }
}
