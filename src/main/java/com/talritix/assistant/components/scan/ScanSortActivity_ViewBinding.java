/*
 * Connects ScanSortActivity to its layout. The constructor resolves each view id under a root view
 * into the activity's fields. These fields include an input area, a row of title cells with sort
 * controls, a matching row of total cells, and three RecyclerViews. Four views are hooked to
 * activity methods, and those views are kept here so unbind can detach their listeners. unbind
 * then clears every field the constructor assigned. Binding must follow setContentView, and a
 * second unbind throws.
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

public class ScanSortActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings are already
     * gone.
     */
    private ScanSortActivity target;
    /**
     * These views carry the click listeners and exist only so unbind can remove them. The confirm
     * and cancel views have no field on the activity.
     */
    private View viewOrderTitle;
    private View viewSwitchInputType;
    private View viewCancel;
    private View viewConfirm;

    @UiThread
    public ScanSortActivity_ViewBinding(ScanSortActivity target) {
        // The decor view covers the whole window, so every id below must be in the layout set on
        // this activity before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanSortActivity_ViewBinding(final ScanSortActivity target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException if the id is absent under source or the view is
        // not of the requested class. The message uses the quoted field name from the description.
        target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        // The input-type toggle is found once, stored as mTvSwitchInputType, kept for unbind, and
        // wired to switchInputType.
        View view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        this.viewSwitchInputType = view;
        // The debounced listener ignores a click that comes before the main thread re-enables
        // clicks. A double tap therefore switches input type once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.switchInputType();
            }
        });
        // The input container, the order entry box, and the container above the list are plain
        // fields with no listeners.
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.flListTop = Utils.findRequiredViewAsType(source, R.id.fl_list_top, "field 'flListTop'", FrameLayout.class);
        target.llActionTitle = Utils.findRequiredViewAsType(source, R.id.ll_action_title, "field 'llActionTitle'", LinearLayout.class);
        target.tvActionTitleText = Utils.findRequiredViewAsType(source, R.id.tv_action_title_text, "field 'tvActionTitleText'", TextView.class);
        target.llScanAddAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_scan_add_abnormal, "field 'llScanAddAbnormal'", LinearLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_title, "field 'hsvTitle'", HorizontalScrollView.class);
        // The order title cell is the only header view with a click binding. Tapping it calls
        // scanListSort, and ivOrderTitleSort sits next to it in the header.
        View view2 = Utils.findRequiredView(source, R.id.ll_order_title, "field 'llOrderTitle' and method 'scanListSort'");
        target.llOrderTitle = Utils.castView(view2, R.id.ll_order_title, "field 'llOrderTitle'", LinearLayout.class);
        this.viewOrderTitle = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.scanListSort();
            }
        });
        target.tvOrderTitleText = Utils.findRequiredViewAsType(source, R.id.tv_order_title_text, "field 'tvOrderTitleText'", TextView.class);
        target.ivOrderTitleSort = Utils.findRequiredViewAsType(source, R.id.iv_order_title_sort, "field 'ivOrderTitleSort'", ImageView.class);
        // Title cells 1 to 5 each bind a LinearLayout container and its TextView label. Each pair
        // comes from its own numbered id.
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
        // These three lists and the horizontal scroller are bound as fields only. hsvList uses
        // SyncHorizontalScrollView rather than the plain HorizontalScrollView used for hsvTitle.
        target.mRvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.rv_top_order_result, "field 'mRvTopOrderResult'", RecyclerView.class);
        target.hsvList = Utils.findRequiredViewAsType(source, R.id.hsv_list, "field 'hsvList'", SyncHorizontalScrollView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mRvTopScanCount = Utils.findRequiredViewAsType(source, R.id.rv_top_scan_count, "field 'mRvTopScanCount'", RecyclerView.class);
        // The totals row mirrors the title row. It has an order cell plus cells 1 to 5, each a
        // container with its TextView, all inside the hsvTotal scroller.
        target.hsvTotal = Utils.findRequiredViewAsType(source, R.id.hsv_total, "field 'hsvTotal'", HorizontalScrollView.class);
        target.llOrderTotal = Utils.findRequiredViewAsType(source, R.id.ll_order_total, "field 'llOrderTotal'", LinearLayout.class);
        target.tvOrderTotalText = Utils.findRequiredViewAsType(source, R.id.tv_order_total_text, "field 'tvOrderTotalText'", TextView.class);
        target.llItem1Total = Utils.findRequiredViewAsType(source, R.id.ll_item_1_total, "field 'llItem1Total'", LinearLayout.class);
        target.tvItem1TotalText = Utils.findRequiredViewAsType(source, R.id.tv_item_1_total_text, "field 'tvItem1TotalText'", TextView.class);
        target.llItem2Total = Utils.findRequiredViewAsType(source, R.id.ll_item_2_total, "field 'llItem2Total'", LinearLayout.class);
        target.tvItem2TotalText = Utils.findRequiredViewAsType(source, R.id.tv_item_2_total_text, "field 'tvItem2TotalText'", TextView.class);
        target.llItem3Total = Utils.findRequiredViewAsType(source, R.id.ll_item_3_total, "field 'llItem3Total'", LinearLayout.class);
        target.tvItem3TotalText = Utils.findRequiredViewAsType(source, R.id.tv_item_3_total_text, "field 'tvItem3TotalText'", TextView.class);
        target.llItem4Total = Utils.findRequiredViewAsType(source, R.id.ll_item_4_total, "field 'llItem4Total'", LinearLayout.class);
        target.tvItem4TotalText = Utils.findRequiredViewAsType(source, R.id.tv_item_4_total_text, "field 'tvItem4TotalText'", TextView.class);
        target.llItem5Total = Utils.findRequiredViewAsType(source, R.id.ll_item_5_total, "field 'llItem5Total'", LinearLayout.class);
        target.tvItem5TotalText = Utils.findRequiredViewAsType(source, R.id.tv_item_5_total_text, "field 'tvItem5TotalText'", TextView.class);
        // tv_confirm_btn is bound only for its click, unlike in ScanSignActivity. No activity
        // field receives it.
        View view3 = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'onClickConfirm'");
        this.viewConfirm = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        // tv_cancel calls onClickCancel here. The activity gets no reference to the view itself.
        View view4 = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
        this.viewCancel = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Reading target and then clearing it first means a repeated unbind stops at the check
        // with IllegalStateException.
        ScanSortActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Every field assigned in the constructor is nulled here, 40 in all, including the total
        // cells. The activity then holds no views after unbinding.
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
        target.mRvTopOrderResult = null;
        target.hsvList = null;
        target.mRvContent = null;
        target.mRvTopScanCount = null;
        // The total-row fields are cleared too. A field added to the constructor needs a matching
        // null here, or the activity keeps that view.
        target.hsvTotal = null;
        target.llOrderTotal = null;
        target.tvOrderTotalText = null;
        target.llItem1Total = null;
        target.tvItem1TotalText = null;
        target.llItem2Total = null;
        target.tvItem2TotalText = null;
        target.llItem3Total = null;
        target.tvItem3TotalText = null;
        target.llItem4Total = null;
        target.tvItem4TotalText = null;
        target.llItem5Total = null;
        target.tvItem5TotalText = null;
        // The listener removals come last. Each listener holds the activity through target, so
        // dropping them stops the views from keeping it alive.
        this.viewSwitchInputType.setOnClickListener(null);
        this.viewSwitchInputType = null;
        this.viewOrderTitle.setOnClickListener(null);
        this.viewOrderTitle = null;
        this.viewConfirm.setOnClickListener(null);
        this.viewConfirm = null;
        this.viewCancel.setOnClickListener(null);
        this.viewCancel = null;
    }
}
