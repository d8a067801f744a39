/*
 * Connects the tv_title and tv_content views to the two fields of a CommonSugActivity list holder,
 * and on unbind sets both back to null. Calling unbind twice throws IllegalStateException, because
 * the first call clears target.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CommonSugActivity$ListViewHolder_ViewBinding implements Unbinder {
  private CommonSugActivity.ListViewHolder target;

  @UiThread
  public CommonSugActivity$ListViewHolder_ViewBinding(CommonSugActivity.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails straight away if its view is missing or of the wrong type, so the holder
    // never holds a null field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSugActivity.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
