/*
 * Connects CreateOrderViewPayInfo to its inflated layout: the constructor finds each bound view by
 * id, casts it to the field's type and stores it in the target. The title and pay mode rows are
 * wired to title() and payMode() through debounced click listeners. unbind undoes this once,
 * nulling the fields and detaching both listeners.
 */
package com.talritix.assistant.view.activity.order.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderViewPayInfo_ViewBinding implements Unbinder {
  private CreateOrderViewPayInfo target;

  private View titleView;

  private View payModeView;

  /**
   * Searches the target's own view tree, which init has already filled by inflating the layout
   * into it.
   */
  @UiThread
  public CreateOrderViewPayInfo_ViewBinding(CreateOrderViewPayInfo target) {
    this(target, target);
  }

  @UiThread
  public CreateOrderViewPayInfo_ViewBinding(final CreateOrderViewPayInfo target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent, naming the field
    // from the description text; castView throws when the view has another type.
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.cette_title, "field 'mCoittiTitle' and method 'title'");
    target.mCoittiTitle = Utils.castView(view, R.id.cette_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    // Kept so that unbind can remove the click listener later.
    titleView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap gives one toggle or
    // one menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.title();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mCotePayBilling = Utils.findRequiredViewAsType(source, R.id.cote_pay_billing, "field 'mCotePayBilling'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.cott_pay_mode, "field 'mCottPayMode' and method 'payMode'");
    target.mCottPayMode = Utils.castView(view, R.id.cott_pay_mode, "field 'mCottPayMode'", CreateOrderTextText.class);
    payModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payMode();
      }
    });
    target.mCotePayArrival = Utils.findRequiredViewAsType(source, R.id.cote_pay_arrival, "field 'mCotePayArrival'", CreateOrderTextEdit.class);
    target.mCotePayMonthly = Utils.findRequiredViewAsType(source, R.id.cote_pay_monthly, "field 'mCotePayMonthly'", CreateOrderTextEdit.class);
    target.mCotePayReceipt = Utils.findRequiredViewAsType(source, R.id.cote_pay_receipt, "field 'mCotePayReceipt'", CreateOrderTextEdit.class);
    target.mCotePayOwed = Utils.findRequiredViewAsType(source, R.id.cote_pay_owed, "field 'mCotePayOwed'", CreateOrderTextEdit.class);
    target.mCotePayCoDelivery = Utils.findRequiredViewAsType(source, R.id.cote_pay_co_delivery, "field 'mCotePayCoDelivery'", CreateOrderTextEdit.class);
    target.mCotePayCredit = Utils.findRequiredViewAsType(source, R.id.cote_pay_credit, "field 'mCotePayCredit'", CreateOrderTextEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderViewPayInfo target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mLlContent = null;
    target.mCotePayBilling = null;
    target.mCottPayMode = null;
    target.mCotePayArrival = null;
    target.mCotePayMonthly = null;
    target.mCotePayReceipt = null;
    target.mCotePayOwed = null;
    target.mCotePayCoDelivery = null;
    target.mCotePayCredit = null;

    // The listeners reference the target, so they are removed to drop that reference.
    titleView.setOnClickListener(null);
    titleView = null;
    payModeView.setOnClickListener(null);
    payModeView = null;
  }
}
