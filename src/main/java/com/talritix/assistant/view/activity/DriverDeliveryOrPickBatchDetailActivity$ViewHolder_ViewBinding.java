/*
 * Generated Butter Knife binding for one order row of the batch detail list: the constructor finds
 * every required view in the row by its id and stores it in the matching ViewHolder field, and
 * unbind clears those fields again. The constructor also wires the ll_content view to a debounced
 * click that calls the holder's clickContent. The binding keeps the holder and that one clickable
 * view so unbind can release both. Calls must come in order: one construction, then at most one
 * unbind.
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

import com.talritix.library.widget.StampView;

public class DriverDeliveryOrPickBatchDetailActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; unbind sets it to null and checks it first, so a
     * second unbind is detected.
     */
    private DriverDeliveryOrPickBatchDetailActivity.ViewHolder holder;
    /**
     * The ll_content view is kept here because it is the only view given a click listener, which
     * unbind has to remove.
     */
    private View contentView;

    /**
     * Each findRequiredViewAsType call throws when the id is missing from the row layout or the
     * view has another type, and the quoted field text goes into that error message. A layout
     * change therefore fails while the row is being built.
     */
    @UiThread
    public DriverDeliveryOrPickBatchDetailActivity$ViewHolder_ViewBinding(final DriverDeliveryOrPickBatchDetailActivity.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        viewHolder.mIvCheck = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
        viewHolder.mTvOrderNum = Utils.findRequiredViewAsType(view, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        viewHolder.mStampView = Utils.findRequiredViewAsType(view, R.id.stamp_view, "field 'mStampView'", StampView.class);
        viewHolder.mTvItem1Title = Utils.findRequiredViewAsType(view, R.id.tv_item1_title, "field 'mTvItem1Title'", TextView.class);
        viewHolder.mTvItem1Value = Utils.findRequiredViewAsType(view, R.id.tv_item1_value, "field 'mTvItem1Value'", TextView.class);
        viewHolder.mLlItem1 = Utils.findRequiredViewAsType(view, R.id.ll_item1, "field 'mLlItem1'", LinearLayout.class);
        viewHolder.mTvItem2Title = Utils.findRequiredViewAsType(view, R.id.tv_item2_title, "field 'mTvItem2Title'", TextView.class);
        viewHolder.mTvItem2Value = Utils.findRequiredViewAsType(view, R.id.tv_item2_value, "field 'mTvItem2Value'", TextView.class);
        viewHolder.mLlItem2 = Utils.findRequiredViewAsType(view, R.id.ll_item2, "field 'mLlItem2'", LinearLayout.class);
        viewHolder.mTvItem3Title = Utils.findRequiredViewAsType(view, R.id.tv_item3_title, "field 'mTvItem3Title'", TextView.class);
        viewHolder.mTvItem3Value = Utils.findRequiredViewAsType(view, R.id.tv_item3_value, "field 'mTvItem3Value'", TextView.class);
        viewHolder.mLlItem3 = Utils.findRequiredViewAsType(view, R.id.ll_item3, "field 'mLlItem3'", LinearLayout.class);
        viewHolder.mTvItem4Title = Utils.findRequiredViewAsType(view, R.id.tv_item4_title, "field 'mTvItem4Title'", TextView.class);
        viewHolder.mTvItem4Value = Utils.findRequiredViewAsType(view, R.id.tv_item4_value, "field 'mTvItem4Value'", TextView.class);
        viewHolder.mLlItem4 = Utils.findRequiredViewAsType(view, R.id.ll_item4, "field 'mLlItem4'", LinearLayout.class);
        viewHolder.mTvItem5Title = Utils.findRequiredViewAsType(view, R.id.tv_item5_title, "field 'mTvItem5Title'", TextView.class);
        viewHolder.mTvItem5Value = Utils.findRequiredViewAsType(view, R.id.tv_item5_value, "field 'mTvItem5Value'", TextView.class);
        viewHolder.mLlItem5 = Utils.findRequiredViewAsType(view, R.id.ll_item5, "field 'mLlItem5'", LinearLayout.class);
        viewHolder.mTvItem6Title = Utils.findRequiredViewAsType(view, R.id.tv_item6_title, "field 'mTvItem6Title'", TextView.class);
        viewHolder.mTvItem6Value = Utils.findRequiredViewAsType(view, R.id.tv_item6_value, "field 'mTvItem6Value'", TextView.class);
        viewHolder.mLlItem6 = Utils.findRequiredViewAsType(view, R.id.ll_item6, "field 'mLlItem6'", LinearLayout.class);
        viewHolder.mTvItem7Title = Utils.findRequiredViewAsType(view, R.id.tv_item7_title, "field 'mTvItem7Title'", TextView.class);
        viewHolder.mTvItem7Value = Utils.findRequiredViewAsType(view, R.id.tv_item7_value, "field 'mTvItem7Value'", TextView.class);
        viewHolder.mLlItem7 = Utils.findRequiredViewAsType(view, R.id.ll_item7, "field 'mLlItem7'", LinearLayout.class);
        viewHolder.mTvItem8Title = Utils.findRequiredViewAsType(view, R.id.tv_item8_title, "field 'mTvItem8Title'", TextView.class);
        viewHolder.mTvItem8Value = Utils.findRequiredViewAsType(view, R.id.tv_item8_value, "field 'mTvItem8Value'", TextView.class);
        viewHolder.mLlItem8 = Utils.findRequiredViewAsType(view, R.id.ll_item8, "field 'mLlItem8'", LinearLayout.class);
        // ll_content is looked up once with a plain findRequiredView because the same view serves
        // both the mLlContent field and the clickContent handler, so the error text names both.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_content, "field 'mLlContent' and method 'clickContent'");
        viewHolder.mLlContent = Utils.castView(findRequiredView, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        this.contentView = findRequiredView;
        // DebouncingOnClickListener drops a repeated click that arrives right after one already
        // handled, so a double tap reaches clickContent only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                viewHolder.clickContent();
            }
        });
    }

    /**
     * Calling unbind a second time throws IllegalStateException instead of silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        DriverDeliveryOrPickBatchDetailActivity.ViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is dropped before the fields are cleared, so the binding no longer
        // refers to the holder once unbind returns.
        this.holder = null;
        viewHolder.mIvCheck = null;
        viewHolder.mTvOrderNum = null;
        viewHolder.mStampView = null;
        viewHolder.mTvItem1Title = null;
        viewHolder.mTvItem1Value = null;
        viewHolder.mLlItem1 = null;
        viewHolder.mTvItem2Title = null;
        viewHolder.mTvItem2Value = null;
        viewHolder.mLlItem2 = null;
        viewHolder.mTvItem3Title = null;
        viewHolder.mTvItem3Value = null;
        viewHolder.mLlItem3 = null;
        viewHolder.mTvItem4Title = null;
        viewHolder.mTvItem4Value = null;
        viewHolder.mLlItem4 = null;
        viewHolder.mTvItem5Title = null;
        viewHolder.mTvItem5Value = null;
        viewHolder.mLlItem5 = null;
        viewHolder.mTvItem6Title = null;
        viewHolder.mTvItem6Value = null;
        viewHolder.mLlItem6 = null;
        viewHolder.mTvItem7Title = null;
        viewHolder.mTvItem7Value = null;
        viewHolder.mLlItem7 = null;
        viewHolder.mTvItem8Title = null;
        viewHolder.mTvItem8Value = null;
        viewHolder.mLlItem8 = null;
        viewHolder.mLlContent = null;
        // The listener is removed because it captures the holder, and leaving it on the view would
        // keep the holder reachable through that view.
        this.contentView.setOnClickListener(null);
        this.contentView = null;
    }
}
