/*
 * Binds the four totals-bar TextViews of NetOrderListActivity by id and clears them again in
 * unbind(), which throws if called twice. By default the views are searched from the window's
 * decor view; a different root can be passed instead.
 */
package com.talritix.assistant.view.activity.netorder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class NetOrderListActivity_ViewBinding implements Unbinder {
  private NetOrderListActivity target;

  @UiThread
  public NetOrderListActivity_ViewBinding(NetOrderListActivity target) {
    // Searches the whole window, so the four ids only need to exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetOrderListActivity_ViewBinding(NetOrderListActivity target, View source) {
    this.target = target;

    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetOrderListActivity target = this.target;
    // The first unbind() nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
    target.mTvCount = null;
    target.mTvWeight = null;
    target.mTvVolume = null;
  }
}
