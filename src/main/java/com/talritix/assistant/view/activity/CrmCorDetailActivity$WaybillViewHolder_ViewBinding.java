/*
 * Binds the row views of a waybill list item to the fields of
 * CrmCorDetailActivity.WaybillViewHolder, and later releases them. The constructor looks up each
 * view in the row's root by resource id and casts it to the field's type. unbind drops the holder
 * reference and nulls each of those fields, and it may run only once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Implements ButterKnife's Unbinder, so the holder's views can be released with a single unbind
 * call.
 */
public class CrmCorDetailActivity$WaybillViewHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null after that marks the binding as cleared.
   */
  private CrmCorDetailActivity.WaybillViewHolder target;

  @UiThread
  public CrmCorDetailActivity$WaybillViewHolder_ViewBinding(CrmCorDetailActivity.WaybillViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type, so every id below must exist in the row layout.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'checkbox'", CheckBox.class);
    target.chooseCheckBox = Utils.findRequiredViewAsType(source, R.id.view_left_info, "field 'chooseCheckBox'", LinearLayout.class);
    target.waybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'waybill'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.fromCity = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'fromCity'", TextView.class);
    target.toCity = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'toCity'", TextView.class);
    target.freightInfo = Utils.findRequiredViewAsType(source, R.id.tv_freight_info, "field 'freightInfo'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'freight'", TextView.class);
    target.freightType = Utils.findRequiredViewAsType(source, R.id.tv_freight_type, "field 'freightType'", TextView.class);
    target.consignor = Utils.findRequiredViewAsType(source, R.id.tv_consignor, "field 'consignor'", TextView.class);
    target.consignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'consignee'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'info'", TextView.class);
    target.waybillContent = Utils.findRequiredViewAsType(source, R.id.rl_waybill_content, "field 'waybillContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the fields can still be nulled after this.target is reset.
    CrmCorDetailActivity.WaybillViewHolder target = this.target;
    // A second unbind finds target null and throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.chooseCheckBox = null;
    target.waybill = null;
    target.time = null;
    target.fromCity = null;
    target.toCity = null;
    target.freightInfo = null;
    target.freight = null;
    target.freightType = null;
    target.consignor = null;
    target.consignee = null;
    target.info = null;
    target.waybillContent = null;
  }
}
