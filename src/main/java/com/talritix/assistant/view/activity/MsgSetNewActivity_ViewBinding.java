/*
 * Binds the settings screen's list view for ButterKnife: the constructors find the ListView by id
 * and store it in the activity, and unbind clears it again. A second unbind fails because the
 * target is already cleared.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgSetNewActivity_ViewBinding implements Unbinder {

    private MsgSetNewActivity target;

    @UiThread
    public MsgSetNewActivity_ViewBinding(MsgSetNewActivity target) {
        // The window's decor view is used as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgSetNewActivity_ViewBinding(MsgSetNewActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks the id or the view is not a ListView.
        target.lvMsgSet = Utils.findRequiredViewAsType(source, R.id.lv_msg_set, "field 'lvMsgSet'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgSetNewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lvMsgSet = null;

    }
}
