/*
 * Binds the four views of one contact list row to a ContactViewHolder's fields and clears them
 * again in unbind; each view is required, and a second unbind throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ContactListActivity$ContactViewHolder_ViewBinding implements Unbinder {
    private ContactListActivity.ContactViewHolder target;

    @UiThread
    public ContactListActivity$ContactViewHolder_ViewBinding(ContactListActivity.ContactViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up and casts in one step, failing if the id is absent or
        // the view is not a TextView.
        target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        // The divider is bound as a plain View because the holder only toggles its visibility.
        target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactListActivity.ContactViewHolder target = this.target;
        // Nulling this.target before clearing the fields is what makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHead = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mVDivider = null;
    }
}
