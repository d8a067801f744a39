/*
 * Binds the views of a freight-info form to the fields of a CreateOrderViewFreightInfo and routes
 * debounced clicks on its title row to the target's title() method. The constructor looks up each
 * view by resource id under a source view and stores it in the matching target field. The binding
 * keeps the target and the title view so that unbind can null those fields and detach the click
 * listener. unbind works once: a second call finds the target already cleared and throws.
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

public class CreateOrderViewFreightInfo_ViewBinding implements Unbinder {
  /**
   * Set for the binding's lifetime; null means unbind has already run, and unbind checks this to
   * reject a repeat call.
   */
  private CreateOrderViewFreightInfo target;

  /**
   * Kept separately from the target's field because unbind nulls that field but still needs this
   * view to remove its click listener.
   */
  private View titleView;

  @UiThread
  public CreateOrderViewFreightInfo_ViewBinding(CreateOrderViewFreightInfo target) {
    // Passes the target as the root view to search, so every id must be found among the target's
    // own descendants.
    this(target, target);
  }

  @UiThread
  public CreateOrderViewFreightInfo_ViewBinding(final CreateOrderViewFreightInfo target, View source) {
    this.target = target;

    // Throws IllegalStateException with the quoted field description if the id is absent or the
    // view has a different type, so a layout change surfaces here rather than as a later
    // NullPointerException.
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    // Looked up untyped first so that the same instance can be cast into the field and given the
    // click listener; the description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.coitti_title, "field 'mCoittiTitle' and method 'title'");
    target.mCoittiTitle = Utils.castView(view, R.id.coitti_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    titleView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled
    // on the main thread, so a fast double tap calls title() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, so the target stays
        // reachable through this view until unbind removes the listener.
        target.title();
      }
    });
    // Any missing id from here on aborts construction, leaving the fields assigned above already
    // set on the target.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mCottTotal = Utils.findRequiredViewAsType(source, R.id.cott_total, "field 'mCottTotal'", CreateOrderTextText.class);
    target.mCoteCoFreightF = Utils.findRequiredViewAsType(source, R.id.cote_co_freight_f, "field 'mCoteCoFreightF'", CreateOrderTextEdit.class);
    target.mCoteRebate = Utils.findRequiredViewAsType(source, R.id.cote_rebate, "field 'mCoteRebate'", CreateOrderTextEdit.class);
    target.mCoteRebateName = Utils.findRequiredViewAsType(source, R.id.cote_rebate_name, "field 'mCoteRebateName'", CreateOrderTextEdit.class);
    target.mCoteRebatePhone = Utils.findRequiredViewAsType(source, R.id.cote_rebate_phone, "field 'mCoteRebatePhone'", CreateOrderTextEdit.class);
    target.mCoteCashreturn = Utils.findRequiredViewAsType(source, R.id.cote_cashreturn, "field 'mCoteCashreturn'", CreateOrderTextEdit.class);
    target.mCoteCashreturnName = Utils.findRequiredViewAsType(source, R.id.cote_cashreturn_name, "field 'mCoteCashreturnName'", CreateOrderTextEdit.class);
    target.mCoteCashreturnPhone = Utils.findRequiredViewAsType(source, R.id.cote_cashreturn_phone, "field 'mCoteCashreturnPhone'", CreateOrderTextEdit.class);
    target.mCoteDiscount = Utils.findRequiredViewAsType(source, R.id.cote_discount, "field 'mCoteDiscount'", CreateOrderTextEdit.class);
    target.mCoteDiscountName = Utils.findRequiredViewAsType(source, R.id.cote_discount_name, "field 'mCoteDiscountName'", CreateOrderTextEdit.class);
    target.mCoteDiscountPhone = Utils.findRequiredViewAsType(source, R.id.cote_discount_phone, "field 'mCoteDiscountPhone'", CreateOrderTextEdit.class);
    target.mCoteCoDeliveryF = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery_f, "field 'mCoteCoDeliveryF'", CreateOrderTextEdit.class);
    target.mCotecCoPickupF = Utils.findRequiredViewAsType(source, R.id.cote_co_pickup_f, "field 'mCotecCoPickupF'", CreateOrderTextEdit.class);
    target.mCoteCoReceiptF = Utils.findRequiredViewAsType(source, R.id.cote_co_receipt_f, "field 'mCoteCoReceiptF'", CreateOrderTextEdit.class);
    target.mCoteCoHandlingF = Utils.findRequiredViewAsType(source, R.id.cote_co_handling_f, "field 'mCoteCoHandlingF'", CreateOrderTextEdit.class);
    target.mCoteCoUpstairsF = Utils.findRequiredViewAsType(source, R.id.cote_co_upstairs_f, "field 'mCoteCoUpstairsF'", CreateOrderTextEdit.class);
    target.mCoteDeclaredValue = Utils.findRequiredViewAsType(source, R.id.cote_declared_value, "field 'mCoteDeclaredValue'", CreateOrderTextEdit.class);
    target.mCoteCoInsurance = Utils.findRequiredViewAsType(source, R.id.cote_co_insurance, "field 'mCoteCoInsurance'", CreateOrderTextEdit.class);
    target.mCoteCoTransF = Utils.findRequiredViewAsType(source, R.id.cote_co_trans_f, "field 'mCoteCoTransF'", CreateOrderTextEdit.class);
    target.mCoteCoPkgF = Utils.findRequiredViewAsType(source, R.id.cote_co_pkg_f, "field 'mCoteCoPkgF'", CreateOrderTextEdit.class);
    target.mCoteCoInWhF = Utils.findRequiredViewAsType(source, R.id.cote_co_in_wh_f, "field 'mCoteCoInWhF'", CreateOrderTextEdit.class);
    target.mCoteCoPayAdv = Utils.findRequiredViewAsType(source, R.id.cote_co_pay_adv, "field 'mCoteCoPayAdv'", CreateOrderTextEdit.class);
    target.mCoteCoDeliveryAdv = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery_adv, "field 'mCoteCoDeliveryAdv'", CreateOrderTextEdit.class);
    target.mCoteCoStorageF = Utils.findRequiredViewAsType(source, R.id.cote_co_storage_f, "field 'mCoteCoStorageF'", CreateOrderTextEdit.class);
    target.mCoteCoInstallF = Utils.findRequiredViewAsType(source, R.id.cote_co_install_f, "field 'mCoteCoInstallF'", CreateOrderTextEdit.class);
    target.mCoteCoMiscF = Utils.findRequiredViewAsType(source, R.id.cote_co_misc_f, "field 'mCoteCoMiscF'", CreateOrderTextEdit.class);
    target.mCoteCoMakeF = Utils.findRequiredViewAsType(source, R.id.cote_co_make_f, "field 'mCoteCoMakeF'", CreateOrderTextEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the field can be cleared before the work, making any later
    // unbind fail the null check.
    CreateOrderViewFreightInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the target's references to the views; each field set in the
    // constructor has a matching line here.
    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mLlContent = null;
    target.mCottTotal = null;
    target.mCoteCoFreightF = null;
    target.mCoteRebate = null;
    target.mCoteRebateName = null;
    target.mCoteRebatePhone = null;
    target.mCoteCashreturn = null;
    target.mCoteCashreturnName = null;
    target.mCoteCashreturnPhone = null;
    target.mCoteDiscount = null;
    target.mCoteDiscountName = null;
    target.mCoteDiscountPhone = null;
    target.mCoteCoDeliveryF = null;
    target.mCotecCoPickupF = null;
    target.mCoteCoReceiptF = null;
    target.mCoteCoHandlingF = null;
    target.mCoteCoUpstairsF = null;
    target.mCoteDeclaredValue = null;
    target.mCoteCoInsurance = null;
    target.mCoteCoTransF = null;
    target.mCoteCoPkgF = null;
    target.mCoteCoInWhF = null;
    target.mCoteCoPayAdv = null;
    target.mCoteCoDeliveryAdv = null;
    target.mCoteCoStorageF = null;
    target.mCoteCoInstallF = null;
    target.mCoteCoMiscF = null;
    target.mCoteCoMakeF = null;

    // Removes the listener that captured the target; titleView is never null at this point because
    // the constructor always assigns it before returning.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
