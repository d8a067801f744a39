/*
 * Binds the tab bar and the fragment container of the exception list screen into the activity's
 * fields and clears them again on unbind. The one-argument constructor searches the window's decor
 * view; unbind throws if called a second time.
 */
package com.talritix.assistant.components.abnormal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.google.android.material.tabs.TabLayout;

public class ExceptionListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a repeated call.
     */
    private ExceptionListActivity target;

    @UiThread
    public ExceptionListActivity_ViewBinding(ExceptionListActivity exceptionListActivity) {
        this(exceptionListActivity, exceptionListActivity.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ExceptionListActivity exceptionListActivity = this.target;
        if (exceptionListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Activity code using tlMain or mFrameLayout after this gets null.
        exceptionListActivity.tlMain = null;
        exceptionListActivity.mFrameLayout = null;
    }

    @UiThread
    public ExceptionListActivity_ViewBinding(ExceptionListActivity exceptionListActivity, View view) {
        this.target = exceptionListActivity;
        exceptionListActivity.tlMain = Utils.findRequiredViewAsType(view, R.id.tlMain, "field 'tlMain'", TabLayout.class);
        exceptionListActivity.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    }
}
