/*
 * Binds the fifteen views of one trade-detail list row into the holder's fields by id, and clears
 * them again. The constructor looks up each id under the row's root view and casts it to the
 * field's type; a missing view or a view of the wrong type makes the lookup throw, naming the
 * field in the message. unbind reverses this and may run only once for each binding object.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class PayVehicleTradeDetailActivity$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields get filled. unbind sets this to null, which is how a second unbind call
     * is detected.
     */
    private PayVehicleTradeDetailActivity.ViewHolder target;

    @UiThread
    public PayVehicleTradeDetailActivity$ViewHolder_ViewBinding(PayVehicleTradeDetailActivity.ViewHolder target, View source) {
        // Kept so that unbind can later clear the same holder's fields.
        this.target = target;

        // Each lookup searches under source, the inflated row, so these ids must exist in the row
        // layout itself and not elsewhere on the screen.
        target.mTvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'mTvNeedPay'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvItem0Title = Utils.findRequiredViewAsType(source, R.id.tv_item0_title, "field 'mTvItem0Title'", TextView.class);
        target.mTvItem0Info = Utils.findRequiredViewAsType(source, R.id.tv_item0_info, "field 'mTvItem0Info'", TextView.class);
        target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
        // The row containers are cast to LinearLayout, so the layout must declare them as
        // LinearLayout or a subclass of it.
        target.mLlItem0 = Utils.findRequiredViewAsType(source, R.id.ll_item_0, "field 'mLlItem0'", LinearLayout.class);
        target.mTvItem1Title = Utils.findRequiredViewAsType(source, R.id.tv_item1_title, "field 'mTvItem1Title'", TextView.class);
        target.mTvItem1Info = Utils.findRequiredViewAsType(source, R.id.tv_item1_info, "field 'mTvItem1Info'", TextView.class);
        target.mLlItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item_1, "field 'mLlItem1'", LinearLayout.class);
        target.mTvItem2Title = Utils.findRequiredViewAsType(source, R.id.tv_item2_title, "field 'mTvItem2Title'", TextView.class);
        target.mTvItem2Info = Utils.findRequiredViewAsType(source, R.id.tv_item2_info, "field 'mTvItem2Info'", TextView.class);
        target.mLlItem2 = Utils.findRequiredViewAsType(source, R.id.ll_item_2, "field 'mLlItem2'", LinearLayout.class);
        target.mTvItem3Title = Utils.findRequiredViewAsType(source, R.id.tv_item3_title, "field 'mTvItem3Title'", TextView.class);
        target.mTvItem3Info = Utils.findRequiredViewAsType(source, R.id.tv_item3_info, "field 'mTvItem3Info'", TextView.class);
        target.mLlItem3 = Utils.findRequiredViewAsType(source, R.id.ll_item_3, "field 'mLlItem3'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied to a local before the field is nulled, so the clearing below still
        // has the holder to work on.
        final PayVehicleTradeDetailActivity.ViewHolder target = this.target;
        // A second call finds null here and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the holder object no longer keeps the row's views
        // reachable once they are discarded.
        target.mTvNeedPay = null;
        target.mTvTime = null;
        target.mTvItem0Title = null;
        target.mTvItem0Info = null;
        target.mTvCarNum = null;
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
    }

}
