/*
 * Connects a DeliveryBatchActivity to its layout. The constructor finds the operate panel and the
 * add button in the given root view, stores the panel on the activity, and sends debounced button
 * clicks to target.add. unbind undoes this by clearing the field and the listener.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DeliveryBatchActivity_ViewBinding implements Unbinder {
    private DeliveryBatchActivity target;

    private View view2013;

    @UiThread
    public DeliveryBatchActivity_ViewBinding(DeliveryBatchActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeliveryBatchActivity_ViewBinding(final DeliveryBatchActivity target, View source) {
        this.target = target;

        View view;
        target.operatePanel = Utils.findRequiredViewAsType(source, R.id.operate_panel, "field 'operatePanel'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.add, "method 'add'");
        // The button is kept here so that unbind can detach its listener later.
        view2013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryBatchActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.operatePanel = null;

        view2013.setOnClickListener(null);
        view2013 = null;

    }
}
