/*
 * Connects SettingTotalScalcActivity to its views. It finds the subtitle and fee list under a root
 * view for the activity's fields, and wires clicks on the save view to save() through a debouncing
 * listener. The save view is kept only in this class, not in an activity field, so unbind() can
 * remove its listener.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingTotalScalcActivity_ViewBinding implements Unbinder {
    private SettingTotalScalcActivity target;
    private View saveView;

    @UiThread
    public SettingTotalScalcActivity_ViewBinding(SettingTotalScalcActivity settingTotalScalcActivity) {
        // Roots the lookup at the window's decor view, which requires the content to be set first.
        this(settingTotalScalcActivity, settingTotalScalcActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingTotalScalcActivity settingTotalScalcActivity = this.target;
        if (settingTotalScalcActivity == null) {
            // A second unbind throws here instead of clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        settingTotalScalcActivity.subTitle = null;
        settingTotalScalcActivity.pamentList = null;
        this.saveView.setOnClickListener(null);
        this.saveView = null;
    }

    @UiThread
    public SettingTotalScalcActivity_ViewBinding(final SettingTotalScalcActivity settingTotalScalcActivity, View view) {
        this.target = settingTotalScalcActivity;
        settingTotalScalcActivity.subTitle = Utils.findRequiredViewAsType(view, R.id.zG, "field 'subTitle'", TextView.class);
        settingTotalScalcActivity.pamentList = Utils.findRequiredViewAsType(view, R.id.Zy, "field 'pamentList'", ListView.class);
        // The save view only needs its click, so it is found but not cast to a type or assigned to
        // the activity.
        View viewFindRequiredView = Utils.findRequiredView(view, R.id.qD, "method 'save'");
        this.saveView = viewFindRequiredView;
        viewFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingTotalScalcActivity.save();
            }
        });
    }
}
