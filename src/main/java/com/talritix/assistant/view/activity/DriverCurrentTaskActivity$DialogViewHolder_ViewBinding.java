/*
 * Binds a DialogViewHolder's search field, cancel label and result list to views found under a
 * given root, and sends the cancel label's clicks to the holder's clickCancel. The constructor
 * fills the holder's fields and keeps the cancel view so that unbind can detach its listener
 * later. Unbind may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.library.widget.EditCancelText;

public class DriverCurrentTaskActivity$DialogViewHolder_ViewBinding implements Unbinder {
  private DriverCurrentTaskActivity.DialogViewHolder target;

  private View view;

  @UiThread
  public DriverCurrentTaskActivity$DialogViewHolder_ViewBinding(
      final DriverCurrentTaskActivity.DialogViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view has a different
    // type, and the quoted text names the field in that error.
    target.mEctSearch = Utils.findRequiredViewAsType(source, R.id.ect_search, "field 'mEctSearch'", EditCancelText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'clickCancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    this.view = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap runs clickCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverCurrentTaskActivity.DialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEctSearch = null;
    target.mTvCancel = null;
    target.mRecyclerView = null;

    // Removing the listener drops the anonymous listener, which still holds the captured target.
    view.setOnClickListener(null);
    view = null;
  }
}
