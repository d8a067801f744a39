/*
 * Copies thirty views from a layout into the activity's fields and attaches six debounced click
 * listeners that forward taps to activity methods. The constructor must run on the UI thread and
 * completes all lookups before returning, failing on the first missing or mistyped id. The views
 * that carry listeners are also kept in this binding's own fields. unbind then clears the
 * activity's fields, detaches every listener and drops those references, leaving nothing pointing
 * from views back to the activity.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgSetActivity_ViewBinding implements Unbinder {
  private MsgSetActivity target;

  /**
   * This field and the five below hold each view that received a click listener, so unbind can
   * detach it; only the first of them is also stored on the activity.
   */
  private View onTheWayAddView;

  private View stockSetView;

  private View onTheWaySetView;

  private View loadSetView;

  private View grossSetView;

  private View stockItemView;

  @UiThread
  public MsgSetActivity_ViewBinding(MsgSetActivity target) {
    // Using the decor view as the search root means every id in the activity's window, including
    // those in included layouts, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgSetActivity_ViewBinding(final MsgSetActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup so the same view can be stored, given a listener and saved
    // for unbind before the variable moves on.
    View view;
    target.cbDaily = Utils.findRequiredViewAsType(source, R.id.cb_daily, "field 'cbDaily'", CheckBox.class);
    target.llDailyBg = Utils.findRequiredViewAsType(source, R.id.ll_daily_bg, "field 'llDailyBg'", LinearLayout.class);
    target.llNetOrderBg = Utils.findRequiredViewAsType(source, R.id.ll_net_order_bg, "field 'llNetOrderBg'", LinearLayout.class);
    target.cbNetOrder = Utils.findRequiredViewAsType(source, R.id.cb_net_order, "field 'cbNetOrder'", CheckBox.class);
    target.cbWaybillModify = Utils.findRequiredViewAsType(source, R.id.cb_waybill_modify, "field 'cbWaybillModify'", CheckBox.class);
    target.cbWaybillDelete = Utils.findRequiredViewAsType(source, R.id.cb_waybill_delete, "field 'cbWaybillDelete'", CheckBox.class);
    target.llWaybillBg = Utils.findRequiredViewAsType(source, R.id.ll_waybill_bg, "field 'llWaybillBg'", LinearLayout.class);
    target.cbAlertStock = Utils.findRequiredViewAsType(source, R.id.cb_alert_stock, "field 'cbAlertStock'", CheckBox.class);
    target.cbAlertOnTheWay = Utils.findRequiredViewAsType(source, R.id.cb_alert_on_the_way, "field 'cbAlertOnTheWay'", CheckBox.class);
    target.cbAlertLoad = Utils.findRequiredViewAsType(source, R.id.cb_alert_load, "field 'cbAlertLoad'", CheckBox.class);
    target.cbAlertGrossProfit = Utils.findRequiredViewAsType(source, R.id.cb_alert_gross_profit, "field 'cbAlertGrossProfit'", CheckBox.class);
    target.tvAlertStock = Utils.findRequiredViewAsType(source, R.id.tv_alert_stock, "field 'tvAlertStock'", TextView.class);
    target.tvAlertStockItem = Utils.findRequiredViewAsType(source, R.id.tv_alert_stock_item, "field 'tvAlertStockItem'", TextView.class);
    target.tvAlertOnTheWay = Utils.findRequiredViewAsType(source, R.id.tv_alert_on_the_way, "field 'tvAlertOnTheWay'", TextView.class);
    target.tvAlertLoad = Utils.findRequiredViewAsType(source, R.id.tv_alert_load, "field 'tvAlertLoad'", TextView.class);
    target.tvAlertGrossProfit = Utils.findRequiredViewAsType(source, R.id.tv_alert_gross_profit, "field 'tvAlertGrossProfit'", TextView.class);
    target.llAlertBg = Utils.findRequiredViewAsType(source, R.id.ll_alert_bg, "field 'llAlertBg'", LinearLayout.class);
    target.llAlertStockBg = Utils.findRequiredViewAsType(source, R.id.ll_alert_stock_bg, "field 'llAlertStockBg'", LinearLayout.class);
    // Fetched untyped first because the same view serves as both a field and a click source;
    // castView then checks it is a LinearLayout, and the error text names both roles so a failure
    // points at each.
    view = Utils.findRequiredView(source, R.id.ll_alert_on_the_way_add, "field 'llAlertOnTheWayAdd' and method 'onTheWayAdd'");
    target.llAlertOnTheWayAdd = Utils.castView(view, R.id.ll_alert_on_the_way_add, "field 'llAlertOnTheWayAdd'", LinearLayout.class);
    onTheWayAddView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap does not run
    // onTheWayAdd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target, so it holds the activity until unbind removes it
        // from the view.
        target.onTheWayAdd();
      }
    });
    target.rlvAlertOnTheWay = Utils.findRequiredViewAsType(source, R.id.rlv_alert_on_the_way, "field 'rlvAlertOnTheWay'", RecyclerView.class);
    target.llAlertOnTheWayBg = Utils.findRequiredViewAsType(source, R.id.ll_alert_on_the_way_bg, "field 'llAlertOnTheWayBg'", LinearLayout.class);
    target.etAlertLoad = Utils.findRequiredViewAsType(source, R.id.et_alert_load, "field 'etAlertLoad'", EditText.class);
    target.llAlertLoadBg = Utils.findRequiredViewAsType(source, R.id.ll_alert_load_bg, "field 'llAlertLoadBg'", LinearLayout.class);
    target.etAlertGrossProfit = Utils.findRequiredViewAsType(source, R.id.et_alert_gross_profit, "field 'etAlertGrossProfit'", EditText.class);
    target.llAlertGrossProfitBg = Utils.findRequiredViewAsType(source, R.id.ll_alert_gross_profit_bg, "field 'llAlertGrossProfitBg'", LinearLayout.class);
    target.llDriverNewsBg = Utils.findRequiredViewAsType(source, R.id.ll_driver_news_bg, "field 'llDriverNewsBg'", LinearLayout.class);
    target.cbDriverNewsDispatch = Utils.findRequiredViewAsType(source, R.id.cb_driver_news_dispatch, "field 'cbDriverNewsDispatch'", CheckBox.class);
    target.cbDriverNewsBatch = Utils.findRequiredViewAsType(source, R.id.cb_driver_news_batch, "field 'cbDriverNewsBatch'", CheckBox.class);
    target.cbDriverNewsPickupBatch = Utils.findRequiredViewAsType(source, R.id.cb_driver_news_pickup_batch, "field 'cbDriverNewsPickupBatch'", CheckBox.class);
    target.cbDriverNewsDeliveryBatch = Utils.findRequiredViewAsType(source, R.id.cb_driver_news_delivery_batch, "field 'cbDriverNewsDeliveryBatch'", CheckBox.class);
    // This and the next four clickable views have no matching activity field; the binding's own
    // field is the only reference kept for them.
    view = Utils.findRequiredView(source, R.id.ll_alert_stock_set, "method 'stock'");
    stockSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stock();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alert_on_the_way_set, "method 'onTheWay'");
    onTheWaySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTheWay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alert_load_set, "method 'load'");
    loadSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.load();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alert_gross_profit_set, "method 'gross'");
    grossSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gross();
      }
    });
    // Last listener attached; any click on these six views can reach the activity from here until
    // unbind runs.
    view = Utils.findRequiredView(source, R.id.ll_alert_stock_item, "method 'stockEnd'");
    stockItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stockEnd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSetActivity target = this.target;
    // Same single-use guard: after the first unbind, target is null and a repeat call throws
    // before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first; views are still attached to the layout, only the
    // activity's references to them are dropped.
    target.cbDaily = null;
    target.llDailyBg = null;
    target.llNetOrderBg = null;
    target.cbNetOrder = null;
    target.cbWaybillModify = null;
    target.cbWaybillDelete = null;
    target.llWaybillBg = null;
    target.cbAlertStock = null;
    target.cbAlertOnTheWay = null;
    target.cbAlertLoad = null;
    target.cbAlertGrossProfit = null;
    target.tvAlertStock = null;
    target.tvAlertStockItem = null;
    target.tvAlertOnTheWay = null;
    target.tvAlertLoad = null;
    target.tvAlertGrossProfit = null;
    target.llAlertBg = null;
    target.llAlertStockBg = null;
    target.llAlertOnTheWayAdd = null;
    target.rlvAlertOnTheWay = null;
    target.llAlertOnTheWayBg = null;
    target.etAlertLoad = null;
    target.llAlertLoadBg = null;
    target.etAlertGrossProfit = null;
    target.llAlertGrossProfitBg = null;
    target.llDriverNewsBg = null;
    target.cbDriverNewsDispatch = null;
    target.cbDriverNewsBatch = null;
    target.cbDriverNewsPickupBatch = null;
    target.cbDriverNewsDeliveryBatch = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the activity and would otherwise keep it reachable from the view tree. These fields are
    // never null here, since the constructor sets all six and the guard stops a second unbind.
    onTheWayAddView.setOnClickListener(null);
    onTheWayAddView = null;
    stockSetView.setOnClickListener(null);
    stockSetView = null;
    onTheWaySetView.setOnClickListener(null);
    onTheWaySetView = null;
    loadSetView.setOnClickListener(null);
    loadSetView = null;
    grossSetView.setOnClickListener(null);
    grossSetView = null;
    stockItemView.setOnClickListener(null);
    stockItemView = null;
  }
}
