/*
 * Wires one delivery-batch list row to its holder. The constructor finds each required child view
 * by id, stores it in the holder's fields, and attaches debounced click listeners that call the
 * holder's modify, cancel, finish, scanContinue, scanLoad and item methods. The clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind clears the holder's view fields and all six listeners, and it may run only once, because
 * a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.StampView;

public class DeliveryBatchActivity$VH_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DeliveryBatchActivity.VH target;

  /**
   * Views with click listeners attached, kept only so unbind can remove those listeners.
   */
  private View viewCancel;

  private View viewModify;

  private View viewScanLoad;

  private View viewFinish;

  private View viewScanContinue;

  private View viewItem;

  @UiThread
  public DeliveryBatchActivity$VH_ViewBinding(DeliveryBatchActivity.VH target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view has another type, so the row layout must contain every one of these ids.
    target.tvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'tvBatchNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", StampView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'tvDriverPhone'", TextView.class);
    target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Clickable views are found and cast in two steps, so the same View is assigned to the holder
    // field and also kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'modify'");
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    viewModify = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modify();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'finish'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_continue, "field 'tvScanContinue' and method 'scanContinue'");
    target.tvScanContinue = Utils.castView(view, R.id.tv_scan_continue, "field 'tvScanContinue'", TextView.class);
    viewScanContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_load, "field 'tvScanLoad' and method 'scanLoad'");
    target.tvScanLoad = Utils.castView(view, R.id.tv_scan_load, "field 'tvScanLoad'", TextView.class);
    viewScanLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanLoad();
      }
    });
    target.llActionBar = Utils.findRequiredViewAsType(source, R.id.ll_action_layout, "field 'llActionBar'", LinearLayout.class);
    // The row container has no field on the holder; only its click handler, item, is bound.
    view = Utils.findRequiredView(source, R.id.view_batch_item, "method 'item'");
    viewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryBatchActivity.VH target = this.target;
    // Guards against a second unbind, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBatchNum = null;
    target.tvStatus = null;
    target.tvDriverName = null;
    target.tvCarNumber = null;
    target.tvDriverPhone = null;
    target.tvGoodsInfo = null;
    target.tvTime = null;
    target.tvModify = null;
    target.tvCancel = null;
    target.tvFinish = null;
    target.tvScanContinue = null;
    target.tvScanLoad = null;
    target.llActionBar = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous listeners that point back to the holder.
    viewModify.setOnClickListener(null);
    viewModify = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewScanContinue.setOnClickListener(null);
    viewScanContinue = null;
    viewScanLoad.setOnClickListener(null);
    viewScanLoad = null;
    viewItem.setOnClickListener(null);
    viewItem = null;
  }
}
