/*
 * Looks up GuideActivity's ViewPager and a LinearLayout and stores them in its fields; unbind()
 * nulls both and can be called only once. No listeners are attached, so the binding keeps no views
 * of its own.
 */
package com.talritix.manager.view;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.manager.R;

public final class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity activity;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity activity) {
        // The decor view is the search root, so the content view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity activity, View rootView) {
        this.activity = activity;
        activity.mVP = Utils.findRequiredViewAsType(rootView, R.id.viewpager, "field 'mVP'", ViewPager.class);
        activity.mLL = Utils.findRequiredViewAsType(rootView, R.id.ll, "field 'mLL'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        GuideActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.mVP = null;
        target.mLL = null;
    }
}
