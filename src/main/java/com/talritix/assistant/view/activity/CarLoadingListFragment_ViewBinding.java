/*
 * Connects CarLoadingListFragment's fields and clicks to views inside a given root and later
 * releases them. The constructor finds each required view by id with a type cast and wires
 * tv_cancel and tv_print to cancel() and printManifest() through debouncing click listeners.
 * unbind clears the fields and removes both listeners.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarLoadingListFragment_ViewBinding implements Unbinder {
  private CarLoadingListFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View cancelView;

  private View printView;

  @UiThread
  public CarLoadingListFragment_ViewBinding(final CarLoadingListFragment target, View source) {
    this.target = target;

    View view;
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    target.ckAll = Utils.findRequiredViewAsType(source, R.id.ck_all, "field 'ckAll'", CheckBox.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print, "method 'printManifest'");
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.printManifest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLoadingListFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectCount = null;
    target.ckAll = null;
    target.llBottom = null;
    target.llCheck = null;
    target.tvCancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    printView.setOnClickListener(null);
    printView = null;
  }
}
