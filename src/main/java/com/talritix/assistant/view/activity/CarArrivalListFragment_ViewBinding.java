/*
 * Binds the fragment's annotated fields and its two button click handlers to views from the
 * inflated layout, and releases them again. The constructor looks up each required view by
 * resource id, assigns it to the matching fragment field, and wraps the unload and cancel buttons
 * in debouncing listeners that call onViewClicked and cancel. unbind nulls those fields and
 * listeners and may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarArrivalListFragment_ViewBinding implements Unbinder {

    private CarArrivalListFragment fragment;
    /**
     * Kept so that unbind can remove the click listeners it set.
     */
    private View viewCancel;
    private View viewUnload;

    @UiThread
    public CarArrivalListFragment_ViewBinding(final CarArrivalListFragment fragment, View source) {
        this.fragment = fragment;
        fragment.tvBatchNum = Utils.findRequiredViewAsType(source, R.id.unload_car_order_list_header_batch_num_value, "field 'tvBatchNum'", TextView.class);
        fragment.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        fragment.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        fragment.tvDriverNumber = Utils.findRequiredViewAsType(source, R.id.tv_driver_number, "field 'tvDriverNumber'", TextView.class);

        fragment.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);

        fragment.ckAll = Utils.findRequiredViewAsType(source, R.id.ck_all, "field 'ckAll'", CheckBox.class);
        fragment.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // One view fills the field and also triggers the cancel method, so it is looked up once
        // and then cast.
        View cancel = Utils.findRequiredView(source, R.id.load_manifest_button_cancel, "field 'mTvCancelUnload' and method 'cancel'");
        fragment.mTvCancelUnload = Utils.castView(cancel, R.id.load_manifest_button_cancel, "field 'mTvCancelUnload'", TextView.class);
        this.viewCancel = cancel;
        // Debounced, so rapid repeated taps do not send duplicate requests.
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.cancel();
            }
        });

        View unload = Utils.findRequiredView(source, R.id.load_manifest_button_unload, "field 'mTvUnload' and method 'onViewClicked'");
        fragment.mTvUnload = Utils.castView(unload, R.id.load_manifest_button_unload, "field 'mTvUnload'", TextView.class);
        this.viewUnload = unload;
        unload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        CarArrivalListFragment target = fragment;
        // A second unbind throws, because the first one has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.tvBatchNum = null;
        target.tvWeight = null;
        target.tvVolume = null;
        target.tvDriverNumber = null;
        target.tvSelectCount = null;
        target.ckAll = null;
        target.llBottom = null;
        target.mTvCancelUnload = null;
        target.mTvUnload = null;

        // Clears the listeners so the views no longer hold a reference back to the fragment.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewUnload.setOnClickListener(null);
        viewUnload = null;
    }
}
