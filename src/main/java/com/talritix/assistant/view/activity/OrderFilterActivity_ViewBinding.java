/*
 * Wires OrderFilterActivity's views: it looks up the MultiInput and the confirm TextView in a root
 * view and assigns them to the activity's fields. It also attaches debounced click listeners that
 * call clickConfirm and clickClear. unbind reverses all of this and can run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.MultiInput;

public class OrderFilterActivity_ViewBinding implements Unbinder {
    private OrderFilterActivity target;

    private View viewConfirm;
    private View viewClear;

    @UiThread
    public OrderFilterActivity_ViewBinding(OrderFilterActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderFilterActivity_ViewBinding(final OrderFilterActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing, and the description string names the field in that error.
        target.mMiArea = Utils.findRequiredViewAsType(source, R.id.mi_area, "field 'mMiArea'", MultiInput.class);
        view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "field 'mTvBtnConfirm' and method 'clickConfirm'");
        target.mTvBtnConfirm = Utils.castView(view, R.id.tv_btn_confirm, "field 'mTvBtnConfirm'", TextView.class);
        // The view is kept so unbind can detach its listener.
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.sl_clear, "method 'clickClear'");
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickClear();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFilterActivity target = this.target;
        // target is nulled right away, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMiArea = null;
        target.mTvBtnConfirm = null;

        // Detaching the listeners means the views no longer hold a reference to the activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
    }
}
