/*
 * Binds the views of a scan-and-create-order screen to fields of the given activity and routes
 * clicks on four views to its handler methods. The constructor looks up each view by resource id
 * under the source view, casts it to the field's type and attaches debounced click listeners.
 * unbind reverses this by nulling the activity's fields and detaching those listeners. Construct
 * first, then call unbind at most once, because a second call throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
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

/**
 * Keeps the bound activity and the four clickable views so that unbind can undo exactly what the
 * constructor set up.
 */
public class ScanCreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * A null value here marks the bindings as already cleared, which is the check unbind relies on.
   */
  private ScanCreateOrderActivity target;

  /**
   * The four view fields exist only so that unbind can remove their click listeners. The cancel
   * and confirm-result views are never stored on the activity itself.
   */
  private View viewSwitchInputType;

  private View viewConfirmBtn;

  private View viewCancelBtn;

  private View viewConfirmResult;

  @UiThread
  public ScanCreateOrderActivity_ViewBinding(ScanCreateOrderActivity target) {
    // Uses the window's decor view as the lookup root. The activity's content view must therefore
    // already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCreateOrderActivity_ViewBinding(final ScanCreateOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
    target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
    // The description names both the field and the handler method, and it appears in the error if
    // the id is missing. The view is then cast separately so that the listener can be attached to
    // the same instance.
    view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
    target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
    viewSwitchInputType = view;
    // The debounced listener means a rapid double tap invokes switchInputType once rather than
    // twice.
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
    target.llScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'llScanBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'tvConfirmBtn' and method 'onClickConfirm'");
    target.tvConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'tvConfirmBtn'", TextView.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
    target.llScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'llScanResult'", LinearLayout.class);
    target.tvScanResultSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvScanResultSuccessCount'", TextView.class);
    target.tvScanResultErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvScanResultErrorCount'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    // This view is looked up only to attach onClickStash and has no field on the activity, so the
    // description mentions only the method.
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'");
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStash();
      }
    });
    // Like the cancel view, the confirm-result view is held only here so its listener can be
    // cleared later.
    view = Utils.findRequiredView(source, R.id.tv_confirm_result, "method 'onClickConfirmResult'");
    viewConfirmResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirmResult();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCreateOrderActivity target = this.target;
    // A second unbind fails loudly here instead of trying to null fields on an activity it no
    // longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked as spent before any field is touched.
    this.target = null;

    target.tvTopOrderResult = null;
    target.cbScanLock = null;
    target.mTvSwitchInputType = null;
    target.mIFLInput = null;
    target.mTVOrder = null;
    target.tvTopOrderNum = null;
    target.tvTopScanCount = null;
    target.llScanBottom = null;
    target.tvConfirmBtn = null;
    target.llScanResult = null;
    target.tvScanResultSuccessCount = null;
    target.tvScanResultErrorCount = null;
    target.mRvContent = null;

    // Detaching the listeners drops the anonymous listeners, which each capture the activity.
    viewSwitchInputType.setOnClickListener(null);
    viewSwitchInputType = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewConfirmResult.setOnClickListener(null);
    viewConfirmResult = null;
  }
}
