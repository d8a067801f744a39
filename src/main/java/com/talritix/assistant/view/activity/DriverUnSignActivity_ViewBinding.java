/*
 * Wires DriverUnSignActivity's remark box, counter label and submit button to views in the given
 * root, and routes debounced clicks on btSign to clickUnsign. unbind reverses this by clearing the
 * fields and the click listener, and it can run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DriverUnSignActivity_ViewBinding implements Unbinder {
    private DriverUnSignActivity target;

    private View viewBtSign;

    @UiThread
    public DriverUnSignActivity_ViewBinding(DriverUnSignActivity target) {
        // With no explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriverUnSignActivity_ViewBinding(final DriverUnSignActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequired helpers throw if the id is missing or the view has the wrong
        // type, with the quoted field name in the message.
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field \'mEtRemark\'", EditText.class);
        target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tvTextCount, "field \'mTvTextCount\'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btSign, "field \'mBtSign\' and method \'clickUnsign\'");
        target.mBtSign = Utils.castView(view, R.id.btSign, "field \'mBtSign\'", Button.class);
        // Kept so unbind can detach the click listener from this same view.
        viewBtSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickUnsign();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverUnSignActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtRemark = null;
        target.mTvTextCount = null;
        target.mBtSign = null;

        viewBtSign.setOnClickListener(null);
        viewBtSign = null;

    }
}
