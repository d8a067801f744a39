/*
 * Connects a CarManagementFilterPopupWindow to its inflated layout. The constructor looks up each
 * view by id, stores it in the popup's fields and routes clicks to the popup's handler methods;
 * unbind later reverses this. Views that are bound only for a click are kept here so their
 * listeners can be removed. The constructor is marked for the UI thread, and unbind may run only
 * once.
 */
package com.talritix.assistant.view.activity.view;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Holds the popup and every clicked view; unbind nulls each one so the binding stops referencing
 * them.
 */
public class CarManagementFilterPopupWindow_ViewBinding implements Unbinder {
    private CarManagementFilterPopupWindow target;

    private View statusView;
    private View startStationView;
    private View pointStationView;
    private View timeView;
    private View confirmView;
    private View cancelView;
    private View bottomBgView;

    @UiThread
    public CarManagementFilterPopupWindow_ViewBinding(final CarManagementFilterPopupWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'clickStatus'");
        target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        statusView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
        // re-enabled it after the previous one, so a fast double tap does not run clickStatus
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStatus();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_start_station, "field 'mEtStartStation' and method 'clickStation'");
        target.mEtStartStation = Utils.castView(view, R.id.et_start_station, "field 'mEtStartStation'", TextView.class);
        startStationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStation();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_point_station, "field 'mEtPointStation' and method 'clickPoint'");
        target.mEtPointStation = Utils.castView(view, R.id.et_point_station, "field 'mEtPointStation'", TextView.class);
        pointStationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPoint();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'clickTime'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTime();
            }
        });
        // These three inputs are only read by the popup, so they get no listener and no saved
        // view.
        target.mEtBatchNum = Utils.findRequiredViewAsType(source, R.id.et_batch_num, "field 'mEtBatchNum'", EditText.class);
        target.mEtDriverName = Utils.findRequiredViewAsType(source, R.id.et_driver_name, "field 'mEtDriverName'", EditText.class);
        target.mEtDriverPhone = Utils.findRequiredViewAsType(source, R.id.et_driver_phone, "field 'mEtDriverPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_btn_confirm, "field 'mTvBtnConfirm' and method 'clickConfirm'");
        target.mTvBtnConfirm = Utils.castView(view, R.id.tv_btn_confirm, "field 'mTvBtnConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirm();
            }
        });
        // Cancel and the bottom background are bound to a method but not to a field, so only the
        // View is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.v_bottom_bg, "method 'clickBottomBg'");
        bottomBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBottomBg();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CarManagementFilterPopupWindow target = this.target;
        // A second unbind throws because target was cleared by the first one; clearing it before
        // the rest of the work keeps that check meaningful.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the popup's view fields lets the views be collected while the popup object lives
        // on.
        target.mTvStatus = null;
        target.mEtStartStation = null;
        target.mEtPointStation = null;
        target.mTvTime = null;
        target.mEtBatchNum = null;
        target.mEtDriverName = null;
        target.mEtDriverPhone = null;
        target.mTvBtnConfirm = null;

        // Removing the listeners releases the anonymous classes that capture target; the view
        // references are then dropped.
        statusView.setOnClickListener(null);
        statusView = null;
        startStationView.setOnClickListener(null);
        startStationView = null;
        pointStationView.setOnClickListener(null);
        pointStationView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        bottomBgView.setOnClickListener(null);
        bottomBgView = null;
    }
}
