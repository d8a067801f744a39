/*
 * Connects ScanVehicleSelectRouteActivity to its layout. It injects the RecyclerView field and
 * routes clicks on the confirm button to clickConfirm through ButterKnife's debouncing listener.
 * unbind undoes both, so the binding can be used only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleSelectRouteActivity_ViewBinding implements Unbinder {
    private ScanVehicleSelectRouteActivity target;

    private View confirmView;

    @UiThread
    public ScanVehicleSelectRouteActivity_ViewBinding(ScanVehicleSelectRouteActivity target) {
        // Views are searched from the window's decor view, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanVehicleSelectRouteActivity_ViewBinding(final ScanVehicleSelectRouteActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // findRequiredView fails with the given description if the layout has no view with this
        // id.
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'clickConfirm'");
        confirmView = view;
        // The debouncing listener drops rapid repeat clicks, so one burst of taps calls
        // clickConfirm once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanVehicleSelectRouteActivity target = this.target;
        // target doubles as the bound flag, so a second unbind call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // confirmView is kept only so its listener can be detached here, which stops the button
        // from holding a reference to the activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
