/*
 * Connects DialogDate to its inflated layout. The constructor stores the year, month and day
 * pickers in the target's fields and sends taps on the out and confirm views to out() and
 * confirm() through debouncing listeners. unbind() clears those fields and both listeners, and
 * throws when it is called a second time.
 */
package assistant.common.view.time;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * 功能概述：时间选择控件
 */

public class DialogDate_ViewBinding implements Unbinder {
    private DialogDate target;
    @UiThread
    public DialogDate_ViewBinding(final DialogDate target, View source) {
        this.target = target;

        target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pvYear, "field 'mPvYear'", PickerView.class);
        target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pvMonth, "field 'mPvMonth'", PickerView.class);
        target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pvDay, "field 'mPvDay'", PickerView.class);

        View view;
        // The out and confirm views are kept only here so unbind() can detach them.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogDate target = this.target;
        // The first call sets target to null, so any later call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPvYear = null;
        target.mPvMonth = null;
        target.mPvDay = null;



        // Listeners are detached before the references are dropped, so no tap reaches the target
        // afterwards.
        outView.setOnClickListener(null);
        outView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }

    private View outView;
    private View confirmView;
}
