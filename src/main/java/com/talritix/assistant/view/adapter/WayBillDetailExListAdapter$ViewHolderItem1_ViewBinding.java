/*
 * Binds the title TextView of a type 1 child row into ViewHolderItem1 by id, failing at
 * construction if it is missing or not a TextView. unbind clears it and throws on a second call.
 */
package com.talritix.assistant.view.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WayBillDetailExListAdapter$ViewHolderItem1_ViewBinding implements Unbinder {
    private WayBillDetailExListAdapter.ViewHolderItem1 target;

    @UiThread
    public WayBillDetailExListAdapter$ViewHolderItem1_ViewBinding(WayBillDetailExListAdapter.ViewHolderItem1 target,
            View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the lookup fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WayBillDetailExListAdapter.ViewHolderItem1 target = this.target;
        // A repeated unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
