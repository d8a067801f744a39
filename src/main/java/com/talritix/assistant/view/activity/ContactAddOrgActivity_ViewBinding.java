/*
 * Connects ContactAddOrgActivity to its layout by assigning the two MultiInput areas and the
 * second area's container, found by id, to the activity's fields. It also sends confirm-button
 * taps to clickConfirm. unbind clears the fields and the listener and may run only once.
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

public class ContactAddOrgActivity_ViewBinding implements Unbinder {
    private ContactAddOrgActivity target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View confirmView;

    @UiThread
    public ContactAddOrgActivity_ViewBinding(ContactAddOrgActivity target) {
        // Looks up views from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactAddOrgActivity_ViewBinding(final ContactAddOrgActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the given type, naming the
        // field in the message.
        target.mMiArea1 = Utils.findRequiredViewAsType(source, R.id.miArea1, "field 'mMiArea1'", MultiInput.class);
        target.mMiArea2 = Utils.findRequiredViewAsType(source, R.id.miArea2, "field 'mMiArea2'", MultiInput.class);
        target.mLlArea2 = Utils.findRequiredViewAsType(source, R.id.llArea2, "field 'mLlArea2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'clickConfirm'");
        confirmView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap submits once.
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
        ContactAddOrgActivity target = this.target;
        // Calling unbind twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.mMiArea1 = null;
        target.mMiArea2 = null;
        target.mLlArea2 = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
