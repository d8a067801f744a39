/*
 * Binds the views of a ScanVehicleBaseActivity layout to the activity's fields, and wires six of
 * those views to click handlers on the activity. Each view is looked up by id under a root view
 * and cast to the field's type. A lookup fails at bind time if the id is absent or the view has
 * the wrong type. unbind() reverses the work: it nulls every bound field on the activity and then
 * detaches the six listeners. unbind() must be called at most once per binding, because a second
 * call finds the target already cleared and throws.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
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

public class ScanVehicleBaseActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is nulled at the start of unbind(), so a null value marks the
     * bindings as cleared and makes any further unbind() call throw.
     */
    private ScanVehicleBaseActivity target;

    /**
     * These six fields hold only the views that received click listeners, so that unbind() can set
     * their listeners to null. Each is assigned exactly once, in the two-argument constructor.
     */
    private View view2305;
    private View view2362;
    private View view2462;
    private View view2915;
    private View view2931;
    private View view2934;

    /**
     * Convenience constructor that uses the window's decor view as the search root, so every id is
     * looked up across the whole window.
     */
    @UiThread
    public ScanVehicleBaseActivity_ViewBinding(ScanVehicleBaseActivity scanVehicleBaseActivity) {
        // The layout must already be set on the activity before this runs, or every required
        // lookup under the decor view fails.
        this(scanVehicleBaseActivity, scanVehicleBaseActivity.getWindow().getDecorView());
    }

    @UiThread
    public ScanVehicleBaseActivity_ViewBinding(final ScanVehicleBaseActivity target, View source) {
        this.target = target;

        target.mLlLoadTop = Utils.findRequiredViewAsType(source, R.id.ll_load_top, "field 'mLlLoadTop'", LinearLayout.class);
        // The raw View is fetched rather than a typed one because the same object is needed twice:
        // once for the cast into the field and once to receive a listener. The description names
        // both the field and the method so a failure message points at both.
        View view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'");
        target.mLlScanOrderNum = Utils.castView(view, R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
        // Kept so unbind() can remove this listener later.
        this.view2462 = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap on this row
        // does not call scanListSort twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanListSort();
            }
        });
        target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
        target.mTvTitleTotal = Utils.findRequiredViewAsType(source, R.id.tv_title_total, "field 'mTvTitleTotal'", TextView.class);
        target.mTvTitleAction = Utils.findRequiredViewAsType(source, R.id.tv_title_action, "field 'mTvTitleAction'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Same pattern as the sort row: one view serves both as the mTvSwitchInputType field and
        // as the trigger for switchInputType().
        view = Utils.findRequiredView(source, R.id.tv_switch_mode, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_mode, "field 'mTvSwitchInputType'", TextView.class);
        this.view2931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchInputType();
            }
        });
        target.mActvOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mActvOrder'", AutoCompleteTextView.class);
        target.mIflInputArea = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIflInputArea'", ImpedeFrameLayout.class);
        target.mLlInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_input_container, "field 'mLlInputContainer'", LinearLayout.class);
        // The binding goes by the id given here, tv_title_left, not by the field's name. Changing
        // the id in the layout breaks this lookup even though the field name stays the same.
        target.mTvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'mTvBatchNum'", TextView.class);
        target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
        target.mIvMenuMoreCarDetail = Utils.findRequiredViewAsType(source, R.id.iv_menu_more, "field 'mIvMenuMoreCarDetail'", ImageView.class);
        // The view with id cl_batch_info is cast to LinearLayout, so the layout must give this id
        // to a LinearLayout or a subclass of it, or castView fails at bind time.
        view = Utils.findRequiredView(source, R.id.cl_batch_info, "field 'mLlBatchInfo' and method 'clickBatchNum'");
        target.mLlBatchInfo = Utils.castView(view, R.id.cl_batch_info, "field 'mLlBatchInfo'", LinearLayout.class);
        this.view2305 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBatchNum();
            }
        });
        target.llActionTitle = Utils.findRequiredViewAsType(source, R.id.ll_action_title, "field 'llActionTitle'", LinearLayout.class);
        target.tvActionTitleText = Utils.findRequiredViewAsType(source, R.id.tv_action_title_text, "field 'tvActionTitleText'", TextView.class);
        target.llScanAddAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_scan_add_abnormal, "field 'llScanAddAbnormal'", LinearLayout.class);

        // Header row of the table: one horizontal scroller, an order column with a sort icon, and
        // five item columns. Each column has a container and a text view.
        target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_title, "field 'hsvTitle'", HorizontalScrollView.class);
        target.llOrderTitle = Utils.findRequiredViewAsType(source, R.id.ll_order_title, "field 'llOrderTitle'", LinearLayout.class);
        target.tvOrderTitleText = Utils.findRequiredViewAsType(source, R.id.tv_order_title_text, "field 'tvOrderTitleText'", TextView.class);
        target.ivOrderTitleSort = Utils.findRequiredViewAsType(source, R.id.iv_order_title_sort, "field 'ivOrderTitleSort'", ImageView.class);
        target.llItem1Title = Utils.findRequiredViewAsType(source, R.id.ll_item_1_title, "field 'llItem1Title'", LinearLayout.class);
        target.tvItem1TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item_1_title_text, "field 'tvItem1TitleText'", TextView.class);
        target.llItem2Title = Utils.findRequiredViewAsType(source, R.id.ll_item_2_title, "field 'llItem2Title'", LinearLayout.class);
        target.tvItem2TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item_2_title_text, "field 'tvItem2TitleText'", TextView.class);
        target.llItem3Title = Utils.findRequiredViewAsType(source, R.id.ll_item_3_title, "field 'llItem3Title'", LinearLayout.class);
        target.tvItem3TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item_3_title_text, "field 'tvItem3TitleText'", TextView.class);
        target.llItem4Title = Utils.findRequiredViewAsType(source, R.id.ll_item_4_title, "field 'llItem4Title'", LinearLayout.class);
        target.tvItem4TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item_4_title_text, "field 'tvItem4TitleText'", TextView.class);
        target.llItem5Title = Utils.findRequiredViewAsType(source, R.id.ll_item_5_title, "field 'llItem5Title'", LinearLayout.class);
        target.tvItem5TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item_5_title_text, "field 'tvItem5TitleText'", TextView.class);

        target.mRvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.rv_top_order_result, "field 'mRvTopOrderResult'", RecyclerView.class);
        // The list's horizontal scroller is the project's SyncHorizontalScrollView, not the plain
        // HorizontalScrollView used for hsvTitle and mHsvDataFooter.
        target.hsvList = Utils.findRequiredViewAsType(source, R.id.hsv_list, "field 'hsvList'", SyncHorizontalScrollView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mRvTopScanCount = Utils.findRequiredViewAsType(source, R.id.rv_top_scan_count, "field 'mRvTopScanCount'", RecyclerView.class);
        // Footer row: the item 1 to 3 footers bind only their containers, while items 4 and 5 also
        // bind a text view.
        target.tvOrderFooter = Utils.findRequiredViewAsType(source, R.id.tv_order_footer, "field 'tvOrderFooter'", TextView.class);
        target.mHsvDataFooter = Utils.findRequiredViewAsType(source, R.id.hsv_data_footer, "field 'mHsvDataFooter'", HorizontalScrollView.class);
        target.llItem1Footer = Utils.findRequiredViewAsType(source, R.id.ll_item_1_footer, "field 'llItem1Footer'", LinearLayout.class);
        target.llItem2Footer = Utils.findRequiredViewAsType(source, R.id.ll_item_2_footer, "field 'llItem2Footer'", LinearLayout.class);
        target.llItem3Footer = Utils.findRequiredViewAsType(source, R.id.ll_item_3_footer, "field 'llItem3Footer'", LinearLayout.class);
        target.llItem4Footer = Utils.findRequiredViewAsType(source, R.id.ll_item_4_footer, "field 'llItem4Footer'", LinearLayout.class);
        target.tvItem4Footer = Utils.findRequiredViewAsType(source, R.id.tv_item_4_footer, "field 'tvItem4Footer'", TextView.class);
        target.llItem5Footer = Utils.findRequiredViewAsType(source, R.id.ll_item_5_footer, "field 'llItem5Footer'", LinearLayout.class);
        target.tvItem5Footer = Utils.findRequiredViewAsType(source, R.id.tv_item_5_footer, "field 'tvItem5Footer'", TextView.class);

        // Left-hand result panel: a check box plus success and failure text views.
        target.llScanResultLeft = Utils.findRequiredViewAsType(source, R.id.ll_scan_result_left, "field 'llScanResultLeft'", LinearLayout.class);
        target.llTrScanPt = Utils.findRequiredViewAsType(source, R.id.ll_tr_scan_pt, "field 'llTrScanPt'", LinearLayout.class);
        target.cbScanPointTr = Utils.findRequiredViewAsType(source, R.id.cb_scan_point_tr, "field 'cbScanPointTr'", CheckBox.class);
        target.tvResultLeftSuccess = Utils.findRequiredViewAsType(source, R.id.tv_result_left_success, "field 'tvResultLeftSuccess'", TextView.class);
        target.tvResultLeftFailed = Utils.findRequiredViewAsType(source, R.id.tv_result_left_failed, "field 'tvResultLeftFailed'", TextView.class);

        target.llScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'llScanBottom'", LinearLayout.class);
        // Cancel and confirm buttons at the bottom are each bound to a field and to their own
        // click handler, following the same pattern as above.
        view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "field 'mTvCancelBtn' and method 'clickCancel'");
        target.mTvCancelBtn = Utils.castView(view, R.id.tv_cancel_btn, "field 'mTvCancelBtn'", TextView.class);
        this.view2362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mTvConfirmBtn' and method 'clickConfirm'");
        target.mTvConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'mTvConfirmBtn'", TextView.class);
        this.view2934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });

        target.llScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'llScanResult'", LinearLayout.class);
        target.tvScanResultSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvScanResultSuccessCount'", TextView.class);
        target.tvScanResultErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvScanResultErrorCount'", TextView.class);
        target.tvScanResultAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_abnormal_count, "field 'tvScanResultAbnormalCount'", TextView.class);
        target.cbScanRegisterAbnormal = Utils.findRequiredViewAsType(source, R.id.cb_scan_register_abnormal, "field 'cbScanRegisterAbnormal'", CheckBox.class);

        // This confirm view calls clickDeliveryConfirm, a different handler from the one behind
        // tv_confirm_btn.
        view = Utils.findRequiredView(source, R.id.tv_confirm_result, "field 'tvConfirmResult' and method 'clickDeliveryConfirm'");
        target.tvConfirmResult = Utils.castView(view, R.id.tv_confirm_result, "field 'tvConfirmResult'", TextView.class);
        this.view2915 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDeliveryConfirm();
            }
        });


        // Input frames: the camera frame is typed as FrameLayout, and so is llPDAFrame despite its
        // name prefix.
        target.llPDAFrame = Utils.findRequiredViewAsType(source, R.id.ll_pda_frame, "field 'llPDAFrame'", FrameLayout.class);
        target.flCameraFrame = Utils.findRequiredViewAsType(source, R.id.fl_camera_frame, "field 'flCameraFrame'", FrameLayout.class);
        target.llPDAFrameTopView = Utils.findRequiredViewAsType(source, R.id.ll_pda_frame_top_view, "field 'llPDAFrameTopView'", LinearLayout.class);
        target.llPDAFrameBottomView = Utils.findRequiredViewAsType(source, R.id.ll_pda_frame_bottom_view, "field 'llPDAFrameBottomView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the fields can still be cleared through it after this.target is
        // set to null.
        ScanVehicleBaseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first means a repeated unbind() throws at the check above instead of
        // clearing fields twice.
        this.target = null;

        // After this point the activity's view fields are null, so any activity code that still
        // reads them must handle null.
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
        target.tvOrderFooter = null;
        target.mHsvDataFooter = null;
        target.llItem1Footer = null;
        target.llItem2Footer = null;
        target.llItem3Footer = null;
        target.llItem4Footer = null;
        target.tvItem4Footer = null;
        target.llItem5Footer = null;
        target.tvItem5Footer = null;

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

        // Detaching the listeners drops the anonymous listeners, each of which holds a reference
        // to the activity. The views are then forgotten as well.
        this.view2462.setOnClickListener(null);
        this.view2462 = null;
        this.view2931.setOnClickListener(null);
        this.view2931 = null;
        this.view2305.setOnClickListener(null);
        this.view2305 = null;
        this.view2362.setOnClickListener(null);
        this.view2362 = null;
        this.view2934.setOnClickListener(null);
        this.view2934 = null;
        this.view2915.setOnClickListener(null);
        this.view2915 = null;
    }
}
