/*
 * Finds each view of a car-management list row inside the row's view and stores it in the matching
 * field of the given ViewHolder. Construction fails if a required id is missing or has the wrong
 * type. The binding keeps the holder until unbind, which clears every field it set and rejects a
 * second call.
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

import com.talritix.library.widget.StampView;

public class CarManagementActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value here means the bindings were
     * already cleared.
     */
    private CarManagementActivity.ViewHolder holder;

    @UiThread
    public CarManagementActivity$ViewHolder_ViewBinding(CarManagementActivity.ViewHolder target, View source) {
        this.holder = target;

        // The quoted field description is used in the error thrown when the id is absent from
        // source, so a row layout lacking any of these ids fails at construction rather than at
        // bind time.
        target.tvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'tvBatchNum'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", StampView.class);
        target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
        target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
        target.tvRouteInfo = Utils.findRequiredViewAsType(source, R.id.tv_route_info, "field 'tvRouteInfo'", TextView.class);
        target.tvBatchInfo = Utils.findRequiredViewAsType(source, R.id.tv_batch_info, "field 'tvBatchInfo'", TextView.class);
        // The divider is stored as a plain View, so it is looked up without a type check.
        target.vActionBarDivider = Utils.findRequiredView(source, R.id.v_action_bar_divider, "field 'vActionBarDivider'");
        target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
        target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", TextView.class);
        target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tvTag4'", TextView.class);
        target.tvTag5 = Utils.findRequiredViewAsType(source, R.id.tv_tag5, "field 'tvTag5'", TextView.class);
        target.llActionBar = Utils.findRequiredViewAsType(source, R.id.ll_action_bar, "field 'llActionBar'", LinearLayout.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled before the views are cleared, which is what
        // makes a second unbind throw.
        CarManagementActivity.ViewHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        target.tvBatchNum = null;
        target.tvStatus = null;
        target.tvStartAddress = null;
        target.tvCarInfo = null;
        target.tvRouteInfo = null;
        target.tvBatchInfo = null;
        target.vActionBarDivider = null;
        target.tvTag1 = null;
        target.tvTag3 = null;
        target.tvTag4 = null;
        target.tvTag5 = null;
        target.llActionBar = null;
        target.llItem = null;
    }
}
