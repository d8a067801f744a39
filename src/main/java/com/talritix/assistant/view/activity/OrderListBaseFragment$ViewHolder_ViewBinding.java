/*
 * Binds each view field of OrderListBaseFragment.ViewHolder to its child in a card item layout and
 * clears those fields again in unbind. The constructor must run on the UI thread, and
 * ButterKnife's findRequiredView lookups throw when a required id is absent from the source view.
 * unbind may run only once: it nulls the held target before the holder's fields, so a second call
 * throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class OrderListBaseFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; set in the constructor and nulled by unbind, and that null is what
   * marks the bindings as cleared.
   */
  private OrderListBaseFragment.ViewHolder target;

  @UiThread
  public OrderListBaseFragment$ViewHolder_ViewBinding(OrderListBaseFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches below source and casts the match to the given class; the quoted field
    // name is only used in the error message when a view is missing.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.waybill_checkbox, "field 'checkbox'", CheckBox.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.optionLable = Utils.findRequiredViewAsType(source, R.id.tv_option_lable, "field 'optionLable'", FrameLayout.class);
    target.waybill = Utils.findRequiredViewAsType(source, R.id.mWaybill, "field 'waybill'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'time'", TextView.class);
    target.fromCity = Utils.findRequiredViewAsType(source, R.id.tvFromCity, "field 'fromCity'", TextView.class);
    target.toCity = Utils.findRequiredViewAsType(source, R.id.tvToCity, "field 'toCity'", TextView.class);
    target.freightInfo = Utils.findRequiredViewAsType(source, R.id.tv_freight_info, "field 'freightInfo'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'freight'", TextView.class);
    target.freightType = Utils.findRequiredViewAsType(source, R.id.tv_freight_type, "field 'freightType'", TextView.class);
    target.consignor = Utils.findRequiredViewAsType(source, R.id.tv_consignor, "field 'consignor'", TextView.class);
    target.consignee = Utils.findRequiredViewAsType(source, R.id.tvConsignee, "field 'consignee'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.mInfo, "field 'info'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.order_tag, "field 'tag'", LinearLayout.class);
    target.tagFragment = Utils.findRequiredViewAsType(source, R.id.waybill_tag_fragment, "field 'tagFragment'", HorizontalScrollView.class);
    target.waybillContent = Utils.findRequiredViewAsType(source, R.id.waybill_content, "field 'waybillContent'", LinearLayout.class);
    // split is looked up as a plain View, so unlike the lookups above no type is checked for it.
    target.split = Utils.findRequiredView(source, R.id.v_split, "field 'split'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListBaseFragment.ViewHolder target = this.target;
    // A repeated unbind finds the target already null and throws instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the card's views.
    target.checkbox = null;
    target.llTag = null;
    target.optionLable = null;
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
    target.tag = null;
    target.tagFragment = null;
    target.waybillContent = null;
    target.split = null;
  }
}
