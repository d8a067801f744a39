/*
 * Connects DialogDateDateBIReport to its inflated layout. The constructor looks up each required
 * view by id, stores the pickers and text views in the target's fields, and attaches debouncing
 * click listeners that forward taps to the target's handlers. Views that have only a click handler
 * are kept in private fields so unbind() can detach their listeners. unbind() clears the target's
 * view fields and every listener; a second call throws because target is already null.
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

public class DialogDateDateBIReport_ViewBinding implements Unbinder {
    /**
     * Holds the bound object until unbind() runs; null afterwards.
     */
    private DialogDateDateBIReport target;
    @UiThread
    public DialogDateDateBIReport_ViewBinding(final DialogDateDateBIReport target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType fails when the id is missing or the view has the
        // wrong type, and the quoted text names the field in that error.
        target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pvYear, "field 'mPvYear'", PickerView.class);
        target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pvMonth, "field 'mPvMonth'", PickerView.class);
        target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pvDay, "field 'mPvDay'", PickerView.class);



        target.mTvStartTitle = Utils.findRequiredViewAsType(source, R.id.tvStartTitle, "field 'mTvStartTitle'", TextView.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
        target.mTvEndTitle = Utils.findRequiredViewAsType(source, R.id.tvEndTitle, "field 'mTvEndTitle'", TextView.class);
        target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'mTvEnd'", TextView.class);

        View view;
        // One lookup serves both as the text field and as the click target for today().
        view = Utils.findRequiredView(source, R.id.tvToday, "field 'mTvToday' and method 'today'");
        target.mTvToday = Utils.castView(view, R.id.tvToday, "field 'mTvToday'", TextView.class);
        // Kept so unbind() can remove this listener after the target's field is cleared.
        todayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.today();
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

        // The layout's out, confirm, start and end views are not stored on the target; only their
        // click handlers are bound.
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
        DialogDateDateBIReport target = this.target;
        // The local copy keeps the target usable for clearing its fields after this.target is set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field that the constructor set on the target.
        target.mPvYear = null;
        target.mPvMonth = null;
        target.mPvDay = null;
        target.mTvStartTitle = null;
        target.mTvStart = null;
        target.mTvEndTitle = null;
        target.mTvEnd = null;
        target.mTvToday = null;
        target.mTvSevenDay = null;
        target.mTvThirtyDay = null;



        // Removes each listener before dropping the view, so a later tap cannot reach the target's
        // handlers.
        todayView.setOnClickListener(null);
        todayView = null;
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

    private View todayView;
    private View sevenDayView;
    private View thirtyDayView;
    private View outView;
    private View confirmView;
    private View startView;
    private View endView;
}
