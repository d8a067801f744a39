/*
 * Binds the activity's pager and tab layout fields to the views with matching ids and clears those
 * fields again on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class CarArriveActivity_ViewBinding implements Unbinder {
    private CarArriveActivity activity;

    @UiThread
    public CarArriveActivity_ViewBinding(CarArriveActivity activity) {
        // Searches the whole window, from its decor view down.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CarArriveActivity_ViewBinding(CarArriveActivity activity, View source) {
        this.activity = activity;
        // Throws if the id is absent or the view has another type, naming the field in the
        // message.
        activity.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScrollViewPager.class);
        activity.tlMain = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'tlMain'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarArriveActivity target = this.activity;
        if (target == null) {
            // A second unbind call fails because the first one nulled the activity reference.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        target.vpMain = null;
        target.tlMain = null;
    }
}
