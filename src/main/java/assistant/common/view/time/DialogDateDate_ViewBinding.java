/*
 * Connects DialogDateDate to its inflated layout, in the same way as the BIReport binder but with
 * more views. It binds five pickers, including hour and minute, four label views and four tabs,
 * one of them for yesterday, along with the out, confirm, start and end click targets. Each click
 * is forwarded through a debouncing listener to the matching method on the target. unbind() clears
 * the target's view fields and all eight listeners, and throws when bindings were already cleared.
 */
package assistant.common.view.time;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * 功能概述：时间选择控件
 */

public class DialogDateDate_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind().
     */
    private DialogDateDate target;
    @UiThread
    public DialogDateDate_ViewBinding(final DialogDateDate target, View source) {
        this.target = target;

        // Each required lookup fails if the layout lacks the id or the view is of another type;
        // the quoted text names the field in that error.
        target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pvYear, "field 'mPvYear'", PickerView.class);
        target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pvMonth, "field 'mPvMonth'", PickerView.class);
        target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pvDay, "field 'mPvDay'", PickerView.class);
        // The hour and minute pickers are bound only here and have no click handler.
        target.mPvHour = Utils.findRequiredViewAsType(source, R.id.pvHour, "field 'mPvHour'", PickerView.class);
        target.mPvMinute = Utils.findRequiredViewAsType(source, R.id.pvMinute, "field 'mPvMinute'", PickerView.class);

        target.mTvStartTitle = Utils.findRequiredViewAsType(source, R.id.tvStartTitle, "field 'mTvStartTitle'", TextView.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
        target.mTvEndTitle = Utils.findRequiredViewAsType(source, R.id.tvEndTitle, "field 'mTvEndTitle'", TextView.class);
        target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'mTvEnd'", TextView.class);

        View view;
        // Each tab is cast into its text field and also kept in a private field for unbind().
        view = Utils.findRequiredView(source, R.id.tvToday, "field 'mTvToday' and method 'today'");
        target.mTvToday = Utils.castView(view, R.id.tvToday, "field 'mTvToday'", TextView.class);
        todayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.today();
            }
        });

        // Yesterday has its own tab and handler here, which the BIReport binder does not bind.
        view = Utils.findRequiredView(source, R.id.tvYesterday, "field 'mTvYesterday' and method 'yesterday'");
        target.mTvYesterday = Utils.castView(view, R.id.tvYesterday, "field 'mTvYesterday'", TextView.class);
        yesterdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.yesterday();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_seven_day, "field 'mTvSevenDay' and method 'seven'");
        target.mTvSevenDay = Utils.castView(view, R.id.tv_seven_day, "field 'mTvSevenDay'", TextView.class);
        sevenDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.seven();
            }
        });

        view = Utils.findRequiredView(source, R.id.tvThirtyDay, "field 'mTvThirtyDay' and method 'thirty'");
        target.mTvThirtyDay = Utils.castView(view, R.id.tvThirtyDay, "field 'mTvThirtyDay'", TextView.class);
        thirtyDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.thirty();
            }
        });

        // These four views are click targets only; the target gets no field for them.
        view = Utils.findRequiredView(source, R.id.out, "method 'out'");
        outView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.out();
            }
        });

        view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });

        // Forwards to the target's start(); the end view below forwards to end().
        view = Utils.findRequiredView(source, R.id.start, "method 'start'");
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.start();
            }
        });

        view = Utils.findRequiredView(source, R.id.end, "method 'end'");
        endView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.end();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogDateDate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all thirteen view fields that the constructor set on the target.
        target.mPvYear = null;
        target.mPvMonth = null;
        target.mPvDay = null;
        target.mPvHour = null;
        target.mPvMinute = null;
        target.mTvStartTitle = null;
        target.mTvStart = null;
        target.mTvEndTitle = null;
        target.mTvEnd = null;
        target.mTvToday = null;
        target.mTvYesterday = null;
        target.mTvSevenDay = null;
        target.mTvThirtyDay = null;



        // Each listener is removed before its view reference is dropped, so no tap reaches the
        // target after unbinding.
        todayView.setOnClickListener(null);
        todayView = null;
        yesterdayView.setOnClickListener(null);
        yesterdayView = null;
        sevenDayView.setOnClickListener(null);
        sevenDayView = null;
        thirtyDayView.setOnClickListener(null);
        thirtyDayView = null;
        outView.setOnClickListener(null);
        outView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        startView.setOnClickListener(null);
        startView = null;
        endView.setOnClickListener(null);
        endView = null;
    }

    /**
     * Views kept only for detaching listeners in unbind().
     */
    private View todayView;
    private View yesterdayView;
    private View sevenDayView;
    private View thirtyDayView;
    private View outView;
    private View confirmView;
    private View startView;
    private View endView;
}
