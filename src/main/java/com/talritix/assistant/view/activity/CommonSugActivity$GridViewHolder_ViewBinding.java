/*
 * Connects the tv_city and tv_point views to the two fields of a CommonSugActivity grid holder,
 * and on unbind sets both back to null. A second unbind throws IllegalStateException, because
 * target has already been cleared.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CommonSugActivity$GridViewHolder_ViewBinding implements Unbinder {
  private CommonSugActivity.GridViewHolder target;

  @UiThread
  public CommonSugActivity$GridViewHolder_ViewBinding(CommonSugActivity.GridViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the view is missing or of the wrong type, so layout
    // mistakes show up at binding time and not as null fields later.
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSugActivity.GridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCity = null;
    target.mTvPoint = null;
  }
}
