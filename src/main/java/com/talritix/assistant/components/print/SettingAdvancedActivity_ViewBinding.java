/*
 * Binds the hint TextView of SettingAdvancedActivity on creation and clears it on unbind, throwing
 * if unbind is called a second time.
 */
package com.talritix.assistant.components.print;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingAdvancedActivity_ViewBinding implements Unbinder {
    private SettingAdvancedActivity target;

    @UiThread
    public SettingAdvancedActivity_ViewBinding(SettingAdvancedActivity target) {
        // Without an explicit root view, views are looked up from the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingAdvancedActivity_ViewBinding(SettingAdvancedActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is absent, and the quoted field name appears
        // in that error.
        target.mTvSettingAdvancedHint = Utils.findRequiredViewAsType(source, R.id.tv_setting_advanced_hint, "field 'mTvSettingAdvancedHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAdvancedActivity target = this.target;
        // target is set to null after the first unbind, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSettingAdvancedHint = null;
    }
}
