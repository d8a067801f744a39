/*
 * Binds QueryPriceActivity's station, city, route, weight and size views and sends debounced
 * clicks on the query view to its query method. The clickable view is kept so unbind can detach
 * its listener, and unbind clears each bound field and throws if called twice.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class QueryPriceActivity_ViewBinding implements Unbinder {
    private QueryPriceActivity target;
    private View viewQuery;

    @UiThread
    public QueryPriceActivity_ViewBinding(QueryPriceActivity target) {
        // The decor view root lets lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QueryPriceActivity_ViewBinding(final QueryPriceActivity target, View source) {
        this.target = target;
        // A missing or wrongly typed view fails binding with an error naming the field.
        target.endStation = Utils.findRequiredViewAsType(source, R.id.tv_end_station, "field 'endStation'", TextView.class);
        target.startCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'startCity'", TextView.class);
        target.route = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'route'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_query, "field 'query' and method 'query'");
        target.query = Utils.castView(view, R.id.tv_query, "field 'query'", TextView.class);
        this.viewQuery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.query();
            }
        });
        target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
        target.mEtSize = Utils.findRequiredViewAsType(source, R.id.et_size, "field 'mEtSize'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QueryPriceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.endStation = null;
        target.startCity = null;
        target.route = null;
        target.query = null;
        target.mEtWeight = null;
        target.mEtSize = null;
        // Removing the listener stops it from holding the activity after unbind.
        this.viewQuery.setOnClickListener(null);
        this.viewQuery = null;
    }
}
