/*
 * Binds the three action buttons and the operate panel of DriverDeliveryOrPickBatchDetailActivity,
 * and releases them on unbind. Each lookup throws if its id is missing or the view has another
 * type, so the layout must contain all four.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DriverDeliveryOrPickBatchDetailActivity_ViewBinding implements Unbinder {

    private DriverDeliveryOrPickBatchDetailActivity target;

    /**
     * Used when the activity itself is the target: its window's decor view is the root under which
     * every id is searched.
     */
    @UiThread
    public DriverDeliveryOrPickBatchDetailActivity_ViewBinding(DriverDeliveryOrPickBatchDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriverDeliveryOrPickBatchDetailActivity_ViewBinding(DriverDeliveryOrPickBatchDetailActivity target, View view) {
        this.target = target;

        target.mBtnLeft = Utils.findRequiredViewAsType(view, R.id.btn_left, "field 'mBtnLeft'", Button.class);
        target.mBtnMid = Utils.findRequiredViewAsType(view, R.id.btn_mid, "field 'mBtnMid'", Button.class);
        target.mBtnRight = Utils.findRequiredViewAsType(view, R.id.btn_right, "field 'mBtnRight'", Button.class);
        target.mOperatePanel = Utils.findRequiredViewAsType(view, R.id.operate_panel, "field 'mOperatePanel'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverDeliveryOrPickBatchDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind throws above instead of clearing
        // the fields again.
        this.target = null;

        target.mBtnLeft = null;
        target.mBtnMid = null;
        target.mBtnRight = null;
        target.mOperatePanel = null;
    }
}
