/*
 * Binds the four views of CurtainViewHolder from an inflated layout and releases them again. The
 * constructor looks up each view by id in the source and casts it to the field's type. These
 * lookups are required, so a layout missing any of these ids fails at construction. unbind nulls
 * the fields and works once per binding.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanOpBaseActivity$CurtainViewHolder_ViewBinding implements Unbinder {
  private ScanOpBaseActivity.CurtainViewHolder target;

  @UiThread
  public ScanOpBaseActivity$CurtainViewHolder_ViewBinding(
      ScanOpBaseActivity.CurtainViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'mTvTitle\'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'mRecyclerView\'", RecyclerView.class);
    target.mTvBtnBack = Utils.findRequiredViewAsType(source, R.id.tv_btn_back, "field \'mTvBtnBack\'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field \'mBtnConfirm\'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanOpBaseActivity.CurtainViewHolder target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind fails at
    // this check instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvBtnBack = null;
    target.mBtnConfirm = null;
  }
}
