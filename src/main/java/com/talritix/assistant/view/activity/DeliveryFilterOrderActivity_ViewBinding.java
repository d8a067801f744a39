/*
 * Connects a DeliveryFilterOrderActivity to its layout. It looks up seven required views into the
 * activity's fields and attaches debounced click handlers to the time text, confirm and cancel,
 * which call deliveryTime, confirm and cancel. unbind, allowed once, clears those fields and
 * removes the three listeners.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DeliveryFilterOrderActivity_ViewBinding implements Unbinder {
  private DeliveryFilterOrderActivity target;

  /**
   * Kept only so unbind can detach the listeners; confirm and cancel have no activity field of
   * their own.
   */
  private View viewTime;

  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public DeliveryFilterOrderActivity_ViewBinding(DeliveryFilterOrderActivity target) {
    // Searches the window's decor view, so the content view must be set before binding, as
    // onCreate does ahead of ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryFilterOrderActivity_ViewBinding(final DeliveryFilterOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class, throws at once with the quoted field name in the
    // message.
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'deliveryTime'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deliveryTime();
      }
    });
    target.evSender = Utils.findRequiredViewAsType(source, R.id.ev_sender, "field 'evSender'", EditText.class);
    target.evOrderNumber = Utils.findRequiredViewAsType(source, R.id.ev_order_number, "field 'evOrderNumber'", EditText.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    // vStateDivider is typed as a plain View, so no class check is made for it.
    target.vStateDivider = Utils.findRequiredView(source, R.id.v_state_divider, "field 'vStateDivider'");
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryFilterOrderActivity target = this.target;
    // Calling unbind twice throws here, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCompany = null;
    target.tvTime = null;
    target.evSender = null;
    target.evOrderNumber = null;
    target.spState = null;
    target.llState = null;
    target.vStateDivider = null;

    // These listeners capture target, so removing them lets the views outlive the binding without
    // holding the activity.
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
