/*
 * ButterKnife view binding for ChangeOrderBaseActivity.ViewHolder. The constructor looks up each
 * required view in the row and assigns it to the holder's fields. It attaches debounced click
 * listeners that forward to option() and item(), and unbind reverses all of it.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ChangeOrderBaseActivity$ViewHolder_ViewBinding implements Unbinder {
    private ChangeOrderBaseActivity.ViewHolder target;
    private View itemView;
    private View optionView;

    @UiThread
    public ChangeOrderBaseActivity$ViewHolder_ViewBinding(final ChangeOrderBaseActivity.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.tvWayBill = Utils.findRequiredViewAsType(view, R.id.tvWayBill, "field 'tvWayBill'", TextView.class);
        viewHolder.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        viewHolder.tvReason = Utils.findRequiredViewAsType(view, R.id.tvReason, "field 'tvReason'", TextView.class);
        viewHolder.tvTag = Utils.findRequiredViewAsType(view, R.id.tvTag, "field 'tvTag'", TextView.class);
        View viewFindRequiredView = Utils.findRequiredView(view, R.id.tvOption, "field 'tvOption' and method 'option'");
        viewHolder.tvOption = Utils.castView(viewFindRequiredView, R.id.tvOption, "field 'tvOption'", TextView.class);
        // The raw view is kept so unbind can remove the listener after the holder's field has been
        // cleared.
        this.optionView = viewFindRequiredView;
        viewFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                viewHolder.option();
            }
        });
        viewHolder.tvApplyInfo = Utils.findRequiredViewAsType(view, R.id.tvApplyInfo, "field 'tvApplyInfo'", TextView.class);
        View viewFindRequiredView2 = Utils.findRequiredView(view, R.id.layoutItem, "method 'item'");
        this.itemView = viewFindRequiredView2;
        viewFindRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                viewHolder.item();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind on the same binding throws, because target is nulled on the first call.
        ChangeOrderBaseActivity.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.tvWayBill = null;
        viewHolder.tvTime = null;
        viewHolder.tvReason = null;
        viewHolder.tvTag = null;
        viewHolder.tvOption = null;
        viewHolder.tvApplyInfo = null;
        this.optionView.setOnClickListener(null);
        this.optionView = null;
        this.itemView.setOnClickListener(null);
        this.itemView = null;
    }
}
