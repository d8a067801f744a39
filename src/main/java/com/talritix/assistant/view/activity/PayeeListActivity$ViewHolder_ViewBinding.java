/*
 * Binds the payee row's bank icon, two text views and three divider views into the holder, and
 * makes the row content call the holder's clickContent when tapped. Taps go through a debouncing
 * listener, which drops taps that come in quick succession. unbind clears the fields and detaches
 * the listener, and can run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayeeListActivity$ViewHolder_ViewBinding implements Unbinder {

    private PayeeListActivity.ViewHolder target;

    /**
     * Kept so unbind can detach the click listener from this same view.
     */
    private View contentView;

    @UiThread
    public PayeeListActivity$ViewHolder_ViewBinding(PayeeListActivity.ViewHolder target, View source) {
        this.target = target;

        target.mIvBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
        target.mTvPayeeInfo = Utils.findRequiredViewAsType(source, R.id.tv_payee_info, "field 'mTvPayeeInfo'", TextView.class);
        target.mTvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'mTvCardInfo'", TextView.class);
        // Dividers are bound as plain View, so the layout can use any view type for them.
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
        target.mLine3 = Utils.findRequiredView(source, R.id.line3, "field 'mLine3'");
        contentView = Utils.findRequiredView(source, R.id.ll_content, "method 'clickContent'");
        contentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the constructor's target parameter, which the listener captures. Clearing
                // this.target does not reach it, so detaching the listener in unbind is what stops
                // these calls.
                target.clickContent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final PayeeListActivity.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBank = null;
        target.mTvPayeeInfo = null;
        target.mTvCardInfo = null;
        target.mLine1 = null;
        target.mLine2 = null;
        target.mLine3 = null;

        // The listener is detached before the reference is dropped, so no later tap can reach the
        // cleared holder.
        contentView.setOnClickListener(null);
        contentView = null;
    }

}
