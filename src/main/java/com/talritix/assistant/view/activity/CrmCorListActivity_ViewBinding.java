/*
 * Connects the list screen's views and click handlers. The constructor finds the drawer, the three
 * filter texts and the three RecyclerViews by id. It then puts a DebouncingOnClickListener on five
 * clickable views, forwarding the three filter texts to onFilterClicked and the reset and confirm
 * buttons to onViewClicked. It keeps those five views so that unbind can detach their listeners.
 * unbind also nulls the activity's fields, and a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CrmCorListActivity_ViewBinding implements Unbinder {
  private CrmCorListActivity target;

  /**
   * The five clickable views are kept only so unbind can remove their listeners. The reset and
   * confirm buttons have no field in the activity.
   */
  private View viewAllCor;

  private View viewPreRunOffCor;

  private View viewFilter;

  private View viewResetFilter;

  private View viewConfirmFilter;

  @UiThread
  public CrmCorListActivity_ViewBinding(CrmCorListActivity target) {
    // Without an explicit root, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmCorListActivity_ViewBinding(final CrmCorListActivity target, View source) {
    this.target = target;

    View view;
    target.mDLayout = Utils.findRequiredViewAsType(source, R.id.zb, "field 'mDLayout'", DrawerLayout.class);
    // Lookup and cast are separate steps because the same view also receives a listener. The
    // message names both the field and the method for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.Qe, "field 'mTvFilterAllCor' and method 'onFilterClicked'");
    target.mTvFilterAllCor = Utils.castView(view, R.id.Qe, "field 'mTvFilterAllCor'", TextView.class);
    viewAllCor = view;
    // DebouncingOnClickListener ignores a click that arrives before the reset posted after the
    // previous click has run. Rapid double taps on any bound view therefore act once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.af, "field 'mTvFilterPreRunOffCor' and method 'onFilterClicked'");
    target.mTvFilterPreRunOffCor = Utils.castView(view, R.id.af, "field 'mTvFilterPreRunOffCor'", TextView.class);
    viewPreRunOffCor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Oe, "field 'mTvFilter' and method 'onFilterClicked'");
    target.mTvFilter = Utils.castView(view, R.id.Oe, "field 'mTvFilter'", TextView.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClicked(p0);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.an, "field 'mList'", RecyclerView.class);
    target.mFilterOrgList = Utils.findRequiredViewAsType(source, R.id.Ze, "field 'mFilterOrgList'", RecyclerView.class);
    target.mFilterTypeList = Utils.findRequiredViewAsType(source, R.id.cf, "field 'mFilterTypeList'", RecyclerView.class);
    // Reset and confirm bind only a method, so only the view is kept and no activity field is set.
    view = Utils.findRequiredView(source, R.id.UB, "method 'onViewClicked'");
    viewResetFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.JG, "method 'onViewClicked'");
    viewConfirmFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmCorListActivity target = this.target;
    // Fails fast on a second unbind instead of dereferencing the listener views, which have
    // already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDLayout = null;
    target.mTvFilterAllCor = null;
    target.mTvFilterPreRunOffCor = null;
    target.mTvFilter = null;
    target.mList = null;
    target.mFilterOrgList = null;
    target.mFilterTypeList = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the released activity.
    viewAllCor.setOnClickListener(null);
    viewAllCor = null;
    viewPreRunOffCor.setOnClickListener(null);
    viewPreRunOffCor = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewResetFilter.setOnClickListener(null);
    viewResetFilter = null;
    viewConfirmFilter.setOnClickListener(null);
    viewConfirmFilter = null;
  }
}
