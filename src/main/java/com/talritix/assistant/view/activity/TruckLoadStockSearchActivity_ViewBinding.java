/*
 * Connects the stock search screen's views to its activity and sends taps on the submit view to
 * the activity's submit method. The constructor looks up the multi-input view and the submit view
 * inside the given root, and a lookup fails when its id is absent. It then attaches the click
 * listener. unbind reverses this work and may run only once for each binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.MultiInput;

public class TruckLoadStockSearchActivity_ViewBinding implements Unbinder {
    private TruckLoadStockSearchActivity target;

    private View viewSubmit;

    @UiThread
    public TruckLoadStockSearchActivity_ViewBinding(TruckLoadStockSearchActivity target) {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TruckLoadStockSearchActivity_ViewBinding(final TruckLoadStockSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mMultiInput = Utils.findRequiredViewAsType(source, R.id.multi_input, "field 'mMultiInput'", MultiInput.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        viewSubmit = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
        // thread, so a rapid double tap normally reaches submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TruckLoadStockSearchActivity target = this.target;
        // A second unbind call ends here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMultiInput = null;

        // Detaching the listener stops the submit view from calling back into the activity after
        // unbind.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
