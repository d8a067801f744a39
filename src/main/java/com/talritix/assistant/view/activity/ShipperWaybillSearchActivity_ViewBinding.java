/*
 * Connects the activity's view fields to the views in its layout and wires the cancel view's click
 * to clickCancel. Each lookup is required and typed, so a missing id or a view of the wrong class
 * fails during binding. The one-argument constructor searches the window's decor view, so the
 * activity must set its content before binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.EditCancelText;

public class ShipperWaybillSearchActivity_ViewBinding implements Unbinder {
  private ShipperWaybillSearchActivity target;

  private View cancelView;

  @UiThread
  public ShipperWaybillSearchActivity_ViewBinding(ShipperWaybillSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShipperWaybillSearchActivity_ViewBinding(final ShipperWaybillSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mQueryEdit = Utils.findRequiredViewAsType(source, R.id.et_search_query, "field 'mQueryEdit'", EditCancelText.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_search, "field 'mSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'mCancel' and method 'clickCancel'");
    target.mCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid burst
    // of taps runs clickCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    target.mQueryPanel = Utils.findRequiredViewAsType(source, R.id.rl_query_panel, "field 'mQueryPanel'", LinearLayout.class);
    target.mMainFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'mMainFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipperWaybillSearchActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQueryEdit = null;
    target.mSearch = null;
    target.mCancel = null;
    target.mQueryPanel = null;
    target.mMainFrameLayout = null;

    // The stored cancelView lets the click listener be removed after the mQueryEdit and mCancel
    // fields have already been nulled.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
