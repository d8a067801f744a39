/*
 * Binds the scan screen of ScanVehicleLeaveOrderActivity with ButterKnife, filling the activity's
 * view fields for the input area, the counters and the result list. The constructor also routes
 * clicks on the sort header, the input-type switch and the two bottom buttons to scanListSort,
 * switchInputType, onClickStash and onClickConfirm. Those four views are held here so unbind can
 * remove their listeners after clearing the fields, and unbind may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.ImpedeFrameLayout;

public class ScanVehicleLeaveOrderActivity_ViewBinding implements Unbinder {
  private ScanVehicleLeaveOrderActivity target;

  private View viewLlScanOrderNum;

  private View viewTvSwitchInputType;

  private View viewTvCancelBtn;

  private View viewTvConfirmBtn;

  @UiThread
  public ScanVehicleLeaveOrderActivity_ViewBinding(ScanVehicleLeaveOrderActivity target) {
    // Lookups start at the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanVehicleLeaveOrderActivity_ViewBinding(final ScanVehicleLeaveOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // The sort header is both a field and a click target, so its description names both for the
    // error raised when the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
    target.mLlScanOrderNum = Utils.castView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
    viewLlScanOrderNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanListSort();
      }
    });
    // Views without handlers are looked up and cast in one call, which fails with the quoted field
    // name if the id or class does not match the layout.
    target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
    target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
    target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
    viewTvSwitchInputType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchInputType();
      }
    });
    target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
    target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
    target.tvTopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_top_order_num, "field 'tvTopOrderNum'", TextView.class);
    target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
    target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    // The cancel and confirm buttons have no activity field, only a handler; tv_cancel_btn calls
    // onClickStash, and viewTvCancelBtn is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'");
    viewTvCancelBtn = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // cleared, so a fast double tap does not run onClickStash twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStash();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'onClickConfirm'");
    viewTvConfirmBtn = view;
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
    // Calling unbind again throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are cleared here; the field-less buttons are reached through the
    // views kept in this object.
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

    // All four listeners are detached, including those on the two buttons the activity has no
    // field for, so no click can reach the released activity.
    viewLlScanOrderNum.setOnClickListener(null);
    viewLlScanOrderNum = null;
    viewTvSwitchInputType.setOnClickListener(null);
    viewTvSwitchInputType = null;
    viewTvCancelBtn.setOnClickListener(null);
    viewTvCancelBtn = null;
    viewTvConfirmBtn.setOnClickListener(null);
    viewTvConfirmBtn = null;
  }
}
