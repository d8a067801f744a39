/*
 * Binds the four text views of a search result row to a SearchResultViewHolder and clears them
 * again on unbind. The constructor throws if any of the ids is missing under source.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DriverCurrentTaskActivity$SearchResultViewHolder_ViewBinding implements Unbinder {
  private DriverCurrentTaskActivity.SearchResultViewHolder target;

  @UiThread
  public DriverCurrentTaskActivity$SearchResultViewHolder_ViewBinding(
      DriverCurrentTaskActivity.SearchResultViewHolder target, View source) {
    this.target = target;

    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverCurrentTaskActivity.SearchResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind throw at once instead of
    // touching a holder that was already released.
    this.target = null;

    target.mTvOrderNum = null;
    target.mTvStatus = null;
    target.mTvContact = null;
    target.mTvAddress = null;
  }
}
