/*
 * Binds three clickable text rows and one plain layout from the activity's view tree into the
 * activity's fields, and routes each row's clicks to a handler on the activity. The one-argument
 * constructor roots the lookup at the window's decor view and hands off to the two-argument one,
 * which does the binding. The binding keeps its own references to the clicked views, so unbind can
 * still detach their listeners after nulling the activity's fields. unbind works once per binding;
 * a second call throws IllegalStateException.
 */
package com.talritix.assistant.view.activity.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class CreateOrderSetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats it as the sign that bindings are still
     * live.
     */
    private CreateOrderSetActivity target;
    private View viewCottCreateOrderOfflinePad;
    private View viewCottDevice;
    private View viewCottSetPerson;

    @UiThread
    public CreateOrderSetActivity_ViewBinding(CreateOrderSetActivity target2) {
        // Using the decor view as the root means every id is searched across the whole window
        // content.
        this(target2, target2.getWindow().getDecorView());
    }

    @UiThread
    public CreateOrderSetActivity_ViewBinding(final CreateOrderSetActivity target2, View source) {
        this.target = target2;
        // Butter Knife's findRequiredView throws IllegalStateException when the id is absent, and
        // the description string goes into that message; fields bound before a failure stay
        // assigned.
        View view = Utils.findRequiredView(source, R.id.cott_set_person, "field 'mCottSetPerson' and method 'set'");
        target2.mCottSetPerson = Utils.castView(view, R.id.cott_set_person, "field 'mCottSetPerson'", CreateOrderTextText.class);
        this.viewCottSetPerson = view;
        // The debouncing listener ignores clicks on every debounced view until the re-enable it
        // posts after a click has run, so a fast double tap calls set() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.set();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.cott_device, "field 'mCottDevice' and method 'device'");
        target2.mCottDevice = Utils.castView(view2, R.id.cott_device, "field 'mCottDevice'", CreateOrderTextText.class);
        this.viewCottDevice = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.device();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.cott_create_order_offline_pad, "field 'mCottCreateOrderOfflinePad' and method 'pad'");
        target2.mCottCreateOrderOfflinePad = Utils.castView(view3, R.id.cott_create_order_offline_pad, "field 'mCottCreateOrderOfflinePad'", CreateOrderTextText.class);
        this.viewCottCreateOrderOfflinePad = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.pad();
            }
        });
        // This layout gets no click handler, so no View reference is kept for it and unbind only
        // nulls the activity field.
        target2.mLlCreateOrderOfflinePad = Utils.findRequiredViewAsType(source, R.id.ll_create_order_offline_pad, "field 'mLlCreateOrderOfflinePad'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderSetActivity target2 = this.target;
        if (target2 != null) {
            // Nulling target before anything else makes any later unbind call fall through to the
            // throw.
            this.target = null;
            target2.mCottSetPerson = null;
            target2.mCottDevice = null;
            target2.mCottCreateOrderOfflinePad = null;
            target2.mLlCreateOrderOfflinePad = null;
            // Removing the listener ends the anonymous class's hold on the activity, so the view
            // can no longer call into it.
            this.viewCottSetPerson.setOnClickListener(null);
            this.viewCottSetPerson = null;
            this.viewCottDevice.setOnClickListener(null);
            this.viewCottDevice = null;
            this.viewCottCreateOrderOfflinePad.setOnClickListener(null);
            this.viewCottCreateOrderOfflinePad = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
