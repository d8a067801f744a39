/*
 * Connects SettingRemarkListActivity to its views. It looks up the list and add button under the
 * given root, stores them in the activity's fields, and forwards add-button clicks to addNew()
 * through a debouncing listener. unbind() undoes this once and throws if called again.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingRemarkListActivity_ViewBinding implements Unbinder {
    private SettingRemarkListActivity target;
    private View addNewView;

    @UiThread
    public SettingRemarkListActivity_ViewBinding(SettingRemarkListActivity settingRemarkListActivity) {
        // Uses the window's decor view as root, so the activity's content must already be set when
        // this runs.
        this(settingRemarkListActivity, settingRemarkListActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingRemarkListActivity settingRemarkListActivity = this.target;
        if (settingRemarkListActivity == null) {
            // A second unbind finds target null and fails here instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        settingRemarkListActivity.goodsList = null;
        settingRemarkListActivity.addNew = null;
        // The listener is removed from the stored view, so the button no longer calls back into
        // the activity.
        this.addNewView.setOnClickListener(null);
        this.addNewView = null;
    }

    @UiThread
    public SettingRemarkListActivity_ViewBinding(final SettingRemarkListActivity settingRemarkListActivity, View view) {
        this.target = settingRemarkListActivity;
        settingRemarkListActivity.goodsList = Utils.findRequiredViewAsType(view, R.id.Cg, "field 'goodsList'", ListView.class);
        // findRequiredView fails with the given description if the id is absent from the layout.
        View viewFindRequiredView = Utils.findRequiredView(view, R.id.K0, "field 'addNew' and method 'addNew'");
        settingRemarkListActivity.addNew = Utils.castView(viewFindRequiredView, R.id.K0, "field 'addNew'", Button.class);
        this.addNewView = viewFindRequiredView;
        viewFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingRemarkListActivity.addNew();
            }
        });
    }
}
