/*
 * Binds the group header's name text and expand icon by id into a ViewHolderGroup, failing at
 * construction if either view is missing or has the wrong type. unbind clears both fields and
 * throws if called a second time.
 */
package com.talritix.assistant.view.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WayBillDetailExListAdapter$ViewHolderGroup_ViewBinding implements Unbinder {
    private WayBillDetailExListAdapter.ViewHolderGroup target;

    @UiThread
    public WayBillDetailExListAdapter$ViewHolderGroup_ViewBinding(WayBillDetailExListAdapter.ViewHolderGroup target,
            View source) {
        this.target = target;

        // The layout id is gruop_name while the field is groupName; the string names the field for
        // error messages.
        target.groupName = Utils.findRequiredViewAsType(source, R.id.gruop_name, "field 'groupName'", TextView.class);
        target.ivGroupExIcon = Utils.findRequiredViewAsType(source, R.id.iv_group_ex_icon, "field 'ivGroupExIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WayBillDetailExListAdapter.ViewHolderGroup target = this.target;
        // Once target has been cleared, a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupName = null;
        target.ivGroupExIcon = null;
    }
}
