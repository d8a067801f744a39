/*
 * Wires five clickable rows of a ContactFragment's layout to the fragment: each row is looked up
 * by id in the source view, cast to RelativeLayout, stored in the matching fragment field and
 * given a click listener that calls one fragment handler. The binding keeps its own reference to
 * each row so unbind can detach the listeners after the fragment's fields are cleared. Create it
 * once per inflated view and call unbind at most once; a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Holds the target only until unbind; a null target marks the binding as already released.
 */
public class ContactFragment_ViewBinding implements Unbinder {
    private ContactFragment target;

    /**
     * Private copies of the five bound rows, kept so unbind can remove their listeners after the
     * target's fields have been nulled.
     */
    private View viewConsignor;
    private View viewConsignee;
    private View viewCompany;
    private View viewEmployee;
    private View viewDriver;

    @UiThread
    public ContactFragment_ViewBinding(final ContactFragment target, View source) {
        this.target = target;

        // One local is reused for every row; each lookup fails at bind time if its id is missing
        // from source, and the description string names the field and method in that failure.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_consignor, "field 'mRlConsignor' and method 'clickCor'");
        target.mRlConsignor = Utils.castView(view, R.id.rl_consignor, "field 'mRlConsignor'", RelativeLayout.class);
        viewConsignor = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of
        // taps on a row runs the fragment handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCor();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_consignee, "field 'mRlConsignee' and method 'clickCee'");
        target.mRlConsignee = Utils.castView(view, R.id.rl_consignee, "field 'mRlConsignee'", RelativeLayout.class);
        viewConsignee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCee();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_company, "field 'mRlCompany' and method 'clickCompany'");
        target.mRlCompany = Utils.castView(view, R.id.rl_company, "field 'mRlCompany'", RelativeLayout.class);
        viewCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCompany();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_employee, "field 'mRlEmployee' and method 'clickOrg'");
        target.mRlEmployee = Utils.castView(view, R.id.rl_employee, "field 'mRlEmployee'", RelativeLayout.class);
        viewEmployee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOrg();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_driver, "field 'mRlDriver' and method 'clickDriver'");
        target.mRlDriver = Utils.castView(view, R.id.rl_driver, "field 'mRlDriver'", RelativeLayout.class);
        viewDriver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDriver();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactFragment target = this.target;
        // Reading target into a local and nulling the field first makes a repeated unbind fail
        // fast instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlConsignor = null;
        target.mRlConsignee = null;
        target.mRlCompany = null;
        target.mRlEmployee = null;
        target.mRlDriver = null;

        // Listeners are detached before the references are dropped so the rows no longer call back
        // into a fragment that has been released.
        viewConsignor.setOnClickListener(null);
        viewConsignor = null;
        viewConsignee.setOnClickListener(null);
        viewConsignee = null;
        viewCompany.setOnClickListener(null);
        viewCompany = null;
        viewEmployee.setOnClickListener(null);
        viewEmployee = null;
        viewDriver.setOnClickListener(null);
        viewDriver = null;
    }
}
