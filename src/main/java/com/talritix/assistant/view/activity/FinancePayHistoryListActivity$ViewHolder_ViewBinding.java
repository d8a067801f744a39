/*
 * Binds the pay-history row's views to the fields of a FinancePayHistoryListActivity.ViewHolder
 * and wires a debounced click on ll_pay_tip to its clickContent method. The constructor does every
 * lookup at once from the row's root view, and unbind reverses them. Each instance can be unbound
 * once; a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Implements Unbinder so the holder's views can be released later. It keeps only the target and
 * the one view that carries a listener.
 */
public class FinancePayHistoryListActivity$ViewHolder_ViewBinding implements Unbinder {
    private FinancePayHistoryListActivity.ViewHolder target;

    /**
     * Kept only so unbind can remove the click listener set on it; this view gets no field on the
     * target.
     */
    private View viewClickContent;

    @UiThread
    public FinancePayHistoryListActivity$ViewHolder_ViewBinding(final FinancePayHistoryListActivity.ViewHolder target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws, naming the quoted field, if the id is absent or the
        // view has another type. A layout change therefore fails at bind time instead of leaving a
        // null to be found later.
        target.mTvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'mTvNeedPay'", TextView.class);
        target.mTvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'mTvPayStatus'", TextView.class);
        target.mTvItem0Title = Utils.findRequiredViewAsType(source, R.id.tv_item0_title, "field 'mTvItem0Title'", TextView.class);
        target.mTvItem0Info = Utils.findRequiredViewAsType(source, R.id.tv_item0_info, "field 'mTvItem0Info'", TextView.class);
        target.mLlItem0 = Utils.findRequiredViewAsType(source, R.id.ll_item0, "field 'mLlItem0'", LinearLayout.class);
        target.mTvItem1Title = Utils.findRequiredViewAsType(source, R.id.tv_item1_title, "field 'mTvItem1Title'", TextView.class);
        target.mTvItem1Info = Utils.findRequiredViewAsType(source, R.id.tv_item1_info, "field 'mTvItem1Info'", TextView.class);
        target.mLlItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'mLlItem1'", LinearLayout.class);
        target.mTvItem2Title = Utils.findRequiredViewAsType(source, R.id.tv_item2_title, "field 'mTvItem2Title'", TextView.class);
        target.mTvItem2Info = Utils.findRequiredViewAsType(source, R.id.tv_item2_info, "field 'mTvItem2Info'", TextView.class);
        target.mLlItem2 = Utils.findRequiredViewAsType(source, R.id.ll_item2, "field 'mLlItem2'", LinearLayout.class);
        target.mTvItem3Title = Utils.findRequiredViewAsType(source, R.id.tv_item3_title, "field 'mTvItem3Title'", TextView.class);
        target.mTvItem3Info = Utils.findRequiredViewAsType(source, R.id.tv_item3_info, "field 'mTvItem3Info'", TextView.class);
        target.mLlItem3 = Utils.findRequiredViewAsType(source, R.id.ll_item3, "field 'mLlItem3'", LinearLayout.class);
        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_pay_tip, "method 'clickContent'");
        viewClickContent = view;
        // DebouncingOnClickListener drops taps that arrive before clicks are re-enabled on the
        // main thread, so a fast double tap calls clickContent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickContent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FinancePayHistoryListActivity.ViewHolder target = this.target;
        // A null target means unbind already ran, and clearing cannot be repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding stops referencing the holder; the rest of the
        // method works through the local copy.
        this.target = null;

        target.mTvNeedPay = null;
        target.mTvPayStatus = null;
        target.mTvItem0Title = null;
        target.mTvItem0Info = null;
        target.mLlItem0 = null;
        target.mTvItem1Title = null;
        target.mTvItem1Info = null;
        target.mLlItem1 = null;
        target.mTvItem2Title = null;
        target.mTvItem2Info = null;
        target.mLlItem2 = null;
        target.mTvItem3Title = null;
        target.mTvItem3Info = null;
        target.mLlItem3 = null;
        target.mIvStatus = null;

        // The anonymous listener captures target, so leaving it set would keep the holder
        // reachable from the view.
        viewClickContent.setOnClickListener(null);
        viewClickContent = null;
    }
}
