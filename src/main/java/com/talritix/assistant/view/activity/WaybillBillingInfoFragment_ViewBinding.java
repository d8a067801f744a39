/*
 * Wires the waybill billing-info fragment to its layout. The constructor looks up each view by
 * resource id in the given root view and stores it in the matching fragment field. unbind later
 * nulls all of those fields again. The constructor must run once the layout exists. unbind may run
 * only once per binding: the first call clears the stored fragment, and a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Holds one fragment between binding and unbinding, for one inflated view tree.
 */
public class WaybillBillingInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared, which unbind
     * checks first.
     */
    private WaybillBillingInfoFragment target;

    /**
     * Each lookup fails at once, with the quoted field description in its message, when the id is
     * absent from source or the view is not of the given class. So a layout change that drops or
     * retypes one of these ids breaks the screen at bind time rather than later.
     */
    @UiThread
    public WaybillBillingInfoFragment_ViewBinding(WaybillBillingInfoFragment target, View source) {
        this.target = target;
        // The twenty-five assignments below cover text labels, image icons, an expandable list and
        // a recycler list; unbind must null the same set.
        target.waybillNo = Utils.findRequiredViewAsType(source, R.id.waybill_no, "field 'waybillNo'", TextView.class);
        target.billTime = Utils.findRequiredViewAsType(source, R.id.bill_time, "field 'billTime'", TextView.class);
        target.mTvConsignorName = Utils.findRequiredViewAsType(source, R.id.tv_consignor_name, "field 'mTvConsignorName'", TextView.class);
        target.mTvConsignorTel = Utils.findRequiredViewAsType(source, R.id.tv_consignor_tel, "field 'mTvConsignorTel'", TextView.class);
        target.mTvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'mTvStartAddr'", TextView.class);
        target.mIvConsignorPoi = Utils.findRequiredViewAsType(source, R.id.iv_consignor_poi, "field 'mIvConsignorPoi'", ImageView.class);
        target.mTvConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mTvConsigneeName'", TextView.class);
        target.mTvConsigneeTel = Utils.findRequiredViewAsType(source, R.id.tv_consignee_tel, "field 'mTvConsigneeTel'", TextView.class);
        target.mTvArriveAddr = Utils.findRequiredViewAsType(source, R.id.tv_arrive_addr, "field 'mTvArriveAddr'", TextView.class);
        target.mIvConsigneePoi = Utils.findRequiredViewAsType(source, R.id.iv_consignee_poi, "field 'mIvConsigneePoi'", ImageView.class);
        target.expandList = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandList'", ExpandableListView.class);
        target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
        target.mTvTagDeserted = Utils.findRequiredViewAsType(source, R.id.tv_tag_deserted, "field 'mTvTagDeserted'", TextView.class);
        target.mTvTagBack = Utils.findRequiredViewAsType(source, R.id.tv_tag_back, "field 'mTvTagBack'", TextView.class);
        target.mTvTagAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_tag_abnormal, "field 'mTvTagAbnormal'", TextView.class);
        target.mTvTagNoticeDelivery = Utils.findRequiredViewAsType(source, R.id.tv_tag_notice_delivery, "field 'mTvTagNoticeDelivery'", TextView.class);
        target.mTvTagModify = Utils.findRequiredViewAsType(source, R.id.tv_tag_modify, "field 'mTvTagModify'", TextView.class);
        target.mTvTagInsurance = Utils.findRequiredViewAsType(source, R.id.tv_tag_insurance, "field 'mTvTagInsurance'", TextView.class);
        target.mTvTagOnlinePay = Utils.findRequiredViewAsType(source, R.id.tv_tag_online_pay, "field 'mTvTagOnlinePay'", TextView.class);
        target.mRvCommonInfo = Utils.findRequiredViewAsType(source, R.id.rv_common_info, "field 'mRvCommonInfo'", RecyclerView.class);
        target.mConsignorTelIcon = Utils.findRequiredViewAsType(source, R.id.consignor_tel_icon, "field 'mConsignorTelIcon'", ImageView.class);
        target.mConsigneeTelIcon = Utils.findRequiredViewAsType(source, R.id.consignee_tel_icon, "field 'mConsigneeTelIcon'", ImageView.class);
        target.mTvGoodsNo = Utils.findRequiredViewAsType(source, R.id.tv_goods_no, "field 'mTvGoodsNo'", TextView.class);
        target.mTvQueryNo = Utils.findRequiredViewAsType(source, R.id.tv_query_no, "field 'mTvQueryNo'", TextView.class);
        target.mTvInnerRemark = Utils.findRequiredViewAsType(source, R.id.tv_inner_remark, "field 'mTvInnerRemark'", TextView.class);
    }

    /**
     * Releases the views held by the fragment so it no longer refers to them after unbinding; an
     * override must call through, as the annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        WaybillBillingInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored fragment before nulling fields makes any second call hit the
        // exception above instead of repeating the work.
        this.target = null;
        // Each field set in the constructor is nulled here; a field added there must be added here
        // too, or the fragment keeps a reference to an old view.
        target.waybillNo = null;
        target.billTime = null;
        target.mTvConsignorName = null;
        target.mTvConsignorTel = null;
        target.mTvStartAddr = null;
        target.mIvConsignorPoi = null;
        target.mTvConsigneeName = null;
        target.mTvConsigneeTel = null;
        target.mTvArriveAddr = null;
        target.mIvConsigneePoi = null;
        target.expandList = null;
        target.mTvOrderState = null;
        target.mTvTagDeserted = null;
        target.mTvTagBack = null;
        target.mTvTagAbnormal = null;
        target.mTvTagNoticeDelivery = null;
        target.mTvTagModify = null;
        target.mTvTagInsurance = null;
        target.mTvTagOnlinePay = null;
        target.mRvCommonInfo = null;
        target.mConsignorTelIcon = null;
        target.mConsigneeTelIcon = null;
        target.mTvGoodsNo = null;
        target.mTvQueryNo = null;
        target.mTvInnerRemark = null;
    }
}
