/*
 * Binds the name, content and divider views of a type 2 child row into ViewHolderItem2 by id,
 * failing at construction if any is missing or has the wrong type. unbind clears all three and
 * throws on a second call.
 */
package com.talritix.assistant.view.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WayBillDetailExListAdapter$ViewHolderItem2_ViewBinding implements Unbinder {
    private WayBillDetailExListAdapter.ViewHolderItem2 target;

    @UiThread
    public WayBillDetailExListAdapter$ViewHolderItem2_ViewBinding(WayBillDetailExListAdapter.ViewHolderItem2 target,
            View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The divider is a plain View, so no cast is applied; the adapter toggles its visibility
        // per row.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WayBillDetailExListAdapter.ViewHolderItem2 target = this.target;
        // A repeated unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvContent = null;
        target.vDivider = null;
    }
}
