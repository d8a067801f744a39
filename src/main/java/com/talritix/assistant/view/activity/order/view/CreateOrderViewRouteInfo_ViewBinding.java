/*
 * Binds the fields of a CreateOrderViewRouteInfo to views found by id in a source view, and wires
 * seven of those views to click handlers on the target. The constructor fills every field and
 * attaches the listeners. unbind later nulls the same fields and detaches the listeners, and it
 * may run only once per binding. The seven clickable views are also kept here because unbind needs
 * them after the target's fields are cleared.
 */
package com.talritix.assistant.view.activity.order.view;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import assistant.common.view.YEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderViewRouteInfo_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private CreateOrderViewRouteInfo target;

  /**
   * This field and the six View fields below hold the clickable views, so unbind can remove their
   * listeners without going back through the target.
   */
  private View timeView;

  private View arriveAddressView;

  private View pointView;

  private View goodsPointView;

  private View transferView;

  private View productTypeView;

  private View serviceTypeView;

  /**
   * Uses the target itself as the view to search, so every bound id must sit inside the target's
   * own hierarchy.
   */
  @UiThread
  public CreateOrderViewRouteInfo_ViewBinding(CreateOrderViewRouteInfo target) {
    this(target, target);
  }

  @UiThread
  public CreateOrderViewRouteInfo_ViewBinding(final CreateOrderViewRouteInfo target, View source) {
    this.target = target;

    View view;
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNestScrollView'", NestedScrollView.class);
    target.mYetOrderNumber = Utils.findRequiredViewAsType(source, R.id.yet_order_number, "field 'mYetOrderNumber'", YEditText.class);
    // Clickable views are looked up as a plain View first and then cast for the field, so the same
    // reference can be stored for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'time'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    timeView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap calls time only once. The
    // anonymous class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time();
      }
    });
    target.mCoteStartAddress = Utils.findRequiredViewAsType(source, R.id.cote_start_address, "field 'mCoteStartAddress'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.cott_arrive_address, "field 'mCottArriveAddress' and method 'arr'");
    target.mCottArriveAddress = Utils.castView(view, R.id.cott_arrive_address, "field 'mCottArriveAddress'", CreateOrderTextText.class);
    arriveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arr();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_point, "field 'mCottPoint' and method 'point'");
    target.mCottPoint = Utils.castView(view, R.id.cott_point, "field 'mCottPoint'", CreateOrderTextText.class);
    pointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.point();
      }
    });
    // The route and line fields get no click handler, and neither do the goods and entrust number
    // fields below.
    target.mCottRoute = Utils.findRequiredViewAsType(source, R.id.cott_route, "field 'mCottRoute'", CreateOrderTextText.class);
    target.mCottLine = Utils.findRequiredViewAsType(source, R.id.cott_line, "field 'mCottLine'", CreateOrderTextText.class);
    view = Utils.findRequiredView(source, R.id.cott_receipt_goods_point, "field 'mCottReceiptGoodsPoint' and method 'goodsPoint'");
    target.mCottReceiptGoodsPoint = Utils.castView(view, R.id.cott_receipt_goods_point, "field 'mCottReceiptGoodsPoint'", CreateOrderTextText.class);
    goodsPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodsPoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_transfer, "field 'mCottTransfer' and method 'transfer'");
    target.mCottTransfer = Utils.castView(view, R.id.cott_transfer, "field 'mCottTransfer'", CreateOrderTextText.class);
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transfer();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_product_type, "field 'mCottProductType' and method 'product'");
    target.mCottProductType = Utils.castView(view, R.id.cott_product_type, "field 'mCottProductType'", CreateOrderTextText.class);
    productTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.product();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_service_type, "field 'mCottServiceType' and method 'serviceType'");
    target.mCottServiceType = Utils.castView(view, R.id.cott_service_type, "field 'mCottServiceType'", CreateOrderTextText.class);
    serviceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceType();
      }
    });
    target.mCoteGoodsNum = Utils.findRequiredViewAsType(source, R.id.cote_goods_num, "field 'mCoteGoodsNum'", CreateOrderTextEdit.class);
    target.mCoteEntrustNum = Utils.findRequiredViewAsType(source, R.id.cote_entrust_num, "field 'mCoteEntrustNum'", CreateOrderTextEdit.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderViewRouteInfo target = this.target;
    // Guards against a second unbind, which would otherwise hit null on the stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call to unbind hits the guard above.
    this.target = null;

    target.mNestScrollView = null;
    target.mYetOrderNumber = null;
    target.mTvTime = null;
    target.mCoteStartAddress = null;
    target.mCottArriveAddress = null;
    target.mCottPoint = null;
    target.mCottRoute = null;
    target.mCottLine = null;
    target.mCottReceiptGoodsPoint = null;
    target.mCottTransfer = null;
    target.mCottProductType = null;
    target.mCottServiceType = null;
    target.mCoteGoodsNum = null;
    target.mCoteEntrustNum = null;
    target.mLlContent = null;

    // Detaching each listener drops the anonymous class's reference to the target, so the view
    // tree no longer holds the target after unbinding.
    timeView.setOnClickListener(null);
    timeView = null;
    arriveAddressView.setOnClickListener(null);
    arriveAddressView = null;
    pointView.setOnClickListener(null);
    pointView = null;
    goodsPointView.setOnClickListener(null);
    goodsPointView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    productTypeView.setOnClickListener(null);
    productTypeView = null;
    serviceTypeView.setOnClickListener(null);
    serviceTypeView = null;
  }
}
