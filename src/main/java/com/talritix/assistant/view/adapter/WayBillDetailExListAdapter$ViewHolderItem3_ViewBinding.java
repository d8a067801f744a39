/*
 * Binds the name, divider and photo RecyclerView of a type 3 child row into ViewHolderItem3 by id,
 * failing at construction if any is missing or has the wrong type. The holder configures the
 * RecyclerView only after this binding has run. unbind clears all three fields and throws on a
 * second call.
 */
package com.talritix.assistant.view.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WayBillDetailExListAdapter$ViewHolderItem3_ViewBinding implements Unbinder {
    private WayBillDetailExListAdapter.ViewHolderItem3 target;

    @UiThread
    public WayBillDetailExListAdapter$ViewHolderItem3_ViewBinding(WayBillDetailExListAdapter.ViewHolderItem3 target,
            View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        // rvPhoto must be set here before the holder's constructor gives it a layout manager and
        // adapter.
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WayBillDetailExListAdapter.ViewHolderItem3 target = this.target;
        // A repeated unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.vDivider = null;
        target.rvPhoto = null;
    }
}
