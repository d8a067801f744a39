/*
 * Connects the activity's annotated fields and click methods to views in its inflated layout. The
 * one-argument constructor searches from the window's decor view, so it works only after
 * setContentView. Each required lookup throws when a view is absent or has another type. The three
 * clickable views are kept so that unbind can detach their listeners; after unbind every field is
 * null, and a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CoGeneralSugActivity_ViewBinding implements Unbinder {
    private CoGeneralSugActivity target;

    private View addGeneralEndStationView;
    private View clickHistoryView;
    private View clickGeneralView;

    @UiThread
    public CoGeneralSugActivity_ViewBinding(CoGeneralSugActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoGeneralSugActivity_ViewBinding(final CoGeneralSugActivity target, View source) {
        this.target = target;

        View view;
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
        target.viewHistory = Utils.findRequiredView(source, R.id.view_history, "field 'viewHistory'");
        target.tvGeneral = Utils.findRequiredViewAsType(source, R.id.tv_general, "field 'tvGeneral'", TextView.class);
        target.viewGeneral = Utils.findRequiredView(source, R.id.view_general, "field 'viewGeneral'");
        target.tabLy = Utils.findRequiredViewAsType(source, R.id.tab_ly, "field 'tabLy'", LinearLayout.class);
        target.addGeneralLy = Utils.findRequiredViewAsType(source, R.id.add_general_ly, "field 'addGeneralLy'", LinearLayout.class);
        target.rvGeneralEndStation = Utils.findRequiredViewAsType(source, R.id.rv_general_end_station, "field 'rvGeneralEndStation'", RecyclerView.class);
        target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", ListView.class);
        view = Utils.findRequiredView(source, R.id.add_general_end_station, "method 'addGeneralEndStation'");
        addGeneralEndStationView = view;
        // A debounced listener, so one rapid double tap does not open the editor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addGeneralEndStation();
            }
        });
        view = Utils.findRequiredView(source, R.id.click_history, "method 'clickHistory'");
        clickHistoryView = view;
        // A debounced listener, so a rapid double tap does not start the history search twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.click_general, "method 'clickGeneral'");
        clickGeneralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGeneral();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoGeneralSugActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind hits the guard above.
        this.target = null;

        target.tvHistory = null;
        target.viewHistory = null;
        target.tvGeneral = null;
        target.viewGeneral = null;
        target.tabLy = null;
        target.addGeneralLy = null;
        target.rvGeneralEndStation = null;
        target.lvHistory = null;

        // The listeners capture the activity, so removing them stops the views from keeping it
        // reachable.
        addGeneralEndStationView.setOnClickListener(null);
        addGeneralEndStationView = null;
        clickHistoryView.setOnClickListener(null);
        clickHistoryView = null;
        clickGeneralView.setOnClickListener(null);
        clickGeneralView = null;
    }
}
