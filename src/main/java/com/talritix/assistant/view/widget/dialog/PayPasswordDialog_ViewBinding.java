/*
 * Butter Knife binding for PayPasswordDialog. It assigns the five required views found under a
 * root view to the dialog's fields and routes clicks on iv_close to clickClose through a
 * debouncing listener. unbind clears the fields and removes that click listener, and it can run
 * only once.
 */
package com.talritix.assistant.view.widget.dialog;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import talritix.password.NumInputBoardView;
import talritix.password.ViewPassword;

public class PayPasswordDialog_ViewBinding implements Unbinder {
  private PayPasswordDialog target;

  private View closeView;

  @UiThread
  public PayPasswordDialog_ViewBinding(PayPasswordDialog target) {
    // Uses the decor view of the dialog's window as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPasswordDialog_ViewBinding(final PayPasswordDialog target, View source) {
    this.target = target;

    target.mVpPassword = Utils.findRequiredViewAsType(source, R.id.vp_password, "field 'mVpPassword'", ViewPassword.class);
    target.mNibvInputBoard = Utils.findRequiredViewAsType(source, R.id.nibv_input_board, "field 'mNibvInputBoard'", NumInputBoardView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mVForgotPassword = Utils.findRequiredView(source, R.id.v_forgot_password, "field 'mVForgotPassword'");
    // iv_close has no field; it is kept here only so that unbind can detach its listener.
    closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
    // DebouncingOnClickListener drops rapid repeat clicks, so clickClose runs once per burst of
    // taps.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPasswordDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpPassword = null;
    target.mNibvInputBoard = null;
    target.mTvPayType = null;
    target.mTvPayMoney = null;
    target.mVForgotPassword = null;

    // Detaches the close listener so that it no longer refers to the dialog after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
