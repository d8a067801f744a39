/*
 * Wires ScanSortOverviewActivity's layout. tv_net_point becomes the tvNetPoint field and calls
 * clickNetPoint when tapped, and btn_start_sort calls clickStartSort. unbind clears the field and
 * both listeners, and it throws if run a second time.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanSortOverviewActivity_ViewBinding implements Unbinder {
    private ScanSortOverviewActivity target;
    /**
     * Kept only so unbind can remove their listeners.
     */
    private View viewStartSort;
    private View viewNetPoint;

    @UiThread
    public ScanSortOverviewActivity_ViewBinding(ScanSortOverviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanSortOverviewActivity_ViewBinding(final ScanSortOverviewActivity target, View source) {
        this.target = target;
        // Throws IllegalStateException if the layout lacks tv_net_point, so binding must follow
        // setContentView.
        View view = Utils.findRequiredView(source, R.id.tv_net_point, "field 'tvNetPoint' and method 'clickNetPoint'");
        target.tvNetPoint = Utils.castView(view, R.id.tv_net_point, "field 'tvNetPoint'", TextView.class);
        this.viewNetPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickNetPoint();
            }
        });
        // The start button is only a click target. The activity keeps no field for it.
        View view2 = Utils.findRequiredView(source, R.id.btn_start_sort, "method 'clickStartSort'");
        this.viewStartSort = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.clickStartSort();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ScanSortOverviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind throw at the check above.
        this.target = null;
        target.tvNetPoint = null;
        this.viewNetPoint.setOnClickListener(null);
        this.viewNetPoint = null;
        this.viewStartSort.setOnClickListener(null);
        this.viewStartSort = null;
    }
}
