/*
 * Wires the change-order manager screen to its layout. Two LinearLayout fields on the activity are
 * looked up and assigned. Two clickable views are hooked to the activity's examine and log methods
 * through debouncing listeners. The constructor must run on the UI thread before the activity
 * touches those fields, and unbind clears the fields and detaches both listeners.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TransModifyManagerActivity_ViewBinding implements Unbinder {
  private TransModifyManagerActivity target;

  private View examineView;

  private View logView;

  @UiThread
  public TransModifyManagerActivity_ViewBinding(TransModifyManagerActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransModifyManagerActivity_ViewBinding(final TransModifyManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mLlChangeOrderExamine = Utils.findRequiredViewAsType(source, R.id.wo, "field 'mLlChangeOrderExamine'", LinearLayout.class);
    target.mLlChangeOrderLog = Utils.findRequiredViewAsType(source, R.id.xo, "field 'mLlChangeOrderLog'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iM, "method 'examine'");
    examineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.examine();
      }
    });
    view = Utils.findRequiredView(source, R.id.jM, "method 'log'");
    logView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.log();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransModifyManagerActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlChangeOrderExamine = null;
    target.mLlChangeOrderLog = null;

    examineView.setOnClickListener(null);
    examineView = null;
    logView.setOnClickListener(null);
    logView = null;
  }
}
