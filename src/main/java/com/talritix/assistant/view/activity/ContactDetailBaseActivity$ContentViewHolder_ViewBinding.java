/*
 * Looks up the four views of a detail content row by id, stores them in the ContentViewHolder
 * fields, and clears them again on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ContactDetailBaseActivity$ContentViewHolder_ViewBinding implements Unbinder {
  private ContactDetailBaseActivity.ContentViewHolder target;

  @UiThread
  public ContactDetailBaseActivity$ContentViewHolder_ViewBinding(
      ContactDetailBaseActivity.ContentViewHolder target, View source) {
    // The target is kept so unbind can later null the fields of the same holder.
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the row layout lacks the id or the view
    // has a different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'mIvCall'", ImageView.class);
    target.mVAreaDivider = Utils.findRequiredViewAsType(source, R.id.area_divider, "field 'mVAreaDivider'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailBaseActivity.ContentViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mIvCall = null;
    target.mVAreaDivider = null;
  }
}
