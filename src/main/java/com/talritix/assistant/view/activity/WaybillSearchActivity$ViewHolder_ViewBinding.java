/*
 * Stores the thirteen views of a waybill result row into the fields of
 * WaybillSearchActivity.ViewHolder, and releases them again in unbind. ButterKnife.bind in that
 * holder's constructor creates this binding, so every field is set before the holder's first
 * bindData. bindData writes order number, date, cities, freight, parties and goods text into these
 * fields and puts its click handler on waybillContent. Each lookup uses Butter Knife's
 * findRequiredViewAsType, which fails with the quoted field name when the row layout lacks the id
 * or the view has a different class.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WaybillSearchActivity$ViewHolder_ViewBinding implements Unbinder {
    private WaybillSearchActivity.ViewHolder target;

    @UiThread
    public WaybillSearchActivity$ViewHolder_ViewBinding(WaybillSearchActivity.ViewHolder target, View source) {
        // source is the inflated row; every id is searched within its view tree, and target is
        // kept so unbind can clear the same fields.
        this.target = target;

        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.chooseCheckBox = Utils.findRequiredViewAsType(source, R.id.ll_choose_checkbox, "field 'chooseCheckBox'", LinearLayout.class);
        target.waybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'waybill'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
        target.fromCity = Utils.findRequiredViewAsType(source, R.id.tv_from_city, "field 'fromCity'", TextView.class);
        target.toCity = Utils.findRequiredViewAsType(source, R.id.tv_to_city, "field 'toCity'", TextView.class);
        target.freightInfo = Utils.findRequiredViewAsType(source, R.id.tv_freight_info, "field 'freightInfo'", TextView.class);
        target.freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'freight'", TextView.class);
        target.freightType = Utils.findRequiredViewAsType(source, R.id.tv_freight_type, "field 'freightType'", TextView.class);
        target.consignor = Utils.findRequiredViewAsType(source, R.id.tv_consignor, "field 'consignor'", TextView.class);
        target.consignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'consignee'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'info'", TextView.class);
        target.waybillContent = Utils.findRequiredViewAsType(source, R.id.ll_waybill_content, "field 'waybillContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works once: target is read and nulled before the fields are cleared, so a
        // repeated call hits the already-cleared check and throws.
        WaybillSearchActivity.ViewHolder target = this.target;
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
