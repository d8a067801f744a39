/*
 * Connects LoginResetPasswordActivity's annotated fields to its layout views and routes clicks to
 * its handler methods. The constructor looks up each required view by id and assigns it to the
 * activity field; four of them also get click listeners that forward to onClick, showNewPassword
 * or showCheckPassword. Views with listeners are kept so that unbind can detach them. unbind
 * clears every field and listener and may be called only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.EditCancelText;

/**
 * Holds the activity only between construction and unbind; the target field is nulled first there.
 */
public class LoginResetPasswordActivity_ViewBinding implements Unbinder {
    private LoginResetPasswordActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View viewFetchSms;
    private View viewShowNewPassword;
    private View viewShowCheckPassword;
    private View viewAcceptButton;

    /**
     * Uses the window's decor view as the root for the id lookups, so setContentView must already
     * have run.
     */
    @UiThread
    public LoginResetPasswordActivity_ViewBinding(LoginResetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginResetPasswordActivity_ViewBinding(final LoginResetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted field name goes into that error message.
        target.llTopTip = Utils.findRequiredViewAsType(source, R.id.ll_top_tip, "field 'llTopTip'", LinearLayout.class);
        target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
        target.ectCompanyId = Utils.findRequiredViewAsType(source, R.id.ect_company_id, "field 'ectCompanyId'", EditCancelText.class);
        target.ectUserName = Utils.findRequiredViewAsType(source, R.id.ect_user_name, "field 'ectUserName'", EditCancelText.class);
        target.edTelephone = Utils.findRequiredViewAsType(source, R.id.ed_telephone, "field 'edTelephone'", EditText.class);
        target.SMSCode = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'SMSCode'", EditCancelText.class);
        target.ectNewPassword = Utils.findRequiredViewAsType(source, R.id.ect_new_password, "field 'ectNewPassword'", EditCancelText.class);
        target.llNewPassword = Utils.findRequiredViewAsType(source, R.id.ll_new_password, "field 'llNewPassword'", LinearLayout.class);
        target.llCheckPassword = Utils.findRequiredViewAsType(source, R.id.ll_check_password, "field 'llCheckPassword'", LinearLayout.class);
        target.ectCheckPassword = Utils.findRequiredViewAsType(source, R.id.ect_check_password, "field 'ectCheckPassword'", EditCancelText.class);
        // Clickable views are found as plain Views first, so the same reference can both be cast
        // into the field and get a listener.
        view = Utils.findRequiredView(source, R.id.fetch_sms, "field 'fetchSms' and method 'onClick'");
        target.fetchSms = Utils.castView(view, R.id.fetch_sms, "field 'fetchSms'", TextView.class);
        viewFetchSms = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding. The fetch-code
        // label and the accept button both forward to the same onClick, which tells them apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_new_password, "field 'ivShowNewPassword' and method 'showNewPassword'");
        target.ivShowNewPassword = Utils.castView(view, R.id.iv_show_new_password, "field 'ivShowNewPassword'", ImageView.class);
        viewShowNewPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showNewPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_check_password, "field 'ivShowCheckPassword' and method 'showCheckPassword'");
        target.ivShowCheckPassword = Utils.castView(view, R.id.iv_show_check_password, "field 'ivShowCheckPassword'", ImageView.class);
        viewShowCheckPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCheckPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.accept_button, "field 'acceptButton' and method 'onClick'");
        target.acceptButton = Utils.castView(view, R.id.accept_button, "field 'acceptButton'", Button.class);
        viewAcceptButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginResetPasswordActivity target = this.target;
        // A second call finds target already null and throws, so the bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTopTip = null;
        target.llCompany = null;
        target.ectCompanyId = null;
        target.ectUserName = null;
        target.edTelephone = null;
        target.SMSCode = null;
        target.ectNewPassword = null;
        target.llNewPassword = null;
        target.llCheckPassword = null;
        target.ectCheckPassword = null;
        target.fetchSms = null;
        target.ivShowNewPassword = null;
        target.ivShowCheckPassword = null;
        target.acceptButton = null;

        // Detaching the listeners drops their references to the activity held by the anonymous
        // classes.
        viewFetchSms.setOnClickListener(null);
        viewFetchSms = null;
        viewShowNewPassword.setOnClickListener(null);
        viewShowNewPassword = null;
        viewShowCheckPassword.setOnClickListener(null);
        viewShowCheckPassword = null;
        viewAcceptButton.setOnClickListener(null);
        viewAcceptButton = null;
    }
}
