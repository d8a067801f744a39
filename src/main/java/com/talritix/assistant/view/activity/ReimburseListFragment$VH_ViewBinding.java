/*
 * Fills and clears the view fields of a reimbursement list row holder from the row's root view.
 * Each field is a required lookup, so the row layout must contain every id with the matching view
 * class. unbind nulls the fields and may be called only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.StampView;

public class ReimburseListFragment$VH_ViewBinding implements Unbinder {
  /**
   * Row holder being filled. It is null after unbind, which makes a repeated unbind throw.
   */
  private ReimburseListFragment.VH target;

  @UiThread
  public ReimburseListFragment$VH_ViewBinding(ReimburseListFragment.VH target, View source) {
    this.target = target;

    // Throws if the id is absent from the row view or the view is not a TextView; the quoted text
    // names the field in that error.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.stamp = Utils.findRequiredViewAsType(source, R.id.stamp, "field 'stamp'", StampView.class);
    target.ivFeeIcon = Utils.findRequiredViewAsType(source, R.id.iv_fee_icon, "field 'ivFeeIcon'", ImageView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimburseListFragment.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNo = null;
    target.tvCompany = null;
    target.stamp = null;
    target.ivFeeIcon = null;
    target.tvFee = null;
    target.tvTime = null;
    target.llContainer = null;
  }
}
