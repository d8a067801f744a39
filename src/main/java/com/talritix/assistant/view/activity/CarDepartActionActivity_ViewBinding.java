/*
 * Binds the views and click handlers of a CarDepartActionActivity, and releases them again. The
 * single-argument constructor uses the window's decor view as the lookup root, so the content view
 * must be set first. For each clickable row, one lookup fills the activity's field, the view is
 * kept in a private field, and a debouncing listener calls the matching activity method.
 * `unbind()` nulls all 14 activity fields, then detaches and drops all six listeners. A second
 * call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarDepartActionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until `unbind()`; null means the bindings were already cleared.
     */
    private CarDepartActionActivity target;

    /**
     * These six views are kept only so `unbind()` can remove their listeners.
     */
    private View ll_time;
    private View ll_vehicle_num;
    private View ll_vehicle_ext_num;
    private View ll_driver_name;
    private View ll_driver_phone;
    private View btn_bottom;

    @UiThread
    public CarDepartActionActivity_ViewBinding(CarDepartActionActivity target) {
        // Lookups start from the decor view, so every id must already be in the window's hierarchy
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarDepartActionActivity_ViewBinding(final CarDepartActionActivity target, View source) {
        this.target = target;

        target.mTvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'mTvBatchNum'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // Each row is looked up once and that result is reused for the typed field, the saved view
        // and the listener. The later rows reassign the same local variable.
        View view = Utils.findRequiredView(source, R.id.ll_time, "field 'mLlTime' and method 'onMLlTimeClicked'");
        target.mLlTime = Utils.castView(view, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
        ll_time = view;
        // The debouncing listener drops rapid repeat taps, so one fast double tap opens the time
        // picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlTimeClicked();
            }
        });
        target.mTvVehicleNum = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_num, "field 'mTvVehicleNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_vehicle_num, "field 'mLlVehicleNum' and method 'onMLlVehicleNumClicked'");
        target.mLlVehicleNum = Utils.castView(view, R.id.ll_vehicle_num, "field 'mLlVehicleNum'", LinearLayout.class);
        ll_vehicle_num = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlVehicleNumClicked();
            }
        });
        target.mTvVehicleExtNum = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_ext_num, "field 'mTvVehicleExtNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_vehicle_ext_num, "field 'mLlVehicleExtNum' and method 'onMLlVehicleExtNumClicked'");
        target.mLlVehicleExtNum = Utils.castView(view, R.id.ll_vehicle_ext_num, "field 'mLlVehicleExtNum'", LinearLayout.class);
        ll_vehicle_ext_num = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlVehicleExtNumClicked();
            }
        });
        target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_driver_name, "field 'mLlDriverName' and method 'onMLlDriverNameClicked'");
        target.mLlDriverName = Utils.castView(view, R.id.ll_driver_name, "field 'mLlDriverName'", LinearLayout.class);
        ll_driver_name = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlDriverNameClicked();
            }
        });
        target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'mTvDriverPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_driver_phone, "field 'mLlDriverPhone' and method 'onMLlDriverPhoneClicked'");
        target.mLlDriverPhone = Utils.castView(view, R.id.ll_driver_phone, "field 'mLlDriverPhone'", LinearLayout.class);
        ll_driver_phone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlDriverPhoneClicked();
            }
        });
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        // The bottom button is cast to TextView, which matches the type of the `mBtnBottom` field
        // in the activity.
        view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'carStart'");
        target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
        btn_bottom = view;
        // Taps reach `carStart`, where validation runs before any request is sent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.carStart();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is nulled before anything is cleared, so a repeated call fails at the null
        // check.
        CarDepartActionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBatchNum = null;
        target.mTvNum = null;
        target.mTvTime = null;
        target.mLlTime = null;
        target.mTvVehicleNum = null;
        target.mLlVehicleNum = null;
        target.mTvVehicleExtNum = null;
        target.mLlVehicleExtNum = null;
        target.mTvDriverName = null;
        target.mLlDriverName = null;
        target.mTvDriverPhone = null;
        target.mLlDriverPhone = null;
        target.mLlContainer = null;
        target.mBtnBottom = null;

        // Removing each listener releases the anonymous listener's reference to the activity, and
        // then the saved view is dropped.
        ll_time.setOnClickListener(null);
        ll_time = null;
        ll_vehicle_num.setOnClickListener(null);
        ll_vehicle_num = null;
        ll_vehicle_ext_num.setOnClickListener(null);
        ll_vehicle_ext_num = null;
        ll_driver_name.setOnClickListener(null);
        ll_driver_name = null;
        ll_driver_phone.setOnClickListener(null);
        ll_driver_phone = null;
        btn_bottom.setOnClickListener(null);
        btn_bottom = null;
    }
}
