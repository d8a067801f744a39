/*
 * Finds the scan screen's views in a layout root by resource id, stores each typed view in a field
 * of the given ScanVehicleBaseActivity, and sends clicks on six of them to the activity's handler
 * methods. The two-argument constructor does all the work, and the one-argument form only supplies
 * the activity's window decor view as the root. The six clickable views are also held in this
 * object's own fields so that unbind can detach their listeners later. unbind may run once after
 * construction: it clears every activity field assigned here and every listener, and a second call
 * throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import com.talritix.assistant.view.view.SyncHorizontalScrollView;

public class ScanVehicleBaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private ScanVehicleBaseActivity target;

  /**
   * Kept only so unbind can remove this row's click listener. The activity's own field for the
   * same view is cleared separately, and the five fields below work the same way for their views.
   */
  private View llScanOrderNumView;

  private View tvSwitchInputTypeView;

  private View llBatchInfoView;

  private View tvCancelBtnView;

  private View tvConfirmBtnView;

  private View tvConfirmResultView;

  @UiThread
  public ScanVehicleBaseActivity_ViewBinding(ScanVehicleBaseActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set when
    // this runs; otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanVehicleBaseActivity_ViewBinding(final ScanVehicleBaseActivity target, View source) {
    this.target = target;

    // Scratch variable for the clickable views. Each one is found untyped, cast for the activity
    // field, remembered in this object and given a listener, in that order.
    View view;
    target.mLlLoadTop = Utils.findRequiredViewAsType(source, R.id.ll_load_top, "field 'mLlLoadTop'", LinearLayout.class);
    // The description names both the field and the handler, so a failed lookup's error message
    // points at both.
    view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
    // The cast is checked against LinearLayout, so changing this view's type in the layout without
    // changing the activity field makes binding throw.
    target.mLlScanOrderNum = Utils.castView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
    llScanOrderNumView = view;
    // DebouncingOnClickListener drops taps that come in too quickly after an accepted one. A fast
    // double tap therefore calls scanListSort only once, and the same holds for the other five
    // handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured final target, not this.target, so the call does not depend on
        // this object's field; unbind stops these calls by removing the listener instead.
        target.scanListSort();
      }
    });
    target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
    target.mTvTitleTotal = Utils.findRequiredViewAsType(source, R.id.tv_title_total, "field 'mTvTitleTotal'", TextView.class);
    target.mTvTitleAction = Utils.findRequiredViewAsType(source, R.id.tv_title_action, "field 'mTvTitleAction'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Input-mode toggle. Its handler switchInputType runs on the activity, and the text field
    // bound next is a separate view with no listener set here.
    view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
    target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
    tvSwitchInputTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchInputType();
      }
    });
    target.mActvOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mActvOrder'", AutoCompleteTextView.class);
    target.mIflInputArea = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIflInputArea'", ImpedeFrameLayout.class);
    target.mLlInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_input_container, "field 'mLlInputContainer'", LinearLayout.class);
    target.mTvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'mTvBatchNum'", TextView.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    // The resource id is menu_more_car_detail while the field is mIvMenuMoreCarDetail, so search
    // the layout by the id, not by the field name.
    target.mIvMenuMoreCarDetail = Utils.findRequiredViewAsType(source, R.id.menu_more_car_detail, "field 'mIvMenuMoreCarDetail'", ImageView.class);
    // The whole batch-info row is clickable and calls clickBatchNum, not just the batch-number
    // text bound above it.
    view = Utils.findRequiredView(source, R.id.ll_batch_info, "field 'mLlBatchInfo' and method 'clickBatchNum'");
    target.mLlBatchInfo = Utils.castView(view, R.id.ll_batch_info, "field 'mLlBatchInfo'", LinearLayout.class);
    llBatchInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBatchNum();
      }
    });
    target.llActionTitle = Utils.findRequiredViewAsType(source, R.id.ll_action_title, "field 'llActionTitle'", LinearLayout.class);
    target.tvActionTitleText = Utils.findRequiredViewAsType(source, R.id.tv_action_title_text, "field 'tvActionTitleText'", TextView.class);
    target.llScanAddAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_scan_add_abnormal, "field 'llScanAddAbnormal'", LinearLayout.class);
    // The title strip is bound as a plain HorizontalScrollView, while the list strip below must be
    // a SyncHorizontalScrollView. The cast checks differ, so the layout must use these exact
    // classes.
    target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_data_title, "field 'hsvTitle'", HorizontalScrollView.class);
    target.llOrderTitle = Utils.findRequiredViewAsType(source, R.id.ll_order_title, "field 'llOrderTitle'", LinearLayout.class);
    target.tvOrderTitleText = Utils.findRequiredViewAsType(source, R.id.tv_order_title_text, "field 'tvOrderTitleText'", TextView.class);
    target.ivOrderTitleSort = Utils.findRequiredViewAsType(source, R.id.iv_order_title_sort, "field 'ivOrderTitleSort'", ImageView.class);
    // The five item title columns are bound as container/text pairs numbered 1 to 5. Adding a
    // column means adding a pair of ids here and in unbind.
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
    target.mRvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.rv_top_order_result, "field 'mRvTopOrderResult'", RecyclerView.class);
    target.hsvList = Utils.findRequiredViewAsType(source, R.id.hsv_data_list, "field 'hsvList'", SyncHorizontalScrollView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mRvTopScanCount = Utils.findRequiredViewAsType(source, R.id.rv_top_scan_count, "field 'mRvTopScanCount'", RecyclerView.class);
    target.llScanResultLeft = Utils.findRequiredViewAsType(source, R.id.ll_scan_result_left, "field 'llScanResultLeft'", LinearLayout.class);
    target.llTrScanPt = Utils.findRequiredViewAsType(source, R.id.ll_tr_scan_pt, "field 'llTrScanPt'", LinearLayout.class);
    target.cbScanPointTr = Utils.findRequiredViewAsType(source, R.id.cb_scan_point_tr, "field 'cbScanPointTr'", CheckBox.class);
    target.tvResultLeftSuccess = Utils.findRequiredViewAsType(source, R.id.tv_result_left_success, "field 'tvResultLeftSuccess'", TextView.class);
    target.tvResultLeftFailed = Utils.findRequiredViewAsType(source, R.id.tv_result_left_failed, "field 'tvResultLeftFailed'", TextView.class);
    target.llScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'llScanBottom'", LinearLayout.class);
    // Cancel and confirm in the bottom bar have separate handlers, clickCancel and clickConfirm.
    // Each has its own retained view so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "field 'mTvCancelBtn' and method 'clickCancel'");
    target.mTvCancelBtn = Utils.castView(view, R.id.tv_cancel_btn, "field 'mTvCancelBtn'", TextView.class);
    tvCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mTvConfirmBtn' and method 'clickConfirm'");
    target.mTvConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'mTvConfirmBtn'", TextView.class);
    tvConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
    target.llScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'llScanResult'", LinearLayout.class);
    target.tvScanResultSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvScanResultSuccessCount'", TextView.class);
    target.tvScanResultErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvScanResultErrorCount'", TextView.class);
    target.tvScanResultAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_abnormal_count, "field 'tvScanResultAbnormalCount'", TextView.class);
    target.cbScanRegisterAbnormal = Utils.findRequiredViewAsType(source, R.id.cb_scan_register_abnormal, "field 'cbScanRegisterAbnormal'", CheckBox.class);
    // The result-panel confirm button calls clickDeliveryConfirm, a different handler from the
    // bottom-bar confirm button's clickConfirm.
    view = Utils.findRequiredView(source, R.id.tv_confirm_result, "field 'tvConfirmResult' and method 'clickDeliveryConfirm'");
    target.tvConfirmResult = Utils.castView(view, R.id.tv_confirm_result, "field 'tvConfirmResult'", TextView.class);
    tvConfirmResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDeliveryConfirm();
      }
    });
    // The field starts with ll, but the view is checked as a FrameLayout, so the layout element
    // for pda_frame must be a FrameLayout or a subclass of it.
    target.llPDAFrame = Utils.findRequiredViewAsType(source, R.id.pda_frame, "field 'llPDAFrame'", FrameLayout.class);
    target.flCameraFrame = Utils.findRequiredViewAsType(source, R.id.camera_frame, "field 'flCameraFrame'", FrameLayout.class);
    target.llPDAFrameTopView = Utils.findRequiredViewAsType(source, R.id.pda_frame_top_view, "field 'llPDAFrameTopView'", LinearLayout.class);
    target.llPDAFrameBottomView = Utils.findRequiredViewAsType(source, R.id.pda_frame_bottom_view, "field 'llPDAFrameBottomView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the field before doing any cleanup, so the object is
    // already marked as cleared while the fields are being released.
    ScanVehicleBaseActivity target = this.target;
    // A second unbind, or any unbind after the target was cleared, fails here instead of
    // dereferencing null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to every view bound above. Code that reads these fields
    // after unbind sees null and must check for it.
    target.mLlLoadTop = null;
    target.mLlScanOrderNum = null;
    target.mIvScanListSort = null;
    target.mTvTitleTotal = null;
    target.mTvTitleAction = null;
    target.mRecyclerView = null;
    target.mTvSwitchInputType = null;
    target.mActvOrder = null;
    target.mIflInputArea = null;
    target.mLlInputContainer = null;
    target.mTvBatchNum = null;
    target.mTvCarNum = null;
    target.mIvMenuMoreCarDetail = null;
    target.mLlBatchInfo = null;
    target.llActionTitle = null;
    target.tvActionTitleText = null;
    target.llScanAddAbnormal = null;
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
    target.mRvTopOrderResult = null;
    target.hsvList = null;
    target.mRvContent = null;
    target.mRvTopScanCount = null;
    target.llScanResultLeft = null;
    target.llTrScanPt = null;
    target.cbScanPointTr = null;
    target.tvResultLeftSuccess = null;
    target.tvResultLeftFailed = null;
    target.llScanBottom = null;
    target.mTvCancelBtn = null;
    target.mTvConfirmBtn = null;
    target.llScanResult = null;
    target.tvScanResultSuccessCount = null;
    target.tvScanResultErrorCount = null;
    target.tvScanResultAbnormalCount = null;
    target.cbScanRegisterAbnormal = null;
    target.tvConfirmResult = null;
    target.llPDAFrame = null;
    target.flCameraFrame = null;
    target.llPDAFrameTopView = null;
    target.llPDAFrameBottomView = null;

    // Listeners are cleared before the references are dropped, so the views, which may outlive
    // this binding, no longer call back into the activity.
    llScanOrderNumView.setOnClickListener(null);
    llScanOrderNumView = null;
    tvSwitchInputTypeView.setOnClickListener(null);
    tvSwitchInputTypeView = null;
    llBatchInfoView.setOnClickListener(null);
    llBatchInfoView = null;
    tvCancelBtnView.setOnClickListener(null);
    tvCancelBtnView = null;
    tvConfirmBtnView.setOnClickListener(null);
    tvConfirmBtnView = null;
    // Last retained view. After this, neither this object nor the activity's bound fields hold any
    // view, and the activity can be collected.
    tvConfirmResultView.setOnClickListener(null);
    tvConfirmResultView = null;
  }
}
