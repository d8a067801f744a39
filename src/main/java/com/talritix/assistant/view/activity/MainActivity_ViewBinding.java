/*
 * Sets MainActivity's vpMain and tlMain from views found by id, and sets them back to null on
 * unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws, because the first one clears target.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vpMain = null;
        target.tlMain = null;
    }

    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Without a source view, the views are looked up from the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field in the message.
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field \'vpMain\'", NoScrollViewPager.class);
        target.tlMain = Utils.findRequiredViewAsType(source, R.id.tl_main, "field \'tlMain\'", TabLayout.class);
    }
}
