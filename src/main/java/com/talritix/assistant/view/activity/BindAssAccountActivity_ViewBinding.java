/*
 * Connects BindAssAccountActivity's three input fields and its next button to views in a layout,
 * and undoes this in unbind. The one-argument constructor uses the activity window's decor view as
 * the root to search. Clicks on tv_next pass through a DebouncingOnClickListener before calling
 * target.next.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.EditCancelText;

public class BindAssAccountActivity_ViewBinding implements Unbinder {
    private BindAssAccountActivity target;

    private View nextView;

    @UiThread
    public BindAssAccountActivity_ViewBinding(BindAssAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAssAccountActivity_ViewBinding(final BindAssAccountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // puts the quoted description into that error.
        target.mEctId = Utils.findRequiredViewAsType(source, R.id.ect_id, "field 'mEctId'", EditCancelText.class);
        target.mEctAccount = Utils.findRequiredViewAsType(source, R.id.ect_account, "field 'mEctAccount'", EditCancelText.class);
        target.mEctPassword = Utils.findRequiredViewAsType(source, R.id.ect_password, "field 'mEctPassword'", EditCancelText.class);

        nextView = Utils.findRequiredView(source, R.id.tv_next, "method 'next'");
        // The debouncing listener drops repeat clicks that arrive very close together, so one tap
        // sends one bind request.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAssAccountActivity target = this.target;
        // target is cleared first, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEctId = null;
        target.mEctAccount = null;
        target.mEctPassword = null;

        // Removing the listener releases the anonymous class that still holds the activity.
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
