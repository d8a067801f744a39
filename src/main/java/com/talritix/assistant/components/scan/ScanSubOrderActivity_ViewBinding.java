/*
 * Attaches the views of ScanSubOrderActivity's layout to that activity's fields, and sends clicks
 * on four of them to its methods. The constructor looks up each required id under a root view,
 * casts it and stores it on the target. For clickable ids it also keeps the view in a private
 * field so unbind can later remove its listener. unbind is meant to run once, after binding, and
 * it leaves the activity's bound view fields null.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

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

public class ScanSubOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private ScanSubOrderActivity target;

  /**
   * These four view fields exist only so unbind can detach click listeners; for action_stash and
   * action_confirm they are the only references this class keeps.
   */
  private View viewScanOrderNum;

  private View viewSwitchInputType;

  private View viewStash;

  private View viewConfirm;

  @UiThread
  public ScanSubOrderActivity_ViewBinding(ScanSubOrderActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set, or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanSubOrderActivity_ViewBinding(final ScanSubOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent, so a layout without ll_scan_order_num fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
    target.mLlScanOrderNum = Utils.castView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
    viewScanOrderNum = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click in the
    // same frame is still pending, so a quick double tap runs scanListSort once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanListSort();
      }
    });
    target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
    target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
    target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
    viewSwitchInputType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchInputType();
      }
    });
    target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input, "field 'mIFLInput'", ImpedeFrameLayout.class);
    target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
    target.mLlListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'mLlListTop'", LinearLayout.class);
    // For the two action ids only the click is bound; the activity has no field for these views.
    view = Utils.findRequiredView(source, R.id.action_stash, "method 'onClickStash'");
    viewStash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStash();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_confirm, "method 'onClickConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanSubOrderActivity target = this.target;
    // A second call fails here, before any view field is touched, because those fields are already
    // null after the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the check above catches every later call.
    this.target = null;

    target.mLlScanOrderNum = null;
    target.mIvScanListSort = null;
    target.cbScanLock = null;
    target.mTvSwitchInputType = null;
    target.mIFLInput = null;
    target.mTVOrder = null;
    target.mRvContent = null;
    target.tvTopScanCount = null;
    target.mLlListTop = null;

    // Removing each listener drops the anonymous class that captured target, so these views no
    // longer reach the activity.
    viewScanOrderNum.setOnClickListener(null);
    viewScanOrderNum = null;
    viewSwitchInputType.setOnClickListener(null);
    viewSwitchInputType = null;
    viewStash.setOnClickListener(null);
    viewStash = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
