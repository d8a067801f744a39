/*
 * Binds several dozen of LoginActivity's views into its fields: label texts, input fields and
 * their icons, checkboxes and password-visibility toggles. It routes clicks on nine views, plus
 * raw touches on the header frame, to activity methods. A view that is both a field and a handler
 * target is looked up once, then cast, and also kept in a binding field. unbind() nulls every
 * field it set and detaches all ten listeners. The stored activity reference guards against a
 * second unbind().
 */
package com.talritix.manager.view;

import androidx.annotation.UiThread;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.widget.ResizeListenLinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.library.widget.EditCancelText;
import com.talritix.manager.R;

public final class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind(); null means the bindings are already
     * cleared.
     */
    private LoginActivity activity;
    /**
     * Ten views that carry listeners, kept only so unbind() can detach them. flHeaderView holds a
     * touch listener; the other nine hold click listeners.
     */
    private View assForgotPasswordView;
    private View assLoginView;
    private View assPhonePwdCtrlView;
    private View assPwdCtrlView;
    private View fetchVerificationCodeView;
    private View flHeaderView;
    private View regButtonView;
    private View switchMgrLoginView;
    private View switchMgrRegView;
    private View switcherView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity activity) {
        // The decor view is the search root, so the content view must already be set or the first
        // required lookup throws.
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Suppresses the Android lint warning for ClickableViewAccessibility, which is raised because
     * the header frame below gets an OnTouchListener.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity activity, View rootView) {
        this.activity = activity;
        activity.llMgrReg = Utils.findRequiredViewAsType(rootView, R.id.ll_mgr_reg, "field 'llMgrReg'", LinearLayout.class);
        // One findRequiredView call serves both the field and the click handler. castView then
        // throws IllegalStateException if the view at this id is not a TextView. The description
        // string names both uses, so a failure message points at each.
        View view = Utils.findRequiredView(rootView, R.id.tv_label_login, "field 'tvLabelLogin' and method 'switchMgrLogin$app_onlineRelease'");
        activity.tvLabelLogin = Utils.castView(view, R.id.tv_label_login, "field 'tvLabelLogin'", TextView.class);
        this.switchMgrLoginView = view;
        // Debounced: a repeat tap that arrives before the listener resets is dropped, so a quick
        // double tap calls switchMgrLogin$app_onlineRelease once. The listener captures activity,
        // so the view refers to the activity until unbind().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.switchMgrLogin$app_onlineRelease();
            }
        });
        // Same find-then-cast pattern as the label above, with its own handler.
        View view2 = Utils.findRequiredView(rootView, R.id.tv_label_reg, "field 'tvLabelReg' and method 'switchMgrReg$app_onlineRelease'");
        activity.tvLabelReg = Utils.castView(view2, R.id.tv_label_reg, "field 'tvLabelReg'", TextView.class);
        this.switchMgrRegView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.switchMgrReg$app_onlineRelease();
            }
        });
        activity.llSwitch = Utils.findRequiredViewAsType(rootView, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
        // These fields use the untyped findRequiredView, so any View class at these ids is
        // accepted and the activity sees them only as View; only a missing id fails.
        activity.mVAssLoginComId = Utils.findRequiredView(rootView, R.id.v_ass_login_com_id, "field 'mVAssLoginComId'");
        activity.mVAssLoginAccount = Utils.findRequiredView(rootView, R.id.v_ass_login_account, "field 'mVAssLoginAccount'");
        activity.mVAssLoginPassword = Utils.findRequiredView(rootView, R.id.v_ass_login_password, "field 'mVAssLoginPassword'");
        // Typed lookups against library widget classes fail the same way if the layout declares
        // some other class at the id. This applies to EditCancelText here and to
        // ResizeListenLinearLayout further down.
        activity.mEctRegPhone = Utils.findRequiredViewAsType(rootView, R.id.ect_reg_phone, "field 'mEctRegPhone'", EditCancelText.class);
        activity.mVMgrRegTelephone = Utils.findRequiredView(rootView, R.id.v_mgr_reg_telephone, "field 'mVMgrRegTelephone'");
        activity.mEctVerificationCode = Utils.findRequiredViewAsType(rootView, R.id.ect_verification_code, "field 'mEctVerificationCode'", EditCancelText.class);
        activity.mVMgrRegPassword = Utils.findRequiredView(rootView, R.id.v_mgr_reg_password, "field 'mVMgrRegPassword'");
        activity.mIvAssLoginComId = Utils.findRequiredViewAsType(rootView, R.id.iv_ass_login_com_id, "field 'mIvAssLoginComId'", ImageView.class);
        activity.mIvAssLoginAccount = Utils.findRequiredViewAsType(rootView, R.id.iv_ass_login_account, "field 'mIvAssLoginAccount'", ImageView.class);
        activity.mIvAssLoginPassword = Utils.findRequiredViewAsType(rootView, R.id.iv_ass_login_password, "field 'mIvAssLoginPassword'", ImageView.class);
        activity.mIvMgrRegTelephone = Utils.findRequiredViewAsType(rootView, R.id.iv_mgr_reg_telephone, "field 'mIvMgrRegTelephone'", ImageView.class);
        activity.mIvMgrRegVerificationCode = Utils.findRequiredViewAsType(rootView, R.id.iv_mgr_reg_verification_code, "field 'mIvMgrRegVerificationCode'", ImageView.class);
        // This view and btn_reg both forward to the single onClick(View), passing the clicked
        // view, so onClick must tell the two apart by the view it gets. Every other handler here
        // takes no arguments.
        View view3 = Utils.findRequiredView(rootView, R.id.fetch_verification_code, "field 'tvFetchVerificationCode' and method 'onClick'");
        activity.tvFetchVerificationCode = Utils.castView(view3, R.id.fetch_verification_code, "field 'tvFetchVerificationCode'", TextView.class);
        this.fetchVerificationCodeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.llAssistant = Utils.findRequiredViewAsType(rootView, R.id.assistant, "field 'llAssistant'", LinearLayout.class);
        activity.etAssCompanyID = Utils.findRequiredViewAsType(rootView, R.id.ass_company_id, "field 'etAssCompanyID'", EditCancelText.class);
        activity.etAssUserName = Utils.findRequiredViewAsType(rootView, R.id.ass_user_name, "field 'etAssUserName'", EditCancelText.class);
        activity.etAssUserPassword = Utils.findRequiredViewAsType(rootView, R.id.ass_user_password, "field 'etAssUserPassword'", EditCancelText.class);
        // The password-visibility toggle image is both a field and a click target, so it uses the
        // shared lookup-then-cast path.
        View view4 = Utils.findRequiredView(rootView, R.id.ass_pwd_invisible, "field 'ivAssPwdCtrl' and method 'clickAssPwdCtrl$app_onlineRelease'");
        activity.ivAssPwdCtrl = Utils.castView(view4, R.id.ass_pwd_invisible, "field 'ivAssPwdCtrl'", ImageView.class);
        this.assPwdCtrlView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.clickAssPwdCtrl$app_onlineRelease();
            }
        });
        View view5 = Utils.findRequiredView(rootView, R.id.ass_forgot_password, "field 'tvAssForgotPassword' and method 'clickAssForgotPassword$app_onlineRelease'");
        activity.tvAssForgotPassword = Utils.castView(view5, R.id.ass_forgot_password, "field 'tvAssForgotPassword'", TextView.class);
        this.assForgotPasswordView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.clickAssForgotPassword$app_onlineRelease();
            }
        });
        activity.mLlAssAccount = Utils.findRequiredViewAsType(rootView, R.id.ll_ass_account, "field 'mLlAssAccount'", LinearLayout.class);
        activity.mLlAssPhone = Utils.findRequiredViewAsType(rootView, R.id.ll_ass_phone, "field 'mLlAssPhone'", LinearLayout.class);
        activity.mCbAssAccount = Utils.findRequiredViewAsType(rootView, R.id.cb_ass_account, "field 'mCbAssAccount'", CheckBox.class);
        activity.mCbAssPhone = Utils.findRequiredViewAsType(rootView, R.id.cb_ass_phone, "field 'mCbAssPhone'", CheckBox.class);
        activity.mIvAssPhone = Utils.findRequiredViewAsType(rootView, R.id.iv_ass_phone, "field 'mIvAssPhone'", ImageView.class);
        activity.mEctAssPhone = Utils.findRequiredViewAsType(rootView, R.id.ect_ass_phone, "field 'mEctAssPhone'", EditCancelText.class);
        activity.mIvAssPhonePassword = Utils.findRequiredViewAsType(rootView, R.id.iv_ass_phone_password, "field 'mIvAssPhonePassword'", ImageView.class);
        activity.mEctAssPhonePassword = Utils.findRequiredViewAsType(rootView, R.id.ect_ass_phone_password, "field 'mEctAssPhonePassword'", EditCancelText.class);
        // Same pattern as the visibility toggle above, for the phone password field.
        View view6 = Utils.findRequiredView(rootView, R.id.iv_ass_phone_pwd_invisible, "field 'mIvAssPhonePwdInvisible' and method 'clickAssPhonePwdCtrl$app_onlineRelease'");
        activity.mIvAssPhonePwdInvisible = Utils.castView(view6, R.id.iv_ass_phone_pwd_invisible, "field 'mIvAssPhonePwdInvisible'", ImageView.class);
        this.assPhonePwdCtrlView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.clickAssPhonePwdCtrl$app_onlineRelease();
            }
        });
        // Untyped lookups like the ones above; only the presence of the id is checked.
        activity.mVAssPhone = Utils.findRequiredView(rootView, R.id.v_ass_phone, "field 'mVAssPhone'");
        activity.mVAssPhonePassword = Utils.findRequiredView(rootView, R.id.v_ass_phone_password, "field 'mVAssPhonePassword'");
        // The view at ll_main must be a ResizeListenLinearLayout or a subclass of it; a plain
        // LinearLayout there fails the type check.
        activity.mLlMain = Utils.findRequiredViewAsType(rootView, R.id.ll_main, "field 'mLlMain'", ResizeListenLinearLayout.class);
        View view7 = Utils.findRequiredView(rootView, R.id.fl_header, "field 'mFlHeader' and method 'changeServerHost$app_onlineRelease'");
        activity.mFlHeader = Utils.castView(view7, R.id.fl_header, "field 'mFlHeader'", FrameLayout.class);
        this.flHeaderView = view7;
        // Unlike the other handlers, this is a plain OnTouchListener, so it is not debounced and
        // gets every MotionEvent on the header, such as down, move and up. The boolean from
        // changeServerHost$app_onlineRelease goes straight back to Android: true consumes the
        // event, so the frame's own onTouchEvent is skipped for it.
        view7.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent event) {
                return activity.changeServerHost$app_onlineRelease(v, event);
            }
        });
        View view8 = Utils.findRequiredView(rootView, R.id.switcher, "field 'llSwitcher' and method 'clickSwitcher$app_onlineRelease'");
        activity.llSwitcher = Utils.castView(view8, R.id.switcher, "field 'llSwitcher'", LinearLayout.class);
        this.switcherView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.clickSwitcher$app_onlineRelease();
            }
        });
        // This view and btn_reg are not stored on the activity; the binding keeps them only to
        // detach their listeners.
        View view9 = Utils.findRequiredView(rootView, R.id.ass_login, "method 'clickAssLogin$app_onlineRelease'");
        this.assLoginView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.clickAssLogin$app_onlineRelease();
            }
        });
        View view10 = Utils.findRequiredView(rootView, R.id.btn_reg, "method 'onClick'");
        this.regButtonView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The stored activity reference is the only marker of a live binding.
        LoginActivity target = this.activity;
        if (target == null) {
            // Any call after the first lands here, because the first call nulls the activity
            // reference before clearing anything.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        // Nulling every field set in the constructor leaves the activity holding no views from
        // this layout.
        target.llMgrReg = null;
        target.tvLabelLogin = null;
        target.tvLabelReg = null;
        target.llSwitch = null;
        target.mVAssLoginComId = null;
        target.mVAssLoginAccount = null;
        target.mVAssLoginPassword = null;
        target.mEctRegPhone = null;
        target.mVMgrRegTelephone = null;
        target.mEctVerificationCode = null;
        target.mVMgrRegPassword = null;
        target.mIvAssLoginComId = null;
        target.mIvAssLoginAccount = null;
        target.mIvAssLoginPassword = null;
        target.mIvMgrRegTelephone = null;
        target.mIvMgrRegVerificationCode = null;
        target.tvFetchVerificationCode = null;
        target.llAssistant = null;
        target.etAssCompanyID = null;
        target.etAssUserName = null;
        target.etAssUserPassword = null;
        target.ivAssPwdCtrl = null;
        target.tvAssForgotPassword = null;
        target.mLlAssAccount = null;
        target.mLlAssPhone = null;
        target.mCbAssAccount = null;
        target.mCbAssPhone = null;
        target.mIvAssPhone = null;
        target.mEctAssPhone = null;
        target.mIvAssPhonePassword = null;
        target.mEctAssPhonePassword = null;
        target.mIvAssPhonePwdInvisible = null;
        target.mVAssPhone = null;
        target.mVAssPhonePassword = null;
        target.mLlMain = null;
        target.mFlHeader = null;
        target.llSwitcher = null;
        // All ten stored views are non-null here, since a binding object exists only if the
        // constructor finished. Removing each listener drops the view's reference to the captured
        // activity.
        this.switchMgrLoginView.setOnClickListener(null);
        this.switchMgrLoginView = null;
        this.switchMgrRegView.setOnClickListener(null);
        this.switchMgrRegView = null;
        this.fetchVerificationCodeView.setOnClickListener(null);
        this.fetchVerificationCodeView = null;
        this.assPwdCtrlView.setOnClickListener(null);
        this.assPwdCtrlView = null;
        this.assForgotPasswordView.setOnClickListener(null);
        this.assForgotPasswordView = null;
        this.assPhonePwdCtrlView.setOnClickListener(null);
        this.assPhonePwdCtrlView = null;
        // The header is cleared with setOnTouchListener(null) to match how it was attached;
        // clearing a click listener instead would leave the touch listener, and its reference to
        // the activity, in place.
        this.flHeaderView.setOnTouchListener(null);
        this.flHeaderView = null;
        this.switcherView.setOnClickListener(null);
        this.switcherView = null;
        this.assLoginView.setOnClickListener(null);
        this.assLoginView = null;
        this.regButtonView.setOnClickListener(null);
        this.regButtonView = null;
    }
}
