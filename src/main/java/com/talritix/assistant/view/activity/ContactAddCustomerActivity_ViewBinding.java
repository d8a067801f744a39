/*
 * Connects ContactAddCustomerActivity's two input blocks, the container of the second block and
 * the confirm button. The constructor finds each view by resource id, stores it in the activity's
 * fields and makes the button call clickConfirm. unbind clears all of it and throws if called
 * twice.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.MultiInput;

public class ContactAddCustomerActivity_ViewBinding implements Unbinder {
    private ContactAddCustomerActivity target;

    private View viewConfirm;

    @UiThread
    public ContactAddCustomerActivity_ViewBinding(ContactAddCustomerActivity target) {
        // The decor view is the search root here, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactAddCustomerActivity_ViewBinding(final ContactAddCustomerActivity target, View source) {
        this.target = target;

        View view;
        target.mMiArea1 = Utils.findRequiredViewAsType(source, R.id.miArea1, "field 'mMiArea1'", MultiInput.class);
        target.mMiArea2 = Utils.findRequiredViewAsType(source, R.id.miArea2, "field 'mMiArea2'", MultiInput.class);
        target.mLlArea2 = Utils.findRequiredViewAsType(source, R.id.llArea2, "field 'mLlArea2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.confirm, "method 'clickConfirm'");
        viewConfirm = view;
        // The debouncing listener filters out rapid repeat taps, so one tap triggers at most one
        // clickConfirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactAddCustomerActivity target = this.target;
        // This guard makes the binding single-use once it has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMiArea1 = null;
        target.mMiArea2 = null;
        target.mLlArea2 = null;

        // Detaching the listener frees the captured activity reference held by the button.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
