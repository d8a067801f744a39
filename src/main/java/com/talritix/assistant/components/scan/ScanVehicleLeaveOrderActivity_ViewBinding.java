/*
 * Binds the views of ScanVehicleLeaveOrderActivity's layout to its fields and sends taps on four
 * views to scanListSort, switchInputType, onClickStash and onClickConfirm. The stash and confirm
 * views are looked up only to attach listeners and are never stored on the activity. unbind
 * reverses the work once: it nulls the activity's fields, then detaches each listener.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.ImpedeFrameLayout;

public class ScanVehicleLeaveOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ScanVehicleLeaveOrderActivity target;

  private View llScanOrderNumView;
  private View tvSwitchInputTypeView;
  /**
   * Handle kept only so unbind can detach the listener; no activity field refers to this view.
   */
  private View stashButton;
  private View confirmButton;

  @UiThread
  public ScanVehicleLeaveOrderActivity_ViewBinding(ScanVehicleLeaveOrderActivity target) {
    // Uses the decor view as root, so this form needs the activity's content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanVehicleLeaveOrderActivity_ViewBinding(final ScanVehicleLeaveOrderActivity target, View source) {
    this.target = target;

    View view;
    // The layout must contain ll_scan_order_num as a LinearLayout, otherwise binding throws before
    // any listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
    target.mLlScanOrderNum = Utils.castView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
    llScanOrderNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanListSort();
      }
    });
    target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
    target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
    target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
    tvSwitchInputTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchInputType();
      }
    });
    // These are also required: a layout without the input frame, the order field or the list fails
    // here rather than at first use.
    target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input, "field 'mIFLInput'", ImpedeFrameLayout.class);
    target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
    target.tvTopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_top_order_num, "field 'tvTopOrderNum'", TextView.class);
    target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
    target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    // The description names only a method because this view is bound solely for its click handler.
    view = Utils.findRequiredView(source, R.id.stash, "method 'onClickStash'");
    stashButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStash();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClickConfirm'");
    confirmButton = view;
    // Debounced like the others, so a fast double tap on confirm calls onClickConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanVehicleLeaveOrderActivity target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlScanOrderNum = null;
    target.mIvScanListSort = null;
    target.cbScanLock = null;
    target.mTvSwitchInputType = null;
    target.mIFLInput = null;
    target.mTVOrder = null;
    target.tvTopOrderNum = null;
    target.tvTopScanCount = null;
    target.llListTop = null;
    target.mRvContent = null;

    // All four listener handles are non-null here, because the constructor either stored every one
    // of them or threw.
    llScanOrderNumView.setOnClickListener(null);
    llScanOrderNumView = null;
    tvSwitchInputTypeView.setOnClickListener(null);
    tvSwitchInputTypeView = null;
    stashButton.setOnClickListener(null);
    stashButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
