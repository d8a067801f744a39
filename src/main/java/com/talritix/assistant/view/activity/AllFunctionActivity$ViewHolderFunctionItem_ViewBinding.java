/*
 * Connects one function tile's views to its ViewBinder holder and sends tile clicks to the
 * holder's item() method. The constructor looks up each view by id in the given item view and
 * assigns it to the holder's fields. unbind() undoes this, and it can run only once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assistant.common.view.UnReadView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AllFunctionActivity$ViewHolderFunctionItem_ViewBinding implements Unbinder {
    private AllFunctionActivity.ViewHolderFunctionItem target;
    /**
     * Keeps the clickable row so unbind() can remove its listener after the holder fields have
     * been cleared.
     */
    private View itemClickView;

    @UiThread
    public AllFunctionActivity$ViewHolderFunctionItem_ViewBinding(final AllFunctionActivity.ViewHolderFunctionItem viewHolderFunctionItem, View view) {
        this.target = viewHolderFunctionItem;
        viewHolderFunctionItem.mIvIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        viewHolderFunctionItem.mIvStatus = Utils.findRequiredViewAsType(view, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
        viewHolderFunctionItem.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        viewHolderFunctionItem.mUrvUnreadMessage = Utils.findRequiredViewAsType(view, R.id.urv_unread_message, "field 'mUrvUnreadMessage'", UnReadView.class);
        // One lookup serves both the mRlItem field and the click handler, so the error text names
        // both. The cast to RelativeLayout is done separately.
        View itemView = Utils.findRequiredView(view, R.id.rl_item, "field 'mRlItem' and method 'item'");
        viewHolderFunctionItem.mRlItem = Utils.castView(itemView, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
        this.itemClickView = itemView;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap in edit mode does not
        // add and then remove the same tile.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                viewHolderFunctionItem.item();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllFunctionActivity.ViewHolderFunctionItem viewHolderFunctionItem = this.target;
        if (viewHolderFunctionItem != null) {
            this.target = null;
            viewHolderFunctionItem.mIvIcon = null;
            viewHolderFunctionItem.mIvStatus = null;
            viewHolderFunctionItem.mTvTitle = null;
            viewHolderFunctionItem.mUrvUnreadMessage = null;
            viewHolderFunctionItem.mRlItem = null;
            // Removing the listener drops the anonymous class's reference to the holder.
            this.itemClickView.setOnClickListener(null);
            this.itemClickView = null;
            return;
        }
        // target is nulled on the first call, so a second unbind() reaches this throw instead of
        // clearing again.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
