/*
 * Connects the nine text views of one timeout waybill row to the matching fields of a
 * MsgGoodsMoneyTimeOutListActivity.VH, and detaches them again. The constructor looks up each view
 * by id inside the row view. unbind clears both the target reference and every field, and it may
 * run only once per instance.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgGoodsMoneyTimeOutListActivity$VH_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private MsgGoodsMoneyTimeOutListActivity.VH target;

  @UiThread
  public MsgGoodsMoneyTimeOutListActivity$VH_ViewBinding(MsgGoodsMoneyTimeOutListActivity.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view is not a
    // TextView, and the quoted field name appears in that error.
    target.waybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'waybill'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.fromCity = Utils.findRequiredViewAsType(source, R.id.tv_from_city, "field 'fromCity'", TextView.class);
    target.toCity = Utils.findRequiredViewAsType(source, R.id.tv_to_city, "field 'toCity'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'freight'", TextView.class);
    target.consignor = Utils.findRequiredViewAsType(source, R.id.tv_consignor, "field 'consignor'", TextView.class);
    target.consignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'consignee'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'info'", TextView.class);
    target.overTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'overTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgGoodsMoneyTimeOutListActivity.VH target = this.target;
    // A second unbind call ends here with this exception, because the first call already set the
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waybill = null;
    target.time = null;
    target.fromCity = null;
    target.toCity = null;
    target.freight = null;
    target.consignor = null;
    target.consignee = null;
    target.info = null;
    target.overTime = null;
  }
}
