/*
 * Wires ScanSignActivity's layout to its view fields and click handlers with ButterKnife, and
 * undoes that wiring later. The constructor looks up each required id in a source view and stores
 * the view on the activity. For four of the views it also sets a debouncing click listener that
 * calls an activity method, and keeps those four views in this object. unbind clears the
 * activity's fields, removes the four listeners and drops the target. It can run once per binding;
 * a second call throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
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

public class ScanSignActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private ScanSignActivity target;

    /**
     * Views that received a click listener, kept so unbind can remove the listeners. The cancel
     * button has no field on the activity, so viewCancelBtn is the only reference to it.
     */
    private View viewOrderTitle;
    private View viewSwitchInputType;
    private View viewConfirmBtn;
    private View viewCancelBtn;

    @UiThread
    public ScanSignActivity_ViewBinding(ScanSignActivity target) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // window. The content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanSignActivity_ViewBinding(final ScanSignActivity target, View source) {
        this.target = target;

        // Reused for views that also get a listener: the view is fetched once, cast into its
        // field, then remembered for unbind.
        View view;
        target.llActionTitle = Utils.findRequiredViewAsType(source, R.id.ll_action_title, "field 'llActionTitle'", LinearLayout.class);
        target.tvActionTitleText = Utils.findRequiredViewAsType(source, R.id.tv_action_title_text, "field 'tvActionTitleText'", TextView.class);
        target.llScanAddAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_scan_add_abnormal, "field 'llScanAddAbnormal'", LinearLayout.class);
        target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_data_title, "field 'hsvTitle'", HorizontalScrollView.class);
        view = Utils.findRequiredView(source, R.id.ll_order_title, "field 'llOrderTitle' and method 'scanListSort'");
        target.llOrderTitle = Utils.castView(view, R.id.ll_order_title, "field 'llOrderTitle'", LinearLayout.class);
        viewOrderTitle = view;
        // DebouncingOnClickListener passes taps to doClick and drops taps that follow each other
        // too quickly, so a rapid double tap sorts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanListSort();
            }
        });
        target.tvOrderTitleText = Utils.findRequiredViewAsType(source, R.id.tv_order_title_text, "field 'tvOrderTitleText'", TextView.class);
        target.ivOrderTitleSort = Utils.findRequiredViewAsType(source, R.id.iv_order_title_sort, "field 'ivOrderTitleSort'", ImageView.class);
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
        target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        viewSwitchInputType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchInputType();
            }
        });
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.mRvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.rv_top_order_result, "field 'mRvTopOrderResult'", RecyclerView.class);
        target.hsvList = Utils.findRequiredViewAsType(source, R.id.hsv_data_list, "field 'hsvList'", SyncHorizontalScrollView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mRvTopScanCount = Utils.findRequiredViewAsType(source, R.id.rv_top_scan_count, "field 'mRvTopScanCount'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'tvConfirmBtn' and method 'onClickConfirm'");
        target.tvConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'tvConfirmBtn'", TextView.class);
        viewConfirmBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        // The cancel button is bound for its click only: a tap calls onClickStash, and the
        // activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'");
        viewCancelBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStash();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanSignActivity target = this.target;
        // A null target means unbind already ran for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released while the activity object still exists.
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
        target.cbScanLock = null;
        target.mTvSwitchInputType = null;
        target.mIFLInput = null;
        target.mTVOrder = null;
        target.mRvTopOrderResult = null;
        target.hsvList = null;
        target.mRvContent = null;
        target.mRvTopScanCount = null;
        target.tvConfirmBtn = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // reference the activity.
        viewOrderTitle.setOnClickListener(null);
        viewOrderTitle = null;
        viewSwitchInputType.setOnClickListener(null);
        viewSwitchInputType = null;
        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;
    }
}
