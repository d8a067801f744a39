/*
 * Binds a DeliveryBatchDetailActivity.VH row holder to its item view. Each named child is looked
 * up in source and assigned to a field on the holder, and the lookup fails if an id is missing or
 * has the wrong type. The item_click view gets a debouncing listener that calls onitemClick.
 * unbind nulls every bound field and removes that listener, and it can run only once for each
 * binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DeliveryBatchDetailActivity$VH_ViewBinding implements Unbinder {
    private DeliveryBatchDetailActivity.VH target;

    private View view2287;

    @UiThread
    public DeliveryBatchDetailActivity$VH_ViewBinding(DeliveryBatchDetailActivity.VH target, View source) {
        // target is kept so that unbind can clear the same holder, and it also marks whether the
        // bindings are still live.
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or is not of the given class. The
        // quoted description names the field in that error message.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.chooseCheckBox = Utils.findRequiredViewAsType(source, R.id.choose_check_box, "field 'chooseCheckBox'", LinearLayout.class);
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
        target.llActionBar = Utils.findRequiredViewAsType(source, R.id.ll_action_bar, "field 'llActionBar'", LinearLayout.class);
        // The click view is stored only in this binding, not on the holder, so that unbind can
        // still reach it.
        view = Utils.findRequiredView(source, R.id.item_click, "method 'onitemClick'");
        view2287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onitemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so a repeated call reaches
        // the IllegalStateException below.
        DeliveryBatchDetailActivity.VH target = this.target;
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
        target.llActionBar = null;

        // Removing the listener drops its anonymous-class reference to target, which would
        // otherwise keep the holder reachable from the view.
        view2287.setOnClickListener(null);
        view2287 = null;

    }
}
