/*
 * Looks up the two required FrameLayouts fl_member and fl_member_no and stores them in a
 * MemberAuthActivity's fields, then clears them again in unbind(). The one-argument constructor
 * searches the activity window's decor view, so the activity's content must already be set.
 * unbind() works once: it drops its target first, and any later call throws IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MemberAuthActivity_ViewBinding implements Unbinder {
    private MemberAuthActivity target;

    @UiThread
    public MemberAuthActivity_ViewBinding(MemberAuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberAuthActivity_ViewBinding(MemberAuthActivity target, View source) {
        this.target = target;

        target.mFlMember = Utils.findRequiredViewAsType(source, R.id.fl_member, "field 'mFlMember'", FrameLayout.class);
        target.mFlMemberNo = Utils.findRequiredViewAsType(source, R.id.fl_member_no, "field 'mFlMemberNo'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberAuthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlMember = null;
        target.mFlMemberNo = null;
    }
}
