/*
 * Looks up the five views of one freight row in an inflated item view and assigns them to the row
 * holder's fields, then clears those fields again on unbind. Each instance binds one holder
 * exactly once, and a second unbind call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayVehicleConfirmPayTypeActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value marks the binding as already released.
   */
  private PayVehicleConfirmPayTypeActivity.ViewHolder target;

  @UiThread
  public PayVehicleConfirmPayTypeActivity$ViewHolder_ViewBinding(PayVehicleConfirmPayTypeActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent from the
    // row layout or the view has a different type, so layout and field types must stay in step.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mChooseCheckBox = Utils.findRequiredViewAsType(source, R.id.chooseCheckBox, "field 'mChooseCheckBox'", LinearLayout.class);
    target.mPaymentType = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'mPaymentType'", TextView.class);
    target.mPaymentFreight = Utils.findRequiredViewAsType(source, R.id.payment_freight, "field 'mPaymentFreight'", EditText.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVehicleConfirmPayTypeActivity.ViewHolder target = this.target;
    // Taking and nulling the target first makes a repeated unbind throw instead of silently
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mChooseCheckBox = null;
    target.mPaymentType = null;
    target.mPaymentFreight = null;
    target.mLlContent = null;
  }
}
