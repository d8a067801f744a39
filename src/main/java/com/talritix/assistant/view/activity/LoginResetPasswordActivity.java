/*
 * Runs the password-reset screen in one of two modes, fixed at launch by the "is_phone" extra. In
 * phone mode the user types a number, requests an SMS code and submits a new password twice; both
 * copies are MD5-hashed before sending. In account mode a company ID and user name are sent to
 * look up the account's bound phone number. That reply lands in onFailure, which shows the number
 * masked and can then request the code; the new password is sent as typed. After a successful
 * reset, the activity logs in again with the new password's MD5, stores the session, posts
 * RxBusEventLoginSuccess and finishes.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.login.RxBusEventLoginSuccess;
import com.talritix.assistant.presenter.login.GroupInfoPresenter;
import com.talritix.assistant.presenter.login.LoginPresenter;
import com.talritix.assistant.presenter.login.ModifyPasswordPresenter;
import com.talritix.assistant.presenter.login.PasswordPresenter;
import com.talritix.assistant.presenter.login.ResetPasswordPresenter;
import com.talritix.assistant.utility.SessionStore;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.CipherUtils;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import api.core.AccountLoginApi;
import api.core.LoginApi;
import api.core.ModifyPasswordApi;
import api.core.ModifyPwdCheckApi;
import api.core.VerifyCodeApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network result comes back through the listener methods below, so the presenters built in
 * onCreate hold this activity as their callback target.
 */
