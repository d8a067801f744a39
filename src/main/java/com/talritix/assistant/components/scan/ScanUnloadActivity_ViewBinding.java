/*
 * Binds ScanUnloadActivity's views to its fields and wires five clickable views to its methods,
 * including the sort header, the input-type switch and three confirm or stash actions. The
 * constructor resolves every id under a root view, casts it to the declared widget class and
 * assigns it to the target. Clickable views are also kept in private fields. unbind nulls every
 * field set here and detaches each listener, and it can succeed only once per binding.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;

public class ScanUnloadActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null marks bindings that were already
   * cleared.
   */
  private ScanUnloadActivity target;

  /**
   * These five view fields are kept only to remove their click listeners in unbind.
   */
  private View viewSwitchInputType;

  private View viewOrderTitle;

  private View viewConfirmResult;

  private View viewStash;

  private View viewConfirm;

  @UiThread
  public ScanUnloadActivity_ViewBinding(ScanUnloadActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before this
    // is constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanUnloadActivity_ViewBinding(final ScanUnloadActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in order, and the first missing or wrongly typed id throws out of the
    // constructor, leaving fields bound above it set and those below still unset.
    target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
    // An id that is both a field and a click target is found once, then castView checks it is a
    // TextView and throws IllegalStateException if it is not.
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
    target.flListTop = Utils.findRequiredViewAsType(source, R.id.fl_list_top, "field 'flListTop'", FrameLayout.class);
    target.llActionTitle = Utils.findRequiredViewAsType(source, R.id.ll_action_title, "field 'llActionTitle'", LinearLayout.class);
    target.tvActionTitleText = Utils.findRequiredViewAsType(source, R.id.tv_action_title_text, "field 'tvActionTitleText'", TextView.class);
    target.llScanAddAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_scan_add_abnormal, "field 'llScanAddAbnormal'", LinearLayout.class);
    // The id fl_list_content fills the field flContent; the names differ, so search the layout by
    // the id.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_list_content, "field 'flContent'", FrameLayout.class);
    target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_title, "field 'hsvTitle'", HorizontalScrollView.class);
    // The order title row is stored as llOrderTitle and also triggers scanListSort when clicked.
    view = Utils.findRequiredView(source, R.id.ll_order_title, "field 'llOrderTitle' and method 'scanListSort'");
    target.llOrderTitle = Utils.castView(view, R.id.ll_order_title, "field 'llOrderTitle'", LinearLayout.class);
    viewOrderTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanListSort();
      }
    });
    target.tvOrderTitleText = Utils.findRequiredViewAsType(source, R.id.tv_order_title_text, "field 'tvOrderTitleText'", TextView.class);
    target.ivOrderTitleSort = Utils.findRequiredViewAsType(source, R.id.iv_order_title_sort, "field 'ivOrderTitleSort'", ImageView.class);
    // Each of the five title columns binds a row and its text view; all ten ids are required, so
    // the layout must contain every one even if fewer columns are shown.
    target.llItem1Title = Utils.findRequiredViewAsType(source, R.id.ll_item1_title, "field 'llItem1Title'", LinearLayout.class);
    target.tvItem1TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item1_title_text, "field 'tvItem1TitleText'", TextView.class);
    target.llItem2Title = Utils.findRequiredViewAsType(source, R.id.ll_item2_title, "field 'llItem2Title'", LinearLayout.class);
    target.tvItem2TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item2_title_text, "field 'tvItem2TitleText'", TextView.class);
    target.llItem3Title = Utils.findRequiredViewAsType(source, R.id.ll_item3_title, "field 'llItem3Title'", LinearLayout.class);
    target.tvItem3TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item3_title_text, "field 'tvItem3TitleText'", TextView.class);
    target.llItem4Title = Utils.findRequiredViewAsType(source, R.id.ll_item4_title, "field 'llItem4Title'", LinearLayout.class);
    target.tvItem4TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item4_title_text, "field 'tvItem4TitleText'", TextView.class);
    target.llItem5Title = Utils.findRequiredViewAsType(source, R.id.ll_item5_title, "field 'llItem5Title'", LinearLayout.class);
    target.tvItem5TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item5_title_text, "field 'tvItem5TitleText'", TextView.class);
    target.llSuccessFailedCount = Utils.findRequiredViewAsType(source, R.id.ll_success_failed_count, "field 'llSuccessFailedCount'", LinearLayout.class);
    target.tvSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_success_count, "field 'tvSuccessCount'", TextView.class);
    target.tvErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_error_count, "field 'tvErrorCount'", TextView.class);
    target.llAbnormalCount = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_count, "field 'llAbnormalCount'", LinearLayout.class);
    target.tvAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_count, "field 'tvAbnormalCount'", TextView.class);
    target.cbScanRegisterAbnormal = Utils.findRequiredViewAsType(source, R.id.cb_scan_register_abnormal, "field 'cbScanRegisterAbnormal'", CheckBox.class);
    target.mRvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.rv_top_order_result, "field 'mRvTopOrderResult'", RecyclerView.class);
    // castView checks against SyncHorizontalScrollView, so the view at hsv_list must be that class
    // or a subclass, not a plain HorizontalScrollView.
    target.hsvList = Utils.findRequiredViewAsType(source, R.id.hsv_list, "field 'hsvList'", SyncHorizontalScrollView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mRvTopScanCount = Utils.findRequiredViewAsType(source, R.id.rv_top_scan_count, "field 'mRvTopScanCount'", RecyclerView.class);
    target.elvScanResult = Utils.findRequiredViewAsType(source, R.id.elv_scan_result, "field 'elvScanResult'", ExpandableListView.class);
    target.mLlScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'mLlScanBottom'", LinearLayout.class);
    target.mLlScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'mLlScanResult'", LinearLayout.class);
    // tv_confirm_result calls onClickConfirmUnload, which is a different handler from the
    // onClickConfirm bound to action_confirm below.
    view = Utils.findRequiredView(source, R.id.tv_confirm_result, "field 'mTvConfirmResult' and method 'onClickConfirmUnload'");
    target.mTvConfirmResult = Utils.castView(view, R.id.tv_confirm_result, "field 'mTvConfirmResult'", TextView.class);
    viewConfirmResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmUnload();
      }
    });
    // action_stash and action_confirm are bound for clicks only and have no field on the activity.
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
    ScanUnloadActivity target = this.target;
    // A repeated call throws here, before the view fields below, which are null after the first
    // pass, are dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the null check catches any later call.
    this.target = null;

    // Each field assigned in the constructor is nulled here, so a binding added above needs a
    // matching line in this list.
    target.cbScanLock = null;
    target.mTvSwitchInputType = null;
    target.mIFLInput = null;
    target.mTVOrder = null;
    target.flListTop = null;
    target.llActionTitle = null;
    target.tvActionTitleText = null;
    target.llScanAddAbnormal = null;
    target.flContent = null;
    target.hsvTitle = null;
    target.llOrderTitle = null;
    target.tvOrderTitleText = null;
    target.ivOrderTitleSort = null;
    target.llItem1Title = null;
    target.tvItem1TitleText = null;
    target.llItem2Title = null;
    target.tvItem2TitleText = null;
    target.llItem3Title = null;
    target.tvItem3TitleText = null;
    target.llItem4Title = null;
    target.tvItem4TitleText = null;
    target.llItem5Title = null;
    target.tvItem5TitleText = null;
    target.llSuccessFailedCount = null;
    target.tvSuccessCount = null;
    target.tvErrorCount = null;
    target.llAbnormalCount = null;
    target.tvAbnormalCount = null;
    target.cbScanRegisterAbnormal = null;
    target.mRvTopOrderResult = null;
    target.hsvList = null;
    target.mRvContent = null;
    target.mRvTopScanCount = null;
    target.elvScanResult = null;
    target.mLlScanBottom = null;
    target.mLlScanResult = null;
    target.mTvConfirmResult = null;

    // Detaching the listeners frees the anonymous classes that captured the activity; the view
    // references are then dropped too.
    viewSwitchInputType.setOnClickListener(null);
    viewSwitchInputType = null;
    viewOrderTitle.setOnClickListener(null);
    viewOrderTitle = null;
    viewConfirmResult.setOnClickListener(null);
    viewConfirmResult = null;
    viewStash.setOnClickListener(null);
    viewStash = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
