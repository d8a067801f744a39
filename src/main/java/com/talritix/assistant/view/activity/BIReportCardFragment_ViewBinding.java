/*
 * Wires a BIReportCardFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id under a given root and stores it in a field of the fragment, and
 * unbind clears those fields again. The two calls form a pair that must run in that order, once
 * each, because unbind refuses to run after the target has been cleared. No listeners are attached
 * here, so unbinding only drops view references.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.AutoHeightListView;

public class BIReportCardFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs, and null afterwards; unbind uses this null
     * state to detect that the binding was already released.
     */
    private BIReportCardFragment target;

    /**
     * Must run on the UI thread, with source being a root that contains every id below. Each
     * lookup throws an exception carrying the quoted field description if the id is absent or the
     * view is not of the requested class, so a layout missing any one of these views stops binding
     * partway.
     */
    @UiThread
    public BIReportCardFragment_ViewBinding(BIReportCardFragment target, View source) {
        this.target = target;

        target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.switch_textview, "field 'tvSwitch'", TextView.class);
        target.mLvCompany = Utils.findRequiredViewAsType(source, R.id.lv_comapny, "field 'mLvCompany'", AutoHeightListView.class);
        // Bound without a class check, so a view of any type with this id satisfies it.
        target.spaceCardLine = Utils.findRequiredView(source, R.id.space_card_line, "field 'spaceCardLine'");
        target.llCardRight = Utils.findRequiredViewAsType(source, R.id.ll_card_right, "field 'llCardRight'", LinearLayout.class);
        target.tvBCount = Utils.findRequiredViewAsType(source, R.id.tv_b_count, "field 'tvBCount'", TextView.class);
        target.tvBN = Utils.findRequiredViewAsType(source, R.id.tv_b_n, "field 'tvBN'", TextView.class);
        target.tvBWeight = Utils.findRequiredViewAsType(source, R.id.tv_b_weight, "field 'tvBWeight'", TextView.class);
        target.tvBVolume = Utils.findRequiredViewAsType(source, R.id.tv_b_volume, "field 'tvBVolume'", TextView.class);
        target.tvBTrTransFTotal = Utils.findRequiredViewAsType(source, R.id.tv_b_trans_ftotal, "field 'tvBTrTransFTotal'", TextView.class);
        target.tvMBCount = Utils.findRequiredViewAsType(source, R.id.tv_m_b_count, "field 'tvMBCount'", TextView.class);
        target.tvMBN = Utils.findRequiredViewAsType(source, R.id.tv_m_b_n, "field 'tvMBN'", TextView.class);
        target.tvMBWeight = Utils.findRequiredViewAsType(source, R.id.tv_m_b_weight, "field 'tvMBWeight'", TextView.class);
        target.tvMBVolume = Utils.findRequiredViewAsType(source, R.id.tv_m_b_volume, "field 'tvMBVolume'", TextView.class);
        // Field and id are paired explicitly on each line, so renaming either side in the layout
        // or the fragment means updating the matching line here.
        target.tvMBTrTransFTotal = Utils.findRequiredViewAsType(source, R.id.tv_m_trans_ftotal, "field 'tvMBTrTransFTotal'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvON = Utils.findRequiredViewAsType(source, R.id.tv_o_n, "field 'tvON'", TextView.class);
        target.tvOWeight = Utils.findRequiredViewAsType(source, R.id.tv_o_weight, "field 'tvOWeight'", TextView.class);
        target.tvOVolume = Utils.findRequiredViewAsType(source, R.id.tv_o_volume, "field 'tvOVolume'", TextView.class);
        target.tvOActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_o_actual_price, "field 'tvOActualPrice'", TextView.class);
        target.tvOTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_o_total_price, "field 'tvOTotalPrice'", TextView.class);
        target.tvMOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_m_order_num, "field 'tvMOrderNum'", TextView.class);
        target.tvMON = Utils.findRequiredViewAsType(source, R.id.tv_m_o_n, "field 'tvMON'", TextView.class);
        target.tvMOWeight = Utils.findRequiredViewAsType(source, R.id.tv_m_o_weight, "field 'tvMOWeight'", TextView.class);
        target.tvMOVolume = Utils.findRequiredViewAsType(source, R.id.tv_m_o_volume, "field 'tvMOVolume'", TextView.class);
        target.tvMOActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_m_o_actual_price, "field 'tvMOActualPrice'", TextView.class);
        target.tvMOTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_m_o_total_price, "field 'tvMOTotalPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BIReportCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is cleared before the fields, so any later unbind call hits
        // the guard above.
        this.target = null;

        // Nulling each field lets the views be collected while the fragment object lives on;
        // fragment code that runs after this point sees null in every one of these fields.
        target.tvSwitch = null;
        target.mLvCompany = null;
        target.spaceCardLine = null;
        target.llCardRight = null;
        target.tvBCount = null;
        target.tvBN = null;
        target.tvBWeight = null;
        target.tvBVolume = null;
        target.tvBTrTransFTotal = null;
        target.tvMBCount = null;
        target.tvMBN = null;
        target.tvMBWeight = null;
        target.tvMBVolume = null;
        target.tvMBTrTransFTotal = null;
        target.tvOrderNum = null;
        target.tvON = null;
        target.tvOWeight = null;
        target.tvOVolume = null;
        target.tvOActualPrice = null;
        target.tvOTotalPrice = null;
        target.tvMOrderNum = null;
        target.tvMON = null;
        target.tvMOWeight = null;
        target.tvMOVolume = null;
        target.tvMOActualPrice = null;
        target.tvMOTotalPrice = null;
    }
}
