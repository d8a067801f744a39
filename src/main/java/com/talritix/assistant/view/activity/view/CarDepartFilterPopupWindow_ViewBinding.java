/*
 * Binds the car-departure filter popup's views and two click handlers to a layout root, and undoes
 * this in unbind. The constructor looks up each required view and stores it in the popup's fields.
 * It wires tv_time to clickTime and bottom_bg to clickBottomBg through debounced listeners, which
 * ignore rapid repeat taps. It keeps those two views so unbind can detach their listeners; unbind
 * clears every field and may run only once.
 */
package com.talritix.assistant.view.activity.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * 车辆发车列表 筛选弹窗
 */
public class CarDepartFilterPopupWindow_ViewBinding implements Unbinder {
    private CarDepartFilterPopupWindow target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View viewBottomBg;
    private View viewTime;

    @UiThread
    public CarDepartFilterPopupWindow_ViewBinding(final CarDepartFilterPopupWindow target, View source) {
        this.target = target;

        View view;
        target.mEtBatchNum = Utils.findRequiredViewAsType(source, R.id.et_batch_num, "field 'mEtBatchNum'", EditText.class);
        target.mEtRoute = Utils.findRequiredViewAsType(source, R.id.et_route, "field 'mEtRoute'", EditText.class);
        // tv_time is both a field and a click target, so it is found once, cast for the field and
        // then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'clickTime'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        viewTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTime();
            }
        });
        target.mEtTruckNum = Utils.findRequiredViewAsType(source, R.id.et_truck_num, "field 'mEtTruckNum'", EditText.class);
        target.mEtDriverName = Utils.findRequiredViewAsType(source, R.id.et_driver_name, "field 'mEtDriverName'", EditText.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);


        // bottom_bg has no field; it is looked up only to receive the click.
        view = Utils.findRequiredView(source, R.id.bottom_bg, "method 'clickBottomBg'");
        viewBottomBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottomBg();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        CarDepartFilterPopupWindow target = this.target;
        // A second unbind finds target already null and throws instead of silently repeating.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is dropped first, so the binding no longer points at the popup whatever
        // follows.
        this.target = null;
        //批次号
        target.mEtBatchNum = null;
        //线路搜索
        target.mEtRoute = null;
        //时间
        target.mTvTime = null;
        //车牌号
        target.mEtTruckNum = null;
        //司机名称
        target.mEtDriverName = null;

        //重置
        target.mTvLeft = null;
        //确定
        target.mTvRight = null;

        // Listeners are removed before the view references are dropped, so the views stop calling
        // into the popup.
        viewTime.setOnClickListener(null);
        viewTime = null;
        viewBottomBg.setOnClickListener(null);
        viewBottomBg = null;
    }
}
