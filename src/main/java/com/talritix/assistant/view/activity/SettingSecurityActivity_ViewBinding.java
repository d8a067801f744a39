/*
 * Connects SettingSecurityActivity to its views. It finds the interval text view and the search
 * row under a root view, assigns them to the activity's fields, and forwards search-row clicks to
 * onViewClicked() through a debouncing listener. unbind() clears the fields and the listener and
 * may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingSecurityActivity_ViewBinding implements Unbinder {
    private SettingSecurityActivity target;
    private View searchView;

    @UiThread
    public SettingSecurityActivity_ViewBinding(SettingSecurityActivity settingSecurityActivity) {
        // Uses the window's decor view as root, so the content view must already be set when this
        // runs.
        this(settingSecurityActivity, settingSecurityActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingSecurityActivity settingSecurityActivity = this.target;
        if (settingSecurityActivity == null) {
            // Throws on a second call rather than clearing fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        settingSecurityActivity.mTvAutoLockInterval = null;
        settingSecurityActivity.mLlSearch = null;
        this.searchView.setOnClickListener(null);
        this.searchView = null;
    }

    @UiThread
    public SettingSecurityActivity_ViewBinding(final SettingSecurityActivity settingSecurityActivity, View view) {
        this.target = settingSecurityActivity;
        settingSecurityActivity.mTvAutoLockInterval = Utils.findRequiredViewAsType(view, R.id.yK, "field 'mTvAutoLockInterval'", TextView.class);
        // One lookup serves both the mLlSearch field and the click target, so the two always refer
        // to the same view.
        View viewFindRequiredView = Utils.findRequiredView(view, R.id.xt, "field 'mLlSearch' and method 'onViewClicked'");
        settingSecurityActivity.mLlSearch = Utils.castView(viewFindRequiredView, R.id.xt, "field 'mLlSearch'", LinearLayout.class);
        this.searchView = viewFindRequiredView;
        viewFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingSecurityActivity.onViewClicked();
            }
        });
    }
}
