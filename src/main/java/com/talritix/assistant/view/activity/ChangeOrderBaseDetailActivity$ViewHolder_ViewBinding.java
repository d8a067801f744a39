/*
 * Connects one change-order diff row's holder to its views. The constructor looks up the left,
 * middle and right TextViews under the row view by id and stores them in the holder. unbind clears
 * them and the stored holder, so the row's views are no longer referenced from here.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ChangeOrderBaseDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  private ChangeOrderBaseDetailActivity.ViewHolder holder;

  @UiThread
  public ChangeOrderBaseDetailActivity$ViewHolder_ViewBinding(
      ChangeOrderBaseDetailActivity.ViewHolder target, View source) {
    this.holder = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderBaseDetailActivity.ViewHolder holder = this.holder;
    // holder is nulled on the first unbind, so a second call throws instead of quietly doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvLeft = null;
    holder.tvMiddle = null;
    holder.tvRight = null;
  }
}
