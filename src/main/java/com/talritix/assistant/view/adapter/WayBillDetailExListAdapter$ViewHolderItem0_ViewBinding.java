/*
 * Binds the single plain view of a type 0 child row into ViewHolderItem0 by id, failing at
 * construction if it is missing. unbind clears the field and throws on a second call.
 */
package com.talritix.assistant.view.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WayBillDetailExListAdapter$ViewHolderItem0_ViewBinding implements Unbinder {
    private WayBillDetailExListAdapter.ViewHolderItem0 target;

    @UiThread
    public WayBillDetailExListAdapter$ViewHolderItem0_ViewBinding(WayBillDetailExListAdapter.ViewHolderItem0 target,
            View source) {
        this.target = target;

        // The view is found without a type cast because the field is a plain View.
        target.viewPlane = Utils.findRequiredView(source, R.id.view_plane, "field 'viewPlane'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WayBillDetailExListAdapter.ViewHolderItem0 target = this.target;
        // A null target means unbind already ran, so the call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPlane = null;
    }
}
