package com.talritix.assistant.view.activity;

import a.a1_2;
import a.i_2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import res.ResourceIds;

public class PayVehicleConfirmPayTypeActivity$ViewHolder_ViewBinding implements Unbinder {
  private PayVehicleConfirmPayTypeActivity.ViewHolder target;

  @a1_2
  public PayVehicleConfirmPayTypeActivity$ViewHolder_ViewBinding(PayVehicleConfirmPayTypeActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.mCheckbox = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mChooseCheckBox = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.chooseCheckBox, "field 'mChooseCheckBox'", LinearLayout.class);
    target.mPaymentType = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.payment_type, "field 'mPaymentType'", TextView.class);
    target.mPaymentFreight = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.payment_freight, "field 'mPaymentFreight'", EditText.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @i_2
  public void unbind() {
    PayVehicleConfirmPayTypeActivity.ViewHolder target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the holder no longer references its views.
    target.mCheckbox = null;
    target.mChooseCheckBox = null;
    target.mPaymentType = null;
    target.mPaymentFreight = null;
    target.mLlContent = null;
  }
}
