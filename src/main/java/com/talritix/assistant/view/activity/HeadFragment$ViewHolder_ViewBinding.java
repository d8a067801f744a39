/*
 * Binds a HeadFragment.ViewHolder's view fields to the child views of one grid item and sends
 * clicks on the item row to the holder's item() method. The constructor looks up each view by id
 * and fails if a view is missing or has the wrong type. It keeps the clicked row so unbind can
 * detach the listener later. unbind can succeed only once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assistant.common.view.UnReadView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class HeadFragment$ViewHolder_ViewBinding implements Unbinder {
  private HeadFragment.ViewHolder target;

  private View itemView;

  @UiThread
  public HeadFragment$ViewHolder_ViewBinding(final HeadFragment.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.miv_home_item_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_item_title, "field 'mTvTitle'", TextView.class);
    target.mUrvUnreadMessage = Utils.findRequiredViewAsType(source, R.id.urv_unread_message, "field 'mUrvUnreadMessage'", UnReadView.class);
    // One lookup serves both the mRlItem field and the click handler, so the same row view is
    // cast, stored and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_items, "field 'mRlItem' and method 'item'");
    target.mRlItem = Utils.castView(view, R.id.rl_items, "field 'mRlItem'", RelativeLayout.class);
    itemView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // does not route the item twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.item();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadFragment.ViewHolder target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind fails loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mUrvUnreadMessage = null;
    target.mRlItem = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
