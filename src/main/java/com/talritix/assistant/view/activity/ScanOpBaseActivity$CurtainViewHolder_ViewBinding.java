/*
 * Binds the four views of a detail-curtain holder from an inflated layout and releases them again.
 * The constructor looks up each id in source with ButterKnife's required-view lookup, which throws
 * if a view is missing or has another type. unbind may run once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanOpBaseActivity$CurtainViewHolder_ViewBinding implements Unbinder {
  private ScanOpBaseActivity.CurtainViewHolder target;

  @UiThread
  public ScanOpBaseActivity$CurtainViewHolder_ViewBinding(ScanOpBaseActivity.CurtainViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvBtnBack = Utils.findRequiredViewAsType(source, R.id.tv_btn_back, "field 'mTvBtnBack'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanOpBaseActivity.CurtainViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvBtnBack = null;
    target.mBtnConfirm = null;
  }
}
