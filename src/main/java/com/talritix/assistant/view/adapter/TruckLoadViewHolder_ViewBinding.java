/*
 * A ButterKnife-style binder that looks up the views of a truck load row in source by resource id
 * and stores them in the fields of a TruckLoadViewHolder. Each lookup is required, so a missing id
 * or a view of the wrong class fails in the constructor with the quoted field name in the error
 * message. unbind nulls every field that the constructor set and can be called only once per
 * binder.
 */
package com.talritix.assistant.view.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TruckLoadViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards, which marks the bindings as cleared.
     */
    private TruckLoadViewHolder target;

    @UiThread
    public TruckLoadViewHolder_ViewBinding(TruckLoadViewHolder target, View source) {
        this.target = target;

        // Each call finds the view by id and casts it to the given class; the string names the
        // field in the error raised when the view is absent or has the wrong type.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.chooseCheckBox = Utils.findRequiredViewAsType(source, R.id.choose_checkbox, "field 'chooseCheckBox'", LinearLayout.class);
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
        // tagSplit is looked up as a plain View, so no cast is applied.
        target.tagSplit = Utils.findRequiredView(source, R.id.tag_split, "field 'tagSplit'");
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", LinearLayout.class);
        target.tagFragment = Utils.findRequiredViewAsType(source, R.id.tag_fragment, "field 'tagFragment'", HorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TruckLoadViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means the holder is released even if a later step fails.
        this.target = null;

        // Nulling the fields lets the holder stop referencing the row's views once it is unbound.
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
        target.tagSplit = null;
        target.tag = null;
        target.tagFragment = null;
    }
}
