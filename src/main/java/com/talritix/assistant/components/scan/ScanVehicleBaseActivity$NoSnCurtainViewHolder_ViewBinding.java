/*
 * Binds a NoSnCurtainViewHolder's title, total and to-do texts, minus and add icons, two buttons
 * and bottom row to its fields, looking each up under the root view the caller supplies. Unlike
 * the activity bindings it registers no listeners, so unbind only clears the target reference and
 * nulls each field.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleBaseActivity$NoSnCurtainViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor; unbind sets it to null, and a second unbind then throws.
   */
  private ScanVehicleBaseActivity.NoSnCurtainViewHolder target;

  @UiThread
  public ScanVehicleBaseActivity$NoSnCurtainViewHolder_ViewBinding(
      ScanVehicleBaseActivity.NoSnCurtainViewHolder target, View source) {
    this.target = target;

    // Every id is required, so a missing or mistyped view under source throws
    // IllegalStateException and stops the remaining assignments.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvTodo = Utils.findRequiredViewAsType(source, R.id.tv_todo, "field 'mTvTodo'", TextView.class);
    // The minus and add icons are bound as plain ImageView fields, with no click handling attached
    // here.
    target.mIvMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mBtnSplit = Utils.findRequiredViewAsType(source, R.id.btn_split, "field 'mBtnSplit'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanVehicleBaseActivity.NoSnCurtainViewHolder target = this.target;
    // Throws on a repeated call, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTotal = null;
    target.mTvTodo = null;
    target.mIvMinus = null;
    target.mIvAdd = null;
    target.mBtnSplit = null;
    target.mBtnConfirm = null;
    target.mLlBottom = null;
  }
}
