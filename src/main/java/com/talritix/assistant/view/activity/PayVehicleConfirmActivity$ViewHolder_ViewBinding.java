/*
 * Binds the five row views of a freight list item into a PayVehicleConfirmActivity.ViewHolder and
 * clears them again. The constructor looks up each view by id in the given row view, and unbind
 * nulls the same fields so the holder no longer references them.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayVehicleConfirmActivity$ViewHolder_ViewBinding implements Unbinder {
  private PayVehicleConfirmActivity.ViewHolder target;

  /**
   * Each lookup fails when the id is missing from the row view or has another view type; the
   * quoted field name goes into that error.
   */
  @UiThread
  public PayVehicleConfirmActivity$ViewHolder_ViewBinding(PayVehicleConfirmActivity.ViewHolder target, View source) {
    this.target = target;

    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mChooseCheckBox = Utils.findRequiredViewAsType(source, R.id.ll_choose_checkBox, "field 'mChooseCheckBox'", LinearLayout.class);
    target.mPaymentType = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'mPaymentType'", TextView.class);
    target.mPaymentFreight = Utils.findRequiredViewAsType(source, R.id.payment_freight, "field 'mPaymentFreight'", EditText.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVehicleConfirmActivity.ViewHolder target = this.target;
    // Only one unbind is allowed per binding; the target reference is dropped first, so a second
    // call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mChooseCheckBox = null;
    target.mPaymentType = null;
    target.mPaymentFreight = null;
    target.mLlContent = null;
  }
}
