/*
 * Connects CreateOrderViewCollection to its inflated layout. The constructor looks up each
 * required view by id, casts it into the matching field, and wires debounced clicks on the title
 * and member-code rows to title() and memeberCode(). unbind reverses this by clearing the fields
 * and detaching the two click listeners, and it can run only once.
 */
package com.talritix.assistant.view.activity.order.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateOrderViewCollection_ViewBinding implements Unbinder {
  private CreateOrderViewCollection target;

  private View titleView;

  private View memberCodeView;

  @UiThread
  public CreateOrderViewCollection_ViewBinding(CreateOrderViewCollection target) {
    // Uses the view itself as the source when searching for child views.
    this(target, target);
  }

  @UiThread
  public CreateOrderViewCollection_ViewBinding(final CreateOrderViewCollection target, View source) {
    this.target = target;

    View view;
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    // Looked up as a plain View first because it serves both the field and the click handler; it
    // is kept in titleView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.coitti_title, "field 'mCoittiTitle' and method 'title'");
    target.mCoittiTitle = Utils.castView(view, R.id.coitti_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    titleView = view;
    // A debounced listener, so rapid repeat taps do not each run title().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.title();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mCoteCoDelivery = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery, "field 'mCoteCoDelivery'", CreateOrderTextEdit.class);
    target.mCoteCoDeliveryReleaseDays = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery_release_days, "field 'mCoteCoDeliveryReleaseDays'", CreateOrderTextEdit.class);
    target.mCoteCoDeliveryFee = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery_fee, "field 'mCoteCoDeliveryFee'", CreateOrderTextEdit.class);
    target.mCoteCoDeliveryFreight = Utils.findRequiredViewAsType(source, R.id.cote_co_delivery_freight, "field 'mCoteCoDeliveryFreight'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.cott_member_code, "field 'mCottMemberCode' and method 'memeberCode'");
    target.mCottMemberCode = Utils.castView(view, R.id.cott_member_code, "field 'mCottMemberCode'", CreateOrderTextText.class);
    memberCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.memeberCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderViewCollection target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mLlContent = null;
    target.mCoteCoDelivery = null;
    target.mCoteCoDeliveryReleaseDays = null;
    target.mCoteCoDeliveryFee = null;
    target.mCoteCoDeliveryFreight = null;
    target.mCottMemberCode = null;

    // Listeners are removed through the stored views because the target's fields are already null
    // at this point.
    titleView.setOnClickListener(null);
    titleView = null;
    memberCodeView.setOnClickListener(null);
    memberCodeView = null;
  }
}