public class LoginResetPasswordActivity extends BaseActivity implements VerifyCodeApi.Listener, ModifyPasswordApi.Listener, LoginApi.Listener, AccountLoginApi.Listener, ModifyPwdCheckApi.Listener {
    @BindView(R.id.ll_top_tip)
    LinearLayout llTopTip;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ect_company_id)
    EditCancelText ectCompanyId;
    @BindView(R.id.ect_user_name)
    EditCancelText ectUserName;
    @BindView(R.id.ed_telephone)
    EditText edTelephone;
    @BindView(R.id.sms_code)
    EditCancelText SMSCode;
    @BindView(R.id.ect_new_password)
    EditCancelText ectNewPassword;
    @BindView(R.id.ll_new_password)
    LinearLayout llNewPassword;
    @BindView(R.id.ll_check_password)
    LinearLayout llCheckPassword;
    @BindView(R.id.ect_check_password)
    EditCancelText ectCheckPassword;
    @BindView(R.id.fetch_sms)
    TextView fetchSms;
    @BindView(R.id.iv_show_new_password)
    ImageView ivShowNewPassword;
    @BindView(R.id.iv_show_check_password)
    ImageView ivShowCheckPassword;
    @BindView(R.id.accept_button)
    Button acceptButton;

    /**
     * Read once in onCreate and never changed. It picks the layout, the fields watched, the checks
     * on submit and which presenters are called.
     */
    private boolean isPhone;

    /**
     * Captured, trimmed, when a button is clicked, not kept live. In account mode telephone is
     * filled from the lookup reply and holds the full number, while edTelephone shows only the
     * masked form.
     */
    private String telephone = "", companyId = "", userName = "", smsCode = "", newPassword = "", checkPassword = "";

    private boolean newPasswordVisible = false;
    private boolean checkPasswordVisible = false;
    /**
     * Set only by the fetch-code click in account mode, so the lookup reply also requests the SMS.
     * The lookup started from onCreate runs with it false, so that one only shows the number.
     */
    private boolean pendingSms = false;

    /**
     * Created in onCreate. Click handlers and callbacks use them without null checks, so none of
     * them may run before onCreate.
     */
    private VerifyCodeApi.Sent smsPresenter;
    private ModifyPasswordApi.Done resetPresenter;
    private ModifyPwdCheckApi.Done companyPresenter;
    private AccountLoginApi.Done phoneResetPresenter;
    private LoginApi.Done accountPresenter;

    /**
     * Puts the values in a nested Bundle under "default_bundle_key". onCreate reads the same keys
     * back through getBundle(); "tel_num" is absent here, so telephone starts as "".
     */
    public static void launchWithAccount(Activity activity, String ent_id, String username, boolean isPhone) {
        Intent it = new Intent(activity, LoginResetPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("company_id", ent_id);
        bundle.putString("user_name", username);
        bundle.putBoolean("is_phone", isPhone);
        it.putExtra("default_bundle_key", bundle);
        activity.startActivity(it);
    }

    /**
     * Leaves out "company_id" and "user_name", so onCreate defaults both to "".
     */
    public static void launchWithTelephone(Activity activity, String tel, boolean isPhone) {
        Intent it = new Intent(activity, LoginResetPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tel_num", tel);
        bundle.putBoolean("is_phone", isPhone);
        it.putExtra("default_bundle_key", bundle);
        activity.startActivity(it);
    }

    /**
     * Bound to both the fetch-code label and the accept button, so it branches on the view id.
     */
    @OnClick({R.id.fetch_sms, R.id.accept_button})
    public void onClick(View v) {
        if (v.getId() == R.id.fetch_sms) {
            if (isPhone) {
                telephone = edTelephone.getText().toString().trim();
                if (TextUtils.isEmpty(telephone)) {
                    showTips("请输入电话号码");
                    return;
                }

                // The countdown starts before the request and no error callback cancels it. The
                // label therefore stays disabled for the full minute even if sending fails.
                countDownTimer.start();
                smsPresenter.onCodeSent(telephone);
            } else {
                companyId = ectCompanyId.getText().toString().trim();
                userName = ectUserName.getText().toString().trim();
                if (TextUtils.isEmpty(companyId)) {
                    showTips("请输入企业ID");
                    return;
                }

                if (TextUtils.isEmpty(userName)) {
                    showTips("请输入账号");
                    return;
                }

                // Asks for the account's bound number rather than an SMS. The reply is handled in
                // onFailure, which sends the code when pendingSms is set.
                JsonObject obj = new JsonObject();
                obj.addProperty("group_id", companyId);
                obj.addProperty("user_name", userName);

                // The code is requested once the account's bound phone number arrives
                pendingSms = true;

                countDownTimer.start();
                companyPresenter.onSuccess(obj.toString());
            }
        } else if (v.getId() == R.id.accept_button) {
            // Checks run in order and only the first failure shows a tip. For example, the code
            // "1234" with password "abc12" (5 characters) stops at the length check.
            smsCode = SMSCode.getText().toString().trim();
            newPassword = ectNewPassword.getText().toString().trim();
            checkPassword = ectCheckPassword.getText().toString().trim();
            if (smsCode.isEmpty()) {
                showTips("请输入验证码！");
            } else if (newPassword.isEmpty()) {
                showTips("请填写新密码");
            } else if (newPassword.length() < 6) {
                showTips("密码不得少于6位！");
            } else if (isPhone) {
                // Only phone mode checks the confirmation, since its row is hidden in account
                // mode.
                if (!TextUtils.equals(newPassword, checkPassword)) {
                    showTips("两次输入密码不一致");
                } else {
                    RequestParams params = new RequestParams();
                    params.putString("telephone", telephone)
                            .putString("verify_code", smsCode)
                            .putString("password", CipherUtils.md5(newPassword))
                            .putString("repassword", CipherUtils.md5(checkPassword));
                    resetPresenter.onSuccess(params.build());
                }
            } else {
                // The progress dialog shown here is closed by onModifyPasswordSuccess or
                // onModifyPasswordError. The telephone sent is the full number from the lookup
                // reply, not the masked text on screen.
                showProgressDialog("");
                RequestParams params = new RequestParams();
                params.putString("group_id", companyId)
                        .putString("user_name", userName)
                        .putString("telephone", telephone)
                        .putString("verify_code", smsCode)
                        .putString("password", newPassword);
                resetPresenter.onFailure(params.build());
            }
        }
    }

    /**
     * Flips between plain and masked text. TYPE_CLASS_TEXT is ORed in because a variation flag
     * alone does not make a complete input type.
     */
    @OnClick(R.id.iv_show_new_password)
    void showNewPassword() {
        newPasswordVisible = !newPasswordVisible;
        ectNewPassword.setInputType((newPasswordVisible ? InputType.TYPE_TEXT_VARIATION_NORMAL : InputType.TYPE_TEXT_VARIATION_PASSWORD) | InputType.TYPE_CLASS_TEXT);
        ivShowNewPassword.setImageResource(newPasswordVisible ? R.drawable.ic_password_visible : R.drawable.ic_password_hidden);
        // Puts the cursor back at the end of the text after the input type changes.
        ectNewPassword.setSelection(ectNewPassword.getText().toString().length());
    }

    @OnClick(R.id.iv_show_check_password)
    void showCheckPassword() {
        checkPasswordVisible = !checkPasswordVisible;
        ectCheckPassword.setInputType((checkPasswordVisible ? InputType.TYPE_TEXT_VARIATION_NORMAL : InputType.TYPE_TEXT_VARIATION_PASSWORD) | InputType.TYPE_CLASS_TEXT);
        ivShowCheckPassword.setImageResource(checkPasswordVisible ? R.drawable.ic_password_visible : R.drawable.ic_password_hidden);
        ectCheckPassword.setSelection(ectCheckPassword.getText().toString().length());
    }

    /**
     * Runs for 60 s with a tick every second. The field is created with the activity, but
     * getResources() is only called once the ticks begin.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            fetchSms.setEnabled(false);
            // Integer division truncates; for example, 59400 ms left shows "59秒后发送".
            fetchSms.setText(millisUntilFinished / 1000 + "秒后发送");
            fetchSms.setTextColor(getResources().getColor(R.color.fetch_sms_disabled));
        }

        @Override
        public void onFinish() {
            fetchSms.setEnabled(true);
            fetchSms.setText("获取验证码");
            fetchSms.setTextColor(getResources().getColor(R.color.fetch_sms_enabled));
        }
    };


    /**
     * ButterKnife.bind must come before any view access below. The presenters must exist before
     * the account-mode lookup further down uses companyPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_reset_password);
        ButterKnife.bind(this);
        smsPresenter = new PasswordPresenter(this);
        resetPresenter = new ModifyPasswordPresenter(this);
        companyPresenter = new GroupInfoPresenter(this);
        phoneResetPresenter = new ResetPasswordPresenter(this);
        accountPresenter = new LoginPresenter(this, this);

        telephone = getBundle().getString("tel_num", "");
        companyId = getBundle().getString("company_id", "");
        userName = getBundle().getString("user_name", "");
        isPhone = getBundle().getBoolean("is_phone", false);

        initAppBar("修改密码", true);

        // Phone mode shows the editable number and the confirmation row, and hides the company
        // fields and the tip.
        if (isPhone) {
            llTopTip.setVisibility(View.GONE);
            llCompany.setVisibility(View.GONE);
            llCheckPassword.setVisibility(View.VISIBLE);
            edTelephone.setVisibility(View.VISIBLE);
            edTelephone.setEnabled(true);
            edTelephone.setText(telephone);
        } else {
            llTopTip.setVisibility(View.VISIBLE);
            llCompany.setVisibility(View.VISIBLE);
            llNewPassword.setVisibility(View.GONE);
            llCheckPassword.setVisibility(View.GONE);
            edTelephone.setVisibility(View.GONE);
            edTelephone.setEnabled(false);
            ectCompanyId.setText(companyId);
            ectUserName.setText(userName);

            // Prefilled credentials trigger an immediate lookup. pendingSms is still false here,
            // so no SMS is sent.
            if (!TextUtils.isEmpty(companyId) && !TextUtils.isEmpty(userName)) {
                JsonObject obj = new JsonObject();
                obj.addProperty("group_id", companyId);
                obj.addProperty("user_name", userName);
                companyPresenter.onSuccess(obj.toString());
            }
        }

        // Each watcher only recomputes the accept button state. Only the fields that matter in the
        // current mode are watched.
        if (isPhone) {
            edTelephone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    updateAcceptButton();
                }
            });
        } else {
            ectCompanyId.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    updateAcceptButton();
                }
            });

            ectUserName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    updateAcceptButton();
                }
            });
        }

        SMSCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateAcceptButton();
            }
        });

        ectNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateAcceptButton();
            }
        });

        // Runs when focus leaves the field, so an empty field (length 0) also shows the tip.
        ectNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b && ectNewPassword.getText().toString().length() < 6) {
                    showTips("密码不得少于6位！");
                }
            }
        });

        if (isPhone) {
            ectCheckPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    updateAcceptButton();
                }
            });
            ectCheckPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b && ectCheckPassword.getText().toString().length() < 6) {
                        showTips("密码不得少于6位！");
                    }
                }
            });
        }
    }

    /**
     * Repeats the length rules from onClick but not the password-match check, which only onClick
     * makes. In account mode the telephone is not required here. The button's state is only set
     * after the first edit to a watched field.
     */
    private void updateAcceptButton() {
        if (isPhone) {
            if (TextUtils.isEmpty(edTelephone.getText().toString())
                    || TextUtils.isEmpty(SMSCode.getText().toString())
                    || ectNewPassword.getText().toString().length() < 6
                    || ectCheckPassword.getText().toString().length() < 6) {
                acceptButton.setEnabled(false);
            } else {
                acceptButton.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(ectCompanyId.getText().toString())
                    || TextUtils.isEmpty(ectUserName.getText().toString())
                    || TextUtils.isEmpty(SMSCode.getText().toString())
                    || ectNewPassword.getText().toString().length() < 6) {
                acceptButton.setEnabled(false);
            } else {
                acceptButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onVerifyCodeSent() {
        showTips("验证码已发送至您的手机");
    }

    @Override
    public void onComplete() {
        SharedPrefsHelper.putString("1573e260ed0dd611", "3b3577da598850f1", "9f019342404564ed");
        SharedPrefsHelper.putString("1573e260ed0dd611", "company_id", this.companyId);
        SharedPrefsHelper.putString("1573e260ed0dd611", "73d2c0053ae0e3d4", this.userName);
        SharedPrefsHelper.putString("1573e260ed0dd611", "7ea66ed886cd445d", CipherUtils.md5(this.newPassword));
        RxBus.getDefault().post(new RxBusEventLoginSuccess());
        finish();
    }

    @Override
    public void onModifyPasswordSuccess() {
        dismissProgressDialog();
        showTips("密码修改成功！");
        if (isPhone) {
            phoneResetPresenter.onDone(telephone, CipherUtils.md5(newPassword));
        } else {
            accountPresenter.onDone(companyId, userName, CipherUtils.md5(newPassword));
        }
    }

    @Override
    public void onVerifyCodeError(ApiResponse response) {
        showTips(response.getErrMsg());
    }

    @Override
    public void onLoginError(ApiResponse response) {
        showTips(response.getErrMsg());
    }

    @Override
    public void onPhoneLoginError(ApiResponse response) {
        showTips(response.getErrMsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        SharedPrefsHelper.putString("1573e260ed0dd611", "3b3577da598850f1", "87baec39f6b7633e");
        SharedPrefsHelper.putString("1573e260ed0dd611", "login_telephone", telephone);
        try {
            JSONObject obj = new JSONObject(response.getData());
            JSONObject bindTms = obj.optJSONObject("bind_tms");
            // optJSONObject returns null when the key is absent or not an object, and "{}" catches
            // an object with no entries.
            if (bindTms == null || TextUtils.equals(bindTms.toString(), "{}")) {
                SessionStore.saveAccountKey(telephone);
            } else {
                SessionStore.saveLoginInfo(bindTms.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showTips("登录失败，请重新登录");
            return;
        }
        RxBus.getDefault().post(new RxBusEventLoginSuccess());
        finish();
    }

    @Override
    public void onError(ApiResponse response) {
        new AppDialog.DialogBuilder(this).setIcon(R.drawable.ic_dialog_tip)
                .setMessage(response.getErrMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        })
                .build().show();
    }

    @Override
    public void onFailure(ApiResponse response) {
        try {
            JSONObject object = new JSONObject(response.getData());
            if (object.has("telephone")) {
                telephone = object.optString("telephone");
                // Shows the password row and number once any non-empty number comes back, even if
                // the format check below then fails.
                if (!TextUtils.isEmpty(telephone)) {
                    llNewPassword.setVisibility(View.VISIBLE);
                    edTelephone.setVisibility(View.VISIBLE);
                }

                // Masks by keeping 3 leading and 4 trailing digits; for example, "12345678901"
                // becomes "123****8901". Only the display is masked, and the telephone field keeps
                // all 11 digits.
                if (telephone.length() == 11 && ScanCodeUtils.isMobileNumber(telephone)) {
                    // Show the number with its middle four digits masked
                    edTelephone.setText(telephone.substring(0, 3) + "****" + telephone.substring(7, 11));
                    if (pendingSms) {
                        smsPresenter.onCodeSent(telephone);
                    }
                } else {
                    // A number that fails the length or format check gets the same dialog as a
                    // missing one, and the reset cannot go on.
                    new AppDialog.DialogBuilder(this)
                            .setIcon(R.drawable.ic_dialog_tip)
                            .setMessage("您账号关联的手机号格式有误！\n请联系系统管理员重置密码，并修改手机号！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            })
                            .build().show();
                }
            } else {
                new AppDialog.DialogBuilder(this)
                        .setIcon(R.drawable.ic_dialog_tip)
                        .setMessage("您账号关联的手机号格式有误！\n请联系系统管理员重置密码，并修改手机号！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                        .build().show();
            }
        } catch (JSONException e) {
            e.printStackTrace();

            new AppDialog.DialogBuilder(this)
                    .setIcon(R.drawable.ic_dialog_tip)
                    .setMessage("您账号关联的手机号格式有误！\n请联系系统管理员重置密码，并修改手机号！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .build().show();
        }
    }

    @Override
    public void onModifyPasswordError(ApiResponse response) {
        dismissProgressDialog();
        showTips(response.getErrMsg());
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
