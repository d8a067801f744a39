/*
 * Wires the views of one row in the settle record list into an
 * AccountSettleRecordActivity.ViewHolder and later clears them again. The constructor looks up
 * four TextViews and two plain Views in the row view and stores them on the holder. unbind must be
 * called only once, after the constructor.
 */
package com.talritix.assistant.view.activity;


import com.talritix.assistant.R;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AccountSettleRecordActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields were filled. It is set to null in unbind, which marks the binding as
     * released.
     */
    private AccountSettleRecordActivity.ViewHolder holder;

    @UiThread
    public AccountSettleRecordActivity$ViewHolder_ViewBinding(AccountSettleRecordActivity.ViewHolder target, View source) {
        this.holder = target;
        // Each lookup fails at once if the row view has no view with that id. The quoted field
        // name appears in the error message.
        target.tvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'tvWaybill'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.layoutLine = Utils.findRequiredView(source, R.id.layout_line, "field 'layoutLine'");
        target.layoutLineMarginLeft = Utils.findRequiredView(source, R.id.layout_line_margin_left, "field 'layoutLineMarginLeft'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSettleRecordActivity.ViewHolder target = this.holder;
        // A second call to unbind finds the holder already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Drops the holder first, then clears each bound field so the row views are no longer
            // held through it.
            this.holder = null;
            target.tvWaybill = null;
            target.tvTime = null;
            target.tvAmount = null;
            target.tvType = null;
            target.layoutLine = null;
            target.layoutLineMarginLeft = null;
        }
    }
}
