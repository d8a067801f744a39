/*
 * Looks up each view of an inflated waybill history row by id and stores it in the matching field
 * of the row holder, then nulls those fields again on unbind. The constructor must run first.
 * Unbinding a second time throws instead of silently doing nothing.
 */
package com.talritix.assistant.view.activity.order;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PreCreateWaybillHistoryActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays non-null only between construction and the first unbind, and
   * null marks the bindings as cleared.
   */
  private PreCreateWaybillHistoryActivity.ViewHolder target;

  @UiThread
  public PreCreateWaybillHistoryActivity$ViewHolder_ViewBinding(
      PreCreateWaybillHistoryActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the row view for the id and casts the match to the given class.
    // ButterKnife throws if the id is absent or the view has another type. The quoted field name
    // only labels that error.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.chooseCheckBox = Utils.findRequiredViewAsType(source, R.id.chooseCheckBox, "field 'chooseCheckBox'", LinearLayout.class);
    target.waybill = Utils.findRequiredViewAsType(source, R.id.waybill, "field 'waybill'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.fromCity = Utils.findRequiredViewAsType(source, R.id.from_city, "field 'fromCity'", TextView.class);
    target.toCity = Utils.findRequiredViewAsType(source, R.id.to_city, "field 'toCity'", TextView.class);
    target.freightInfo = Utils.findRequiredViewAsType(source, R.id.freight_info, "field 'freightInfo'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    target.freightType = Utils.findRequiredViewAsType(source, R.id.freight_type, "field 'freightType'", TextView.class);
    target.consignor = Utils.findRequiredViewAsType(source, R.id.consignor, "field 'consignor'", TextView.class);
    target.consignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'consignee'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.waybillContent = Utils.findRequiredViewAsType(source, R.id.waybill_content, "field 'waybillContent'", LinearLayout.class);
    target.flOptionLabel = Utils.findRequiredViewAsType(source, R.id.fl_option_label, "field 'flOptionLabel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreCreateWaybillHistoryActivity.ViewHolder target = this.target;
    // This guard makes a repeated unbind fail loudly, so a lifecycle mistake is not hidden.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call hits the guard
    // above.
    this.target = null;

    // Nulling every view field lets the holder outlive its row views without keeping them
    // reachable.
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
    target.flOptionLabel = null;
  }
}
