/*
 * Wires the title and content TextViews of one trade detail row into an
 * AccountTradeDetailActivity.ViewHolder and later clears them. The constructor fills the fields,
 * and unbind must be called once after it.
 */
package com.talritix.assistant.view.activity;


import com.talritix.assistant.R;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AccountTradeDetailActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private AccountTradeDetailActivity.ViewHolder holder;

    @UiThread
    public AccountTradeDetailActivity$ViewHolder_ViewBinding(AccountTradeDetailActivity.ViewHolder target, View source) {
        // Each lookup fails at once if the row has no view with that id.
        this.holder = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountTradeDetailActivity.ViewHolder target = this.holder;
        // Calling unbind twice throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.mTvTitle = null;
            target.mTvContent = null;
        }
    }
}
