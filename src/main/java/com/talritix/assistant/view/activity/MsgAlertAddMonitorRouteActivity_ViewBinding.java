/*
 * Fills a MsgAlertAddMonitorRouteActivity's start-city TextView, end-city Spinner and hour
 * InstantAutoComplete fields from the given view tree, and nulls them in unbind(). With one
 * argument it searches the activity's decor view, so the layout must already be in place; every
 * lookup is required, so a missing or differently typed view makes binding fail.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.InstantAutoComplete;

public class MsgAlertAddMonitorRouteActivity_ViewBinding implements Unbinder {
    private MsgAlertAddMonitorRouteActivity target;

    @UiThread
    public MsgAlertAddMonitorRouteActivity_ViewBinding(MsgAlertAddMonitorRouteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgAlertAddMonitorRouteActivity_ViewBinding(MsgAlertAddMonitorRouteActivity target, View source) {
        this.target = target;

        target.tvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
        target.spEndCity = Utils.findRequiredViewAsType(source, R.id.sp_end_city, "field 'spEndCity'", Spinner.class);
        target.iacHour = Utils.findRequiredViewAsType(source, R.id.iac_hour, "field 'iacHour'", InstantAutoComplete.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgAlertAddMonitorRouteActivity target = this.target;
        // Clearing target before nulling the fields makes a second unbind() fail here instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStartCity = null;
        target.spEndCity = null;
        target.iacHour = null;
    }
}
