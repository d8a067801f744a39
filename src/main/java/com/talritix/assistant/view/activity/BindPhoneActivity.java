/*
 * Binds a phone number in two steps on one screen: asking for a verification code, then submitting
 * the number with that code. requestCode checks the number, starts a 60-second countdown on the
 * get-code button and asks a VerifyCodeApi.Sent presenter to send the code; onVerifyCodeSent and
 * onVerifyCodeError report the outcome. next checks both fields and passes them to a
 * PhoneBindApi.PhoneBindCallback presenter, whose success stores the number, posts
 * RxBusEvenBindTelephone and closes the screen. Both presenters are created in onCreate after
 * ButterKnife binds the views, and onDestroy cancels the timer.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.core.VerifyCodeApi;
import api.web.PhoneBindApi;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.model.entity.user.RxBusEvenBindTelephone;
import com.talritix.assistant.presenter.login.PasswordPresenter;
import com.talritix.assistant.presenter.user.ResetPasswordPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.ScanCodeUtils;
import com.talritix.library.widget.EditCancelText;
import com.talritix.rxbus.RxBus;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements PhoneBindApi.PhoneBindListener, VerifyCodeApi.Listener {


    @BindView(R2.id.ll_step_one)
    LinearLayout mLlStepOne;
    @BindView(R2.id.ll_step_two)
    LinearLayout mLlStepTwo;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    @BindView(R2.id.ect_telephone)
    EditCancelText mEctTelephone;
    @BindView(R2.id.ect_code)
    EditCancelText mEctCode;
    @BindView(R2.id.ect_password)
    EditCancelText mEctPassword;
    @BindView(R2.id.tv_get_code)
    TextView mTvGetCode;

    //按钮倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Runs about every 1000 ms for 60000 ms; integer division drops the fraction, so 42700
            // ms left shows as 42秒.
            mTvGetCode.setEnabled(false);
            mTvGetCode.setText(millisUntilFinished /1000 + "秒");
        }

        @Override
        public void onFinish() {
            //重置文字样式
            mTvGetCode.setEnabled(true);
            mTvGetCode.setText("获取验证码");
            // Restores the color that requestCode changed when the countdown started.
            mTvGetCode.setTextColor(getResources().getColor(R.color.code_text_enabled));
        }
    };

    /**
     * Holds the untrimmed text last read by requestCode or next.
     */
    private String telephone;
    private PhoneBindApi.PhoneBindCallback presenter;
    private VerifyCodeApi.Sent loginPresenter;

    /**
     * 检查手机号和验证码
     */
    private boolean checkPhoneAndCode() {
        // Because of trim, a field holding only spaces is treated as empty.
        if (TextUtils.isEmpty(mEctTelephone.getText().toString().trim())) {
            showTips("请填写手机号");
            return false;
        }
        if (TextUtils.isEmpty(mEctCode.getText().toString().trim())) {
            showTips("请填写验证码");
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    private void requestCode() {
        // Read without trim, so text made only of spaces passes the empty check and goes on to
        // ScanCodeUtils.isPhoneNumber.
        telephone = mEctTelephone.getText().toString();

        // 判断手机号是否填写
        if (TextUtils.isEmpty(telephone)) {

            showTips("手机号不可为空");

        } else {

            if (ScanCodeUtils.isPhoneNumber(telephone)) {
                //设置样式
                mTvGetCode.setTextColor(getResources().getColor(R.color.code_text_disabled));
                //开始计时
                countDownTimer.start();
                // The countdown is already running when the request goes out, so the button stays
                // disabled for the full 60 seconds even if onVerifyCodeError follows.
                loginPresenter.onCodeSent(telephone);
            } else {
                showTips("手机号不存在");
            }
        }
    }

    /**
     * 启动
     */
    public static void start(Activity from) {

        Bundle bundle = new Bundle();
        Intent intent = new Intent(from, BindPhoneActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        from.startActivity(intent);
    }

    @Override
    public void onVerifyCodeError(ApiResponse apiResponse) {
        showTips(apiResponse.getErrMsg());
    }

    @Override
    public void onBindFailed(ApiResponse apiResponse) {
        showTips(apiResponse.getErrMsg());
    }

    @Override
    public void onBindDone() {
        // 将值存储
        SharedPrefsHelper.putString("152e071200d0435c", "login_telephone", mEctTelephone.getText().toString().trim());
        // The event is posted only after the number has been written to preferences.
        RxBus.getDefault().post(new RxBusEvenBindTelephone());
        showTips("绑定成功");
        finish();
    }

    @Override
    public void onVerifyCodeSent() {
        showTips("验证码发送成功");
    }

    @OnClick(R2.id.tv_get_code)
    void code() {
        requestCode();
    }

    @OnClick(R2.id.tv_next)
    void next() {
        // 检查输入值
        if (this.checkPhoneAndCode()) {
            // 获取手机号
            telephone = mEctTelephone.getText().toString();
            // telephone is overwritten with the field's current text, so the number bound is
            // whatever the field holds now, which may differ from the one the code was sent to.
            presenter.onPhoneBound(telephone, mEctCode.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        initAppBar("绑定手机号", true);
        presenter = new ResetPasswordPresenter(this);
        loginPresenter = new PasswordPresenter(this);

        // Step one starts visible and step two hidden; no code in this class changes them later.
        mLlStepOne.setVisibility(View.VISIBLE);
        mLlStepTwo.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating mTvGetCode after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

}
