/*
 * Binds the one title text view of a detail section header row into TitleViewHolder and releases
 * it on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ContactDetailBaseActivity$TitleViewHolder_ViewBinding implements Unbinder {
  private ContactDetailBaseActivity.TitleViewHolder target;

  @UiThread
  public ContactDetailBaseActivity$TitleViewHolder_ViewBinding(
      ContactDetailBaseActivity.TitleViewHolder target, View source) {
    this.target = target;

    // Throws if the title layout has no tv_title TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailBaseActivity.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its field is cleared, so any repeat call fails at the check
    // above.
    this.target = null;

    target.mTvTitle = null;
  }
}
