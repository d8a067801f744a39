/*
 * Binds the title, list, back text, two buttons and bottom row of a CurtainViewHolder to its
 * fields, searching under the root view the caller passes in. No click listeners are set, so
 * unbind only nulls the fields, and it can run once.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleBaseActivity$CurtainViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private ScanVehicleBaseActivity.CurtainViewHolder target;

  @UiThread
  public ScanVehicleBaseActivity$CurtainViewHolder_ViewBinding(
      ScanVehicleBaseActivity.CurtainViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or has the wrong widget class, so the
    // holder's layout must contain all six ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvBtnBack = Utils.findRequiredViewAsType(source, R.id.tv_btn_back, "field 'mTvBtnBack'", TextView.class);
    target.mBtnSplit = Utils.findRequiredViewAsType(source, R.id.btn_split, "field 'mBtnSplit'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanVehicleBaseActivity.CurtainViewHolder target = this.target;
    // Fails before nulling anything if bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvBtnBack = null;
    target.mBtnSplit = null;
    target.mBtnConfirm = null;
    target.mLlBottom = null;
  }
}
