/*
 * Binds the ten views of one consignee row to the fields of CarSendMsgToConActivity.ViewHolder by
 * looking each id up in the row view, and clears those fields again on unbind. All lookups happen
 * in the constructor, and unbind may run only once, because a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarSendMsgToConActivity$ViewHolder_ViewBinding implements Unbinder {
  private CarSendMsgToConActivity.ViewHolder holder;

  @UiThread
  public CarSendMsgToConActivity$ViewHolder_ViewBinding(CarSendMsgToConActivity.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Utils.findRequiredViewAsType fails with an exception that quotes the given field description
    // if the id is absent from the row or its view has another type, so a layout change breaks
    // here at bind time rather than later.
    holder.checkbox = Utils.findRequiredViewAsType(source, R.id.image_consignor_send_msg_checked,
        "field 'checkbox'", ImageView.class);
    holder.chooseCheckBox = Utils.findRequiredViewAsType(source, R.id.ll_consignor_send_msg_check,
        "field 'chooseCheckBox'", LinearLayout.class);
    holder.consignorName = Utils.findRequiredViewAsType(source, R.id.text_consignor_name, "field 'consignorName'", TextView.class);
    holder.consignorPhone = Utils.findRequiredViewAsType(source, R.id.text_consignor_phone, "field 'consignorPhone'", TextView.class);
    holder.consignorWaybill = Utils.findRequiredViewAsType(source, R.id.text_consignor_waybill, "field 'consignorWaybill'", TextView.class);
    holder.consignorGoods = Utils.findRequiredViewAsType(source, R.id.text_consignor_goods, "field 'consignorGoods'", TextView.class);
    holder.consignorArrStation = Utils.findRequiredViewAsType(source, R.id.text_consignor_arr_station, "field 'consignorArrStation'", TextView.class);
    holder.consignorArrAddress = Utils.findRequiredViewAsType(source, R.id.text_consignor_arr_address, "field 'consignorArrAddress'", TextView.class);
    holder.consignorContent = Utils.findRequiredViewAsType(source, R.id.ll_consignor_content,
        "field 'consignorContent'", LinearLayout.class);
    holder.sendMsgState = Utils.findRequiredViewAsType(source, R.id.image_consignor_send_msg_state, "field 'sendMsgState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSendMsgToConActivity.ViewHolder holder = this.holder;
    // A null holder means unbind has already run, so a repeated call fails loudly instead of
    // silently doing nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is dropped before the fields are cleared, so this binder no longer
    // keeps the holder reachable.
    this.holder = null;

    holder.checkbox = null;
    holder.chooseCheckBox = null;
    holder.consignorName = null;
    holder.consignorPhone = null;
    holder.consignorWaybill = null;
    holder.consignorGoods = null;
    holder.consignorArrStation = null;
    holder.consignorArrAddress = null;
    holder.consignorContent = null;
    holder.sendMsgState = null;
  }
}
