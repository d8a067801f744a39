/*
 * Connects the four tiles of PayVehicleOverviewActivity to its click handlers without storing any
 * view in the activity. Each tile is looked up by id, kept in its own field and given a debouncing
 * listener that calls the matching method. unbind removes the four listeners and drops those
 * references. If any tile id is absent, construction throws IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayVehicleOverviewActivity_ViewBinding implements Unbinder {
    private PayVehicleOverviewActivity target;

    private View viewPayVehicle;
    private View viewPayPickUp;
    private View viewPayDelivery;
    private View viewPayDock;

    @UiThread
    public PayVehicleOverviewActivity_ViewBinding(PayVehicleOverviewActivity target) {
        // The decor view is the search root, so the activity's content must already be set before
        // this binding is made.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVehicleOverviewActivity_ViewBinding(final PayVehicleOverviewActivity target, View source) {
        this.target = target;

        // The one view variable is reassigned for each tile. Its value is copied to a field first
        // so that unbind can still reach it later.
        View view;
        view = Utils.findRequiredView(source, R.id.cl_pay_vehicle, "method 'clickPayVehicle'");
        viewPayVehicle = view;
        // The debouncing listener drops a second tap that comes before the main thread re-enables
        // clicks, so a double tap starts only one batch list.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPayVehicle();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_pay_pick_up, "method 'clickPayPickUp'");
        viewPayPickUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPayPickUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_pay_delivery, "method 'clickPayDelevery'");
        viewPayDelivery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPayDelevery();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_pay_dock, "method 'clickPayDock'");
        viewPayDock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPayDock();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayVehicleOverviewActivity target = this.target;
        // Nulling target first makes a repeated unbind throw. Because the activity has no bound
        // fields to clear, only the four listener removals follow.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        viewPayVehicle.setOnClickListener(null);
        viewPayVehicle = null;
        viewPayPickUp.setOnClickListener(null);
        viewPayPickUp = null;
        viewPayDelivery.setOnClickListener(null);
        viewPayDelivery = null;
        viewPayDock.setOnClickListener(null);
        viewPayDock = null;
    }
}
