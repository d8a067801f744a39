/*
 * Binds the single tag text view of a TagAdapter holder and clears it on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.talritix.assistant.view.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagAdapter.ViewHolder target;

  @UiThread
  public TagAdapter$ViewHolder_ViewBinding(TagAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks tv_tag or that view is not a TextView.
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TagAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTag = null;
  }
}
