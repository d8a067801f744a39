/*
 * Finds the history screen's tab bar and pager in a view tree, assigns them to the activity's
 * fields, and clears those fields when unbind is called.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import com.talritix.assistant.R;

public class DriverHistoryTaskActivity_ViewBinding implements Unbinder {
  private DriverHistoryTaskActivity target;

  @UiThread
  public DriverHistoryTaskActivity_ViewBinding(DriverHistoryTaskActivity target) {
    // The one-argument form searches the window's decor view, meaning the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverHistoryTaskActivity_ViewBinding(DriverHistoryTaskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mTlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTlTab'", TabLayout.class);
    target.mVpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mVpView'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverHistoryTaskActivity target = this.target;
    // unbind can succeed only once, because the first call sets target to null and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlTab = null;
    target.mVpView = null;
  }
}
