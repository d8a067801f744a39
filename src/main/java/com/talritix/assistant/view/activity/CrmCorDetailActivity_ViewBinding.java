/*
 * Connects CrmCorDetailActivity's view fields and its style-label click to views in the activity's
 * layout, and undoes that on unbind. The one-argument constructor searches from the window's decor
 * view. Each field is looked up by id and cast to its type. tv_show_style also gets a debounced
 * click listener that calls showType. unbind may run only once: it nulls every field and removes
 * that listener.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import talritix.mchart.view.LineChart;

public class CrmCorDetailActivity_ViewBinding implements Unbinder {
  private CrmCorDetailActivity target;

  /**
   * Kept so unbind can detach the click listener after the mTvShowStyle field has already been
   * nulled.
   */
  private View showStyleView;

  @UiThread
  public CrmCorDetailActivity_ViewBinding(CrmCorDetailActivity target) {
    // Searching from the decor view covers the whole window, including the header layout set in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmCorDetailActivity_ViewBinding(final CrmCorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so the layout must contain every one of these ids.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_per_info_mobile, "field 'mTvPersonName'", TextView.class);
    target.mTvPersonType = Utils.findRequiredViewAsType(source, R.id.tv_per_info_type, "field 'mTvPersonType'", TextView.class);
    target.mTvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_replay_phone, "field 'mTvTelephone'", TextView.class);
    target.mTvPointName = Utils.findRequiredViewAsType(source, R.id.tv_simple_info_center, "field 'mTvPointName'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_shipper_mount_hint, "field 'mTvCreateTime'", TextView.class);
    target.mTvMonthMount = Utils.findRequiredViewAsType(source, R.id.tv_shipper_mount, "field 'mTvMonthMount'", TextView.class);
    target.mTvMonthMountUnit = Utils.findRequiredViewAsType(source, R.id.tv_shipper_units, "field 'mTvMonthMountUnit'", TextView.class);
    target.mTvMonthFreight = Utils.findRequiredViewAsType(source, R.id.tv_arrive_fee, "field 'mTvMonthFreight'", TextView.class);
    target.mTvMonthFreightUnit = Utils.findRequiredViewAsType(source, R.id.tv_arrive_fee_units, "field 'mTvMonthFreightUnit'", TextView.class);
    target.mTvReceiptFreight = Utils.findRequiredViewAsType(source, R.id.tv_receipt_freight, "field 'mTvReceiptFreight'", AppCompatTextView.class);
    target.mTvConsignorCycle = Utils.findRequiredViewAsType(source, R.id.tv_next_consignor_time, "field 'mTvConsignorCycle'", AppCompatTextView.class);
    target.mTvUnRecvFreight = Utils.findRequiredViewAsType(source, R.id.tv_to_arrive_fee, "field 'mTvUnRecvFreight'", AppCompatTextView.class);
    target.mTvLastConsignor = Utils.findRequiredViewAsType(source, R.id.tv_last_consignor, "field 'mTvLastConsignor'", AppCompatTextView.class);
    target.mTvToPayDebts = Utils.findRequiredViewAsType(source, R.id.tv_to_pay_debts, "field 'mTvToPayDebts'", AppCompatTextView.class);
    target.mTvExpectedDelivery = Utils.findRequiredViewAsType(source, R.id.tv_expected_delivery, "field 'mTvExpectedDelivery'", AppCompatTextView.class);
    // Looked up without a cast first, because the same view serves both the mTvShowStyle field and
    // the showType click handler.
    view = Utils.findRequiredView(source, R.id.tv_show_style, "field 'mTvShowStyle' and method 'showType'");
    target.mTvShowStyle = Utils.castView(view, R.id.tv_show_style, "field 'mTvShowStyle'", AppCompatTextView.class);
    showStyleView = view;
    // DebouncingOnClickListener drops taps that follow one another too closely, so a double tap
    // calls showType only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showType();
      }
    });
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_totalNum, "field 'mTvTotalNum'", AppCompatTextView.class);
    target.mRvWaybillList = Utils.findRequiredViewAsType(source, R.id.rv_waybill_list, "field 'mRvWaybillList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmCorDetailActivity target = this.target;
    // A second unbind throws here instead of failing later on the null showStyleView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvPersonName = null;
    target.mTvPersonType = null;
    target.mTvTelephone = null;
    target.mTvPointName = null;
    target.mTvCreateTime = null;
    target.mTvMonthMount = null;
    target.mTvMonthMountUnit = null;
    target.mTvMonthFreight = null;
    target.mTvMonthFreightUnit = null;
    target.mTvReceiptFreight = null;
    target.mTvConsignorCycle = null;
    target.mTvUnRecvFreight = null;
    target.mTvLastConsignor = null;
    target.mTvToPayDebts = null;
    target.mTvExpectedDelivery = null;
    target.mTvShowStyle = null;
    target.mLineChart = null;
    target.mTvTotalNum = null;
    target.mRvWaybillList = null;

    // Removing the listener drops the anonymous class's reference to the activity it captured.
    showStyleView.setOnClickListener(null);
    showStyleView = null;
  }
}
