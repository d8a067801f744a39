/*
 * Connects ContactAddCarrierActivity's form views and confirm button. The constructor looks up
 * three views by resource id, stores them into the activity's fields and attaches a click listener
 * that calls clickConfirm. unbind reverses all of this and can succeed only once per binding.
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

public class ContactAddCarrierActivity_ViewBinding implements Unbinder {
    private ContactAddCarrierActivity target;

    private View viewConfirm;

    @UiThread
    public ContactAddCarrierActivity_ViewBinding(ContactAddCarrierActivity target) {
        // With no explicit root, the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactAddCarrierActivity_ViewBinding(final ContactAddCarrierActivity target, View source) {
        this.target = target;

        View view;
        target.mMiArea1 = Utils.findRequiredViewAsType(source, R.id.miArea1, "field 'mMiArea1'", MultiInput.class);
        target.mMiArea2 = Utils.findRequiredViewAsType(source, R.id.miArea2, "field 'mMiArea2'", MultiInput.class);
        target.mLlArea2 = Utils.findRequiredViewAsType(source, R.id.llArea2, "field 'mLlArea2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.confirm, "method 'clickConfirm'");
        viewConfirm = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, which limits double
        // submits.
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
        ContactAddCarrierActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMiArea1 = null;
        target.mMiArea2 = null;
        target.mLlArea2 = null;

        // Removing the listener drops the button's reference to the activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
