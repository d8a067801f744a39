/*
 * Binds BIReportActivity's views for ButterKnife. It looks up each view by resource id, fails if a
 * required view is missing or has the wrong type, stores each view in its field, and routes clicks
 * on the "more" frame to clickMore() through a debouncing listener. unbind() clears the fields and
 * detaches that listener, and it may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.google.android.material.tabs.TabLayout;

public class BIReportActivity_ViewBinding implements Unbinder {
  private BIReportActivity target;

  private View view2;

  @UiThread
  public BIReportActivity_ViewBinding(BIReportActivity target) {
    // With no explicit source, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BIReportActivity_ViewBinding(final BIReportActivity target, View source) {
    this.target = target;

    target.mHeadFrame = Utils.findRequiredViewAsType(source, R.id.ll_head_frame, "field 'mHeadFrame'", LinearLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mTailFrame = Utils.findRequiredViewAsType(source, R.id.ll_tail_frame, "field 'mTailFrame'", LinearLayout.class);
    // The "more" view is kept in a field so that unbind can remove its click listener later.
    view2 = Utils.findRequiredView(source, R.id.ll_more_frame, "field 'mMoreFrame' and method 'clickMore'");
    target.mMoreFrame = Utils.castView(view2, R.id.ll_more_frame, "field 'mMoreFrame'", LinearLayout.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mContent'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIReportActivity target = this.target;
    // A second unbind finds target already null and throws an IllegalStateException instead of
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadFrame = null;
    target.mTabs = null;
    target.mTailFrame = null;
    target.mMoreFrame = null;
    target.mContent = null;
    target.mToolbar = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
