/*
 * Binds the activity's list and save button from a root view and clears them again on unbind; a
 * binding can be cleared only once.
 */
package com.talritix.assistant.components.settings;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanFieldListSettingActivity_ViewBinding implements Unbinder {

    private ScanFieldListSettingActivity target;

    @UiThread
    public ScanFieldListSettingActivity_ViewBinding(ScanFieldListSettingActivity target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanFieldListSettingActivity_ViewBinding(ScanFieldListSettingActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the view is missing or has another type,
        // naming the field in the message.
        target.lvMsgSet = Utils.findRequiredViewAsType(source, R.id.lv_msg_set, "field 'lvMsgSet'", ListView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding is cleared once.
        ScanFieldListSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lvMsgSet = null;
        target.tvSave = null;
    }

}
