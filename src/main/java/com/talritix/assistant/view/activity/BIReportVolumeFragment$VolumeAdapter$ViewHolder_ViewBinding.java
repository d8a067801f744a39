/*
 * Binds the single label of a VolumeAdapter.ViewHolder by looking up tv_content as a TextView in
 * the item view. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class BIReportVolumeFragment$VolumeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BIReportVolumeFragment.VolumeAdapter.ViewHolder target;

  @UiThread
  public BIReportVolumeFragment$VolumeAdapter$ViewHolder_ViewBinding(
      BIReportVolumeFragment.VolumeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming tvContent, if the item layout lacks tv_content or that view is not a
    // TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIReportVolumeFragment.VolumeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
