package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.common.AutoHeightListView;

/**
 * Binds the consignor's waybill detail (activity_shipper_waybill_detail, the refresh screen's header) to
 * ShipperWaybillDetailActivity's fields.
 */
public class ShipperWaybillDetailActivity_ViewBinding implements Unbinder {
  private ShipperWaybillDetailActivity target;

  @UiThread
  public ShipperWaybillDetailActivity_ViewBinding(ShipperWaybillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShipperWaybillDetailActivity_ViewBinding(ShipperWaybillDetailActivity target, View source) {
    this.target = target;

    target.mTvWaybillStatus = Utils.findRequiredViewAsType(source, R.id.tv_waybill_status, "field 'mTvWaybillStatus'", TextView.class);
    target.mTvWaybillName = Utils.findRequiredViewAsType(source, R.id.tv_waybill_name, "field 'mTvWaybillName'", TextView.class);
    target.mTvWaybillValue = Utils.findRequiredViewAsType(source, R.id.tv_waybill_value, "field 'mTvWaybillValue'", TextView.class);
    target.mTvBillTime = Utils.findRequiredViewAsType(source, R.id.tv_bill_time, "field 'mTvBillTime'", TextView.class);
    target.mTvConsignorName = Utils.findRequiredViewAsType(source, R.id.tv_consignor_name, "field 'mTvConsignorName'", TextView.class);
    target.mTvConsignorTel = Utils.findRequiredViewAsType(source, R.id.tv_consignor_tel, "field 'mTvConsignorTel'", TextView.class);
    target.mTvConsignorAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignor_address, "field 'mTvConsignorAddress'", TextView.class);
    target.mTvConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mTvConsigneeName'", TextView.class);
    target.mTvConsigneeTel = Utils.findRequiredViewAsType(source, R.id.tv_consignee_tel, "field 'mTvConsigneeTel'", TextView.class);
    target.mTvConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'mTvConsigneeAddress'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mLlGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'mLlGoods'", LinearLayout.class);
    target.mGvGoods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'mGvGoods'", AutoHeightGridView.class);
    target.mTvInsured = Utils.findRequiredViewAsType(source, R.id.tv_insured, "field 'mTvInsured'", TextView.class);
    target.mCollectionOnDeliveryFragment = Utils.findRequiredViewAsType(source, R.id.collection_on_delivery_fragment, "field 'mCollectionOnDeliveryFragment'", LinearLayout.class);
    target.mTvCoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery, "field 'mTvCoDelivery'", TextView.class);
    target.mTvCoFreightF = Utils.findRequiredViewAsType(source, R.id.tv_co_freight_f, "field 'mTvCoFreightF'", TextView.class);
    target.mLlCoFreightF = Utils.findRequiredViewAsType(source, R.id.co_freight_f_fragment, "field 'mLlCoFreightF'", LinearLayout.class);
    target.mCashReturnFragment = Utils.findRequiredViewAsType(source, R.id.cash_return_fragment, "field 'mCashReturnFragment'", LinearLayout.class);
    target.mTvPickUpModel = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_model, "field 'mTvPickUpModel'", TextView.class);
    target.mDiscountFragment = Utils.findRequiredViewAsType(source, R.id.discount_fragment, "field 'mDiscountFragment'", LinearLayout.class);
    target.mTvDeliveryModel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_model, "field 'mTvDeliveryModel'", TextView.class);
    target.mLvLog = Utils.findRequiredViewAsType(source, R.id.lv_log, "field 'mLvLog'", AutoHeightListView.class);
    target.mTvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'mTvReceipt'", TextView.class);
    target.mLlReceipt = Utils.findRequiredViewAsType(source, R.id.ll_receipt, "field 'mLlReceipt'", LinearLayout.class);
    target.mLlFreightSum = Utils.findRequiredViewAsType(source, R.id.ll_freight_sum, "field 'mLlFreightSum'", LinearLayout.class);
    target.mTvFreightSum = Utils.findRequiredViewAsType(source, R.id.tv_freight_sum, "field 'mTvFreightSum'", TextView.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.mWaybillFreightFragment = Utils.findRequiredViewAsType(source, R.id.waybill_freight_fragment, "field 'mWaybillFreightFragment'", LinearLayout.class);
    target.tvTrace = Utils.findRequiredViewAsType(source, R.id.tv_trace, "field 'tvTrace'", TextView.class);
    target.llTrace = Utils.findRequiredViewAsType(source, R.id.ll_trace, "field 'llTrace'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipperWaybillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWaybillStatus = null;
    target.mTvWaybillName = null;
    target.mTvWaybillValue = null;
    target.mTvBillTime = null;
    target.mTvConsignorName = null;
    target.mTvConsignorTel = null;
    target.mTvConsignorAddress = null;
    target.mTvConsigneeName = null;
    target.mTvConsigneeTel = null;
    target.mTvConsigneeAddress = null;
    target.mTvCompany = null;
    target.mLlGoods = null;
    target.mGvGoods = null;
    target.mTvInsured = null;
    target.mCollectionOnDeliveryFragment = null;
    target.mTvCoDelivery = null;
    target.mTvCoFreightF = null;
    target.mLlCoFreightF = null;
    target.mCashReturnFragment = null;
    target.mTvPickUpModel = null;
    target.mDiscountFragment = null;
    target.mTvDeliveryModel = null;
    target.mLvLog = null;
    target.mTvReceipt = null;
    target.mLlReceipt = null;
    target.mLlFreightSum = null;
    target.mTvFreightSum = null;
    target.mRvPhoto = null;
    target.mWaybillFreightFragment = null;
    target.tvTrace = null;
    target.llTrace = null;
  }
}
