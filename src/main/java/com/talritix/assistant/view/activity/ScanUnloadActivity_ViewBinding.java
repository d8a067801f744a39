/*
 * Connects a ScanUnloadActivity to a larger layout: an input area, a header with a sortable order
 * column and five item columns, result counters, several lists and three action buttons. The
 * constructor looks up every required id under the source view, casts each to the declared widget
 * type and writes it into an activity field. It sets debounced listeners on five views that
 * forward to activity methods. unbind nulls every activity field in the same order and then
 * detaches those five listeners. Everything must run on the UI thread, the layout must contain
 * every id, and unbind succeeds only once per instance.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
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

public class ScanUnloadActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. unbind uses null as the already-cleared marker.
     */
    private ScanUnloadActivity activity;
    /**
     * The five views that carry listeners are held here so unbind can remove them. cancelBtnView
     * and confirmBtnView have no matching activity field.
     */
    private View switchInputTypeView;
    private View orderTitleView;
    private View confirmResultView;
    private View cancelBtnView;
    private View confirmBtnView;

    @UiThread
    public ScanUnloadActivity_ViewBinding(ScanUnloadActivity activity) {
        // Uses the window's decor view as the search root, so this overload is only valid after
        // the activity's content view is set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ScanUnloadActivity_ViewBinding(final ScanUnloadActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing or the view is not the given class.
        // The quoted description appears only in that exception's message.
        activity.cbScanLock = Utils.findRequiredViewAsType(source,R.id.cb_scan_lock,"field 'cbScanLock'", CheckBox.class);
        // This view is both a field and a click target, so it is looked up once and then cast, and
        // the same View object receives the listener.
        View view = Utils.findRequiredView(source,R.id.tv_switch_input_type,"field 'mTvSwitchInputType' and method 'switchInputType'");
        activity.mTvSwitchInputType =Utils.castView(view,R.id.tv_switch_input_type,"field 'mTvSwitchInputType'", TextView.class);
        this.switchInputTypeView = view;
        // Debouncing ignores clicks that arrive before its re-enable post has run on the main
        // thread, so a quick double tap calls switchInputType once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
               // Calls through the captured final parameter, which stays valid until unbind
               // detaches the listener.
               activity.switchInputType();
            }
        });
        // An exception part way through leaves all the fields above it assigned on the activity.
        activity.mIFLInput = Utils.findRequiredViewAsType(source,R.id.ifl_input_area,"field 'mIFLInput'", ImpedeFrameLayout.class);
        activity.mTVOrder = Utils.findRequiredViewAsType(source,R.id.actv_order,"field 'mTVOrder'",AutoCompleteTextView.class);
        activity.flListTop = Utils.findRequiredViewAsType(source, R.id.fl_list_top,"field 'flListTop'", FrameLayout.class);
        activity.llActionTitle = Utils.findRequiredViewAsType(source, R.id.ll_action_title,"field 'llActionTitle'", LinearLayout.class);
        activity.tvActionTitleText = Utils.findRequiredViewAsType(source, R.id.tv_action_title_text,"field 'tvActionTitleText'", TextView.class);
        activity.llScanAddAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_scan_add_abnormal,"field 'llScanAddAbnormal'", LinearLayout.class);
        activity.flContent = Utils.findRequiredViewAsType(source, R.id.fl_scan_unload_content,"field 'flContent'", FrameLayout.class);
        // hsvTitle is checked only against HorizontalScrollView, while hsvList further down must
        // be a SyncHorizontalScrollView or a subclass, or the cast check throws.
        activity.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_data_title,"field 'hsvTitle'", HorizontalScrollView.class);
        // The whole order-title container is the click target for scanListSort, not the text or
        // sort icon bound just after it.
        view = Utils.findRequiredView(source, R.id.ll_order_title,"field 'llOrderTitle' and method 'scanListSort'");
        activity.llOrderTitle = Utils.castView(view, R.id.ll_order_title,"field 'llOrderTitle'", LinearLayout.class);
        this.orderTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.scanListSort();
            }
        });
        activity.tvOrderTitleText = Utils.findRequiredViewAsType(source, R.id.tv_order_title_text,"field 'tvOrderTitleText'", TextView.class);
        activity.ivOrderTitleSort = Utils.findRequiredViewAsType(source, R.id.iv_order_title_sort,"field 'ivOrderTitleSort'", ImageView.class);
        // The five item columns each bind a LinearLayout container and its TextView label. Adding
        // a sixth needs new lines here and matching resets in unbind.
        activity.llItem1Title = Utils.findRequiredViewAsType(source, R.id.ll_item1_title,"field 'llItem1Title'", LinearLayout.class);
        activity.tvItem1TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item1_title_text,"field 'tvItem1TitleText'", TextView.class);
        activity.llItem2Title = Utils.findRequiredViewAsType(source, R.id.ll_item2_title,"field 'llItem2Title'", LinearLayout.class);
        activity.tvItem2TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item2_title_text,"field 'tvItem2TitleText'", TextView.class);
        activity.llItem3Title = Utils.findRequiredViewAsType(source, R.id.ll_item3_title,"field 'llItem3Title'", LinearLayout.class);
        activity.tvItem3TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item3_title_text,"field 'tvItem3TitleText'", TextView.class);
        activity.llItem4Title = Utils.findRequiredViewAsType(source, R.id.ll_item4_title,"field 'llItem4Title'", LinearLayout.class);
        activity.tvItem4TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item4_title_text,"field 'tvItem4TitleText'", TextView.class);
        activity.llItem5Title = Utils.findRequiredViewAsType(source, R.id.ll_item5_title,"field 'llItem5Title'", LinearLayout.class);
        activity.tvItem5TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item5_title_text,"field 'tvItem5TitleText'", TextView.class);
        // These counter views are bound only as fields. No listener is set on them here.
        activity.llSuccessFailedCount = Utils.findRequiredViewAsType(source, R.id.ll_success_failed_count,"field 'llSuccessFailedCount'", LinearLayout.class);
        activity.tvSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count,"field 'tvSuccessCount'", TextView.class);
        activity.tvErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count,"field 'tvErrorCount'", TextView.class);
        activity.llAbnormalCount = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_count,"field 'llAbnormalCount'", LinearLayout.class);
        activity.tvAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_abnormal_count,"field 'tvAbnormalCount'", TextView.class);
        activity.cbScanRegisterAbnormal = Utils.findRequiredViewAsType(source, R.id.cb_scan_register_abnormal,"field 'cbScanRegisterAbnormal'", CheckBox.class);
        // Four RecyclerViews and an ExpandableListView are bound here by id. Swapping any of them
        // for another widget type in the layout makes this constructor throw.
        activity.mRvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.rv_top_order_result,"field 'mRvTopOrderResult'", RecyclerView.class);
        activity.hsvList = Utils.findRequiredViewAsType(source, R.id.hsv_data_list,"field 'hsvList'", SyncHorizontalScrollView.class);
        activity.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content,"field 'mRvContent'", RecyclerView.class);
        activity.mRvTopScanCount = Utils.findRequiredViewAsType(source, R.id.rv_top_scan_count,"field 'mRvTopScanCount'", RecyclerView.class);
        activity.elvScanResult = Utils.findRequiredViewAsType(source, R.id.elv_scan_result,"field 'elvScanResult'", ExpandableListView.class);
        activity.mLlScanBottom = Utils.findRequiredViewAsType(source,R.id.ll_scan_bottom,"field 'mLlScanBottom'", LinearLayout.class);
        activity.mLlScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result,"field 'mLlScanResult'", LinearLayout.class);
        // mTvConfirmResult calls onClickConfirmUnload, which is separate from the tv_confirm_btn
        // handler below, which calls onClickConfirm.
        view = Utils.findRequiredView(source, R.id.tv_confirm_result,"field 'mTvConfirmResult' and method 'onClickConfirmUnload'");
        activity.mTvConfirmResult =Utils.castView(view,R.id.tv_confirm_result,"field 'mTvConfirmResult'", TextView.class);
        this.confirmResultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClickConfirmUnload();
            }
        });
        // The lookup description names only the method because the activity keeps no field for
        // this button.
        view = Utils.findRequiredView(source, R.id.tv_cancel_btn,"method 'onClickStash'");
        this.cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClickStash();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn,"method 'onClickConfirm'");
        this.confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClickConfirm();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ScanUnloadActivity activity = this.activity;
        // Throws on a repeated call, so callers must unbind exactly once.
        if(activity == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets so a later unbind always hits the guard.
        this. activity = null;
        // The resets mirror the constructor's assignments one for one. A view bound there but not
        // reset here would stay referenced by the activity.
        activity.cbScanLock = null;
        activity.mTvSwitchInputType = null;
        activity.mIFLInput = null;
        activity.mTVOrder = null;
        activity.flListTop = null;
        activity. llActionTitle = null;
        activity.tvActionTitleText = null;
        activity.llScanAddAbnormal = null;
        activity.flContent = null;
        activity.hsvTitle = null;
        activity.llOrderTitle = null;
        activity.tvOrderTitleText = null;
        activity.ivOrderTitleSort = null;
        activity.llItem1Title = null;
        activity.tvItem1TitleText = null;
        activity.llItem2Title = null;
        activity.tvItem2TitleText = null;
        activity.llItem3Title = null;
        activity.tvItem3TitleText = null;
        activity.llItem4Title = null;
        activity.tvItem4TitleText = null;
        activity.llItem5Title = null;
        activity.tvItem5TitleText = null;
        activity.llSuccessFailedCount = null;
        activity.tvSuccessCount = null;
        activity.tvErrorCount = null;
        activity.llAbnormalCount = null;
        activity.tvAbnormalCount = null;
        activity.cbScanRegisterAbnormal = null;
        activity.mRvTopOrderResult = null;
        activity.hsvList = null;
        activity.mRvContent = null;
        activity.mRvTopScanCount = null;
        activity.elvScanResult = null;
        activity.mLlScanBottom = null;
        activity.mLlScanResult = null;
        activity.mTvConfirmResult = null;
        // Each listener holds the activity, so detaching it stops the views from calling into an
        // unbound activity.
        this.switchInputTypeView.setOnClickListener(null);
        this.switchInputTypeView = null;
        this.orderTitleView.setOnClickListener(null);
        this.orderTitleView = null;
        this.confirmResultView.setOnClickListener(null);
        this.confirmResultView = null;
        this.cancelBtnView.setOnClickListener(null);
        this.cancelBtnView = null;
        this.confirmBtnView.setOnClickListener(null);
        this.confirmBtnView = null;
    }
}
