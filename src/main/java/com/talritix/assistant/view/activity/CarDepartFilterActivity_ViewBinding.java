/*
 * Connects CarDepartFilterActivity's fields to views found under a root view, and sends taps on
 * the time view to clickTime. The constructor looks up each view by id, and a missing or wrongly
 * typed view stops the binding. unbind reverses this by nulling the fields and removing the click
 * listener, and it can succeed only once per instance.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarDepartFilterActivity_ViewBinding implements Unbinder {
    private CarDepartFilterActivity target;

    /**
     * Kept so that unbind can remove the listener it installed on the time view.
     */
    private View clickTimeView;

    @UiThread
    public CarDepartFilterActivity_ViewBinding(CarDepartFilterActivity target) {
        // The activity form uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarDepartFilterActivity_ViewBinding(final CarDepartFilterActivity target, View source) {
        this.target = target;

        View view;
        target.mEtBatchNum = Utils.findRequiredViewAsType(source, R.id.etBatchNum, "field 'mEtBatchNum'", EditText.class);
        target.mEtRoute = Utils.findRequiredViewAsType(source, R.id.etRoute, "field 'mEtRoute'", EditText.class);
        // tvTime is looked up once and then used both as a field and as the click target for
        // clickTime.
        view = Utils.findRequiredView(source, R.id.tvTime, "field 'mTvTime' and method 'clickTime'");
        target.mTvTime = Utils.castView(view, R.id.tvTime, "field 'mTvTime'", TextView.class);
        clickTimeView = view;
        // The debouncing listener ignores further clicks until the main thread runs again, so a
        // double tap opens the date dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTime();
            }
        });
        target.mEtTruckNum = Utils.findRequiredViewAsType(source, R.id.etTruckNum, "field 'mEtTruckNum'", EditText.class);
        target.mEtDriverName = Utils.findRequiredViewAsType(source, R.id.etDriverName, "field 'mEtDriverName'", EditText.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'mTvLeft'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarDepartFilterActivity target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtBatchNum = null;
        target.mEtRoute = null;
        target.mTvTime = null;
        target.mEtTruckNum = null;
        target.mEtDriverName = null;
        target.mTvLeft = null;
        target.mTvRight = null;

        // Removing the listener also drops the anonymous listener's reference to target.
        clickTimeView.setOnClickListener(null);
        clickTimeView = null;

    }
}
