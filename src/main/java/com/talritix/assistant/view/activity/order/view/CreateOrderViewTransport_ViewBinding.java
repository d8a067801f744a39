/*
 * Binds a CreateOrderViewTransport's fields to views looked up by id in a source view, and gives
 * eight of them click handlers that call a matching target method. Other fields, such as the
 * remark and receipt edits and the two check boxes, are only assigned. The constructor must run
 * before unbind, which clears every assigned field, removes each listener, and throws if called a
 * second time.
 */
package com.talritix.assistant.view.activity.order.view;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderViewTransport_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it to find the object whose fields it
   * must clear.
   */
  private CreateOrderViewTransport target;

  /**
   * Each of these eight fields mirrors one clickable view, so listener removal in unbind does not
   * depend on the target's fields, which are nulled first.
   */
  private View xpcdArrDateView;

  private View shudArrDateView;

  private View truckTypeView;

  private View truckLengthView;

  private View releaseTimeView;

  private View trspModeView;

  private View deliveryModeView;

  private View pickupDateView;

  /**
   * The single-argument form searches the target's own children, which suits a custom view that
   * inflates its layout into itself.
   */
  @UiThread
  public CreateOrderViewTransport_ViewBinding(CreateOrderViewTransport target) {
    this(target, target);
  }

  @UiThread
  public CreateOrderViewTransport_ViewBinding(final CreateOrderViewTransport target, View source) {
    this.target = target;

    View view;
    // The scroll view and content layout use transport-specific ids, not the nsv and ll_content
    // ids used by the route-info binding.
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_transport, "field 'mNestScrollView'", NestedScrollView.class);
    target.mCoittiTitle = Utils.findRequiredViewAsType(source, R.id.coitti_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_transport_content, "field 'mLlContent'", LinearLayout.class);
    // Every clickable row follows the same steps: find it as a View, cast it into the field, keep
    // the raw reference, then attach a debounced listener that forwards to the target method.
    view = Utils.findRequiredView(source, R.id.cott_xpcd_arr_date, "field 'mCottXpcdArrDate' and method 'xpcdArrDate'");
    target.mCottXpcdArrDate = Utils.castView(view, R.id.cott_xpcd_arr_date, "field 'mCottXpcdArrDate'", CreateOrderTextText.class);
    xpcdArrDateView = view;
    // Debouncing drops a repeat tap that arrives before clicks are allowed again, so a fast double
    // tap calls xpcdArrDate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xpcdArrDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_shud_arr_date, "field 'mCottShudArrDate' and method 'shudArrDate'");
    target.mCottShudArrDate = Utils.castView(view, R.id.cott_shud_arr_date, "field 'mCottShudArrDate'", CreateOrderTextText.class);
    shudArrDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shudArrDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_truck_type, "field 'mCottTruckType' and method 'truckType'");
    target.mCottTruckType = Utils.castView(view, R.id.cott_truck_type, "field 'mCottTruckType'", CreateOrderTextText.class);
    truckTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.truckType();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_truck_length, "field 'mCottTruckLength' and method 'truckLength'");
    target.mCottTruckLength = Utils.castView(view, R.id.cott_truck_length, "field 'mCottTruckLength'", CreateOrderTextText.class);
    truckLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.truckLength();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_expected_release_time, "field 'mCottExpectedReleaseTime' and method 'releaseTime'");
    target.mCottExpectedReleaseTime = Utils.castView(view, R.id.cott_expected_release_time, "field 'mCottExpectedReleaseTime'", CreateOrderTextText.class);
    releaseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseTime();
      }
    });
    // The handler name transMode differs from the field name; the quoted description records both,
    // so a lookup failure names each.
    view = Utils.findRequiredView(source, R.id.cott_trsp_mode, "field 'mCottTrspMode' and method 'transMode'");
    target.mCottTrspMode = Utils.castView(view, R.id.cott_trsp_mode, "field 'mCottTrspMode'", CreateOrderTextText.class);
    trspModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_delivery_mode, "field 'mCottDeliveryMode' and method 'deliveryMode'");
    target.mCottDeliveryMode = Utils.castView(view, R.id.cott_delivery_mode, "field 'mCottDeliveryMode'", CreateOrderTextText.class);
    deliveryModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryMode();
      }
    });
    target.mCoteMgrId = Utils.findRequiredViewAsType(source, R.id.cote_mgr_id, "field 'mCoteMgrId'", CreateOrderTextEdit.class);
    target.mCoteReceiptInfo = Utils.findRequiredViewAsType(source, R.id.cote_receipt_info, "field 'mCoteReceiptInfo'", CreateOrderTextEdit.class);
    target.mCoteReceiptNum = Utils.findRequiredViewAsType(source, R.id.cote_receipt_num, "field 'mCoteReceiptNum'", CreateOrderTextEdit.class);
    target.mCoteReceiptRequire = Utils.findRequiredViewAsType(source, R.id.cote_receipt_require, "field 'mCoteReceiptRequire'", CreateOrderTextEdit.class);
    target.mCoteInnerRemark = Utils.findRequiredViewAsType(source, R.id.cote_inner_remark, "field 'mCoteInnerRemark'", CreateOrderTextEdit.class);
    target.mCoteRemark = Utils.findRequiredViewAsType(source, R.id.cote_remark, "field 'mCoteRemark'", CreateOrderTextEdit.class);
    // The notice-delivery and pickup check boxes are bound without listeners; this binding
    // attaches none to them.
    target.mCotcbNoticeDelivery = Utils.findRequiredViewAsType(source, R.id.cotcb_notice_delivery, "field 'mCotcbNoticeDelivery'", CreateOrderTextCheckBox.class);
    target.mCotcbPickup = Utils.findRequiredViewAsType(source, R.id.cotcb_pickup, "field 'mCotcbPickup'", CreateOrderTextCheckBox.class);
    // The pickup-date row is the last clickable view bound, and the eighth whose listener unbind
    // removes.
    view = Utils.findRequiredView(source, R.id.cott_co_pickup_date, "field 'mCottCoPickupDate' and method 'pickupDate'");
    target.mCottCoPickupDate = Utils.castView(view, R.id.cott_co_pickup_date, "field 'mCottCoPickupDate'", CreateOrderTextText.class);
    pickupDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickupDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderViewTransport target = this.target;
    // A second unbind throws instead of dereferencing the View fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields releases its references to the layout's views, so the target
    // must not use them after this.
    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mLlContent = null;
    target.mCottXpcdArrDate = null;
    target.mCottShudArrDate = null;
    target.mCottTruckType = null;
    target.mCottTruckLength = null;
    target.mCottExpectedReleaseTime = null;
    target.mCottTrspMode = null;
    target.mCottDeliveryMode = null;
    target.mCoteMgrId = null;
    target.mCoteReceiptInfo = null;
    target.mCoteReceiptNum = null;
    target.mCoteReceiptRequire = null;
    target.mCoteInnerRemark = null;
    target.mCoteRemark = null;
    target.mCotcbNoticeDelivery = null;
    target.mCotcbPickup = null;
    target.mCottCoPickupDate = null;

    // Removing each listener breaks the link from the view to the captured target. The View fields
    // are nulled afterwards, so this binding keeps no views.
    xpcdArrDateView.setOnClickListener(null);
    xpcdArrDateView = null;
    shudArrDateView.setOnClickListener(null);
    shudArrDateView = null;
    truckTypeView.setOnClickListener(null);
    truckTypeView = null;
    truckLengthView.setOnClickListener(null);
    truckLengthView = null;
    releaseTimeView.setOnClickListener(null);
    releaseTimeView = null;
    trspModeView.setOnClickListener(null);
    trspModeView = null;
    deliveryModeView.setOnClickListener(null);
    deliveryModeView = null;
    pickupDateView.setOnClickListener(null);
    pickupDateView = null;
  }
}
