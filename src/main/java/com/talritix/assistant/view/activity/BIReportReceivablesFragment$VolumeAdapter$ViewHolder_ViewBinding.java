/*
 * Binds the single tvContent TextView of a company-picker row holder from its item view, and
 * clears it again on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class BIReportReceivablesFragment$VolumeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BIReportReceivablesFragment.VolumeAdapter.ViewHolder target;

  @UiThread
  public BIReportReceivablesFragment$VolumeAdapter$ViewHolder_ViewBinding(BIReportReceivablesFragment.VolumeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Looks up tv_content in the row and fails if it is absent or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIReportReceivablesFragment.VolumeAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
