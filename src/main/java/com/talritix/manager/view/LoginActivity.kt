/*
 * Runs the login screen: ButterKnife binds the views, three presenters send the account login, the
 * phone login and the SMS code request, and this activity, as their listener, receives the
 * results. isPhoneLogin decides which login form is shown and which presenter clickAssLogin calls;
 * onCreate restores it from shared preferences and the switcher flips it. A successful login
 * stores the login mode and the inputs, then openMain starts MainActivity and finishes this
 * screen. A login success posted on RxBus by another screen takes the same path.
 */
package com.talritix.manager.view

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import api.core.AccountLoginApi
import api.core.LoginApi
import api.core.VerifyCodeApi
import assistant.common.conf.SharedPrefsHelper
import assistant.common.internet.ApiResponse
import assistant.common.utility.AppUtils
import assistant.common.widget.ResizeListenLinearLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.talritix.assistant.model.entity.login.RxBusEventLoginSuccess
import com.talritix.assistant.presenter.login.LoginPresenter
import com.talritix.assistant.presenter.login.PasswordPresenter
import com.talritix.assistant.presenter.login.ResetPasswordPresenter
import com.talritix.assistant.utility.SessionStore
import com.talritix.assistant.view.activity.AssSetPasswordActivity
import com.talritix.assistant.view.activity.LoginResetPasswordActivity
import com.talritix.assistant.view.activity.MainActivity
import com.talritix.library.app.BaseActivity
import com.talritix.library.utility.CipherUtils
import com.talritix.library.widget.EditCancelText
import com.talritix.manager.R
import com.talritix.rxbus.RxBus

import org.json.JSONObject

/**
 * 登录：company ID + account + password, or phone + password; a registration tab (phone + SMS code, then
 * AssSetPasswordActivity sets the password); forgot password; and, outside the online build, five taps on the
 * header open the server settings.
 */
class LoginActivity : BaseActivity(), LoginApi.Listener, AccountLoginApi.Listener, VerifyCodeApi.Listener {

    /**
     * Header that the resize listener in onCreate hides while the page is shrunk and shows again
     * when it grows back.
     */
    @BindView(R.id.fl_header) lateinit var mFlHeader: FrameLayout
    @BindView(R.id.ll_main) lateinit var mLlMain: ResizeListenLinearLayout
    @BindView(R.id.ll_switch) lateinit var llSwitch: LinearLayout
    /**
     * The two tabs; their selected state is kept paired with which of llAssistant (login) and
     * llMgrReg (registration) is visible.
     */
    @BindView(R.id.tv_label_login) lateinit var tvLabelLogin: TextView
    @BindView(R.id.tv_label_reg) lateinit var tvLabelReg: TextView
    @BindView(R.id.assistant) lateinit var llAssistant: LinearLayout
    @BindView(R.id.ll_mgr_reg) lateinit var llMgrReg: LinearLayout

    /**
     * The switcher flips isPhoneLogin; the two check boxes only mirror it and are set in
     * showLoginMode.
     */
    @BindView(R.id.switcher) lateinit var llSwitcher: LinearLayout
    @BindView(R.id.cb_ass_account) lateinit var mCbAssAccount: CheckBox
    @BindView(R.id.cb_ass_phone) lateinit var mCbAssPhone: CheckBox
    @BindView(R.id.ll_ass_account) lateinit var mLlAssAccount: LinearLayout
    @BindView(R.id.ll_ass_phone) lateinit var mLlAssPhone: LinearLayout

    @BindView(R.id.iv_ass_login_com_id) lateinit var mIvAssLoginComId: ImageView
    /**
     * Account-form inputs, read through text() by clickAssLogin, clickAssForgotPassword and
     * onComplete.
     */
    @BindView(R.id.ass_company_id) lateinit var etAssCompanyID: EditCancelText
    @BindView(R.id.v_ass_login_com_id) lateinit var mVAssLoginComId: View
    @BindView(R.id.iv_ass_login_account) lateinit var mIvAssLoginAccount: ImageView
    @BindView(R.id.ass_user_name) lateinit var etAssUserName: EditCancelText
    @BindView(R.id.v_ass_login_account) lateinit var mVAssLoginAccount: View
    @BindView(R.id.iv_ass_login_password) lateinit var mIvAssLoginPassword: ImageView
    @BindView(R.id.ass_user_password) lateinit var etAssUserPassword: EditCancelText
    @BindView(R.id.ass_pwd_invisible) lateinit var ivAssPwdCtrl: ImageView
    @BindView(R.id.v_ass_login_password) lateinit var mVAssLoginPassword: View
    @BindView(R.id.ass_forgot_password) lateinit var tvAssForgotPassword: TextView

    @BindView(R.id.iv_ass_phone) lateinit var mIvAssPhone: ImageView
    /**
     * Phone-form inputs, read by clickAssLogin, clickAssForgotPassword and onSuccess.
     */
    @BindView(R.id.ect_ass_phone) lateinit var mEctAssPhone: EditCancelText
    @BindView(R.id.v_ass_phone) lateinit var mVAssPhone: View
    @BindView(R.id.iv_ass_phone_password) lateinit var mIvAssPhonePassword: ImageView
    @BindView(R.id.ect_ass_phone_password) lateinit var mEctAssPhonePassword: EditCancelText
    @BindView(R.id.iv_ass_phone_pwd_invisible) lateinit var mIvAssPhonePwdInvisible: ImageView
    @BindView(R.id.v_ass_phone_password) lateinit var mVAssPhonePassword: View

    @BindView(R.id.iv_mgr_reg_telephone) lateinit var mIvMgrRegTelephone: ImageView
    @BindView(R.id.ect_reg_phone) lateinit var mEctRegPhone: EditCancelText
    @BindView(R.id.v_mgr_reg_telephone) lateinit var mVMgrRegTelephone: View
    @BindView(R.id.iv_mgr_reg_verification_code) lateinit var mIvMgrRegVerificationCode: ImageView
    @BindView(R.id.ect_verification_code) lateinit var mEctVerificationCode: EditCancelText
    /**
     * Starts the SMS request and also shows the countdown, so its text and enabled state change
     * while a code is pending.
     */
    @BindView(R.id.fetch_verification_code) lateinit var tvFetchVerificationCode: TextView
    @BindView(R.id.v_mgr_reg_password) lateinit var mVMgrRegPassword: View

    /**
     * Created in onCreate, before any click can reach them, with this activity passed as the
     * listener that the result callbacks below implement.
     */
    private lateinit var accountPresenter: LoginApi.Done
    private lateinit var phonePresenter: AccountLoginApi.Done
    private lateinit var smsPresenter: VerifyCodeApi.Sent

    /**
     * True means the phone form is shown and a login sends phone and password; false means company
     * ID, account and password.
     */
    private var isPhoneLogin = false
    /**
     * headerTaps counts ACTION_UP events less than 500 ms apart, and lastTapTime holds the time of
     * the previous one.
     */
    private var headerTaps = 0
    private var lastTapTime = 0L
    /**
     * Stays null until the first code is sent; it is kept so that onDestroy can cancel a running
     * countdown.
     */
    private var timer: CountDownTimer? = null

    /** Another screen (reset password, registration) logged in: go on to the main screen. */
    private val loginListener = RxBus.OnEventListener { event ->
        if (event is RxBusEventLoginSuccess) {
            openMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        ButterKnife.bind(this)

        // The presenters are created before the fields are filled and the mode is shown, and each
        // one answers through this activity's listener callbacks.
        accountPresenter = LoginPresenter(this, this)
        phonePresenter = ResetPasswordPresenter(this)
        smsPresenter = PasswordPresenter(this)

        // The last account that logged in is filled in again.
        etAssCompanyID.setText(SharedPrefsHelper.getScopedString("1573e260ed0dd611", "company_id", ""))
        // These preference keys are the ones that onComplete and onSuccess write, so the last
        // successful input comes back; with no stored value the field is left blank.
        etAssUserName.setText(SharedPrefsHelper.getScopedString("1573e260ed0dd611", "73d2c0053ae0e3d4", ""))
        mEctAssPhone.setText(SharedPrefsHelper.getScopedString("1573e260ed0dd611", "login_telephone", ""))
        // Only the mode value that onSuccess stores selects the phone form; the value onComplete
        // stores, or no value at all, gives the account form.
        isPhoneLogin = TextUtils.equals("87baec39f6b7633e",
                SharedPrefsHelper.getScopedString("1573e260ed0dd611", "3bdddb78b122c250", ""))

        // The keyboard shrinks the page: the header gives way so the inputs stay visible.
        mLlMain.setOnResizeListener { _, h, _, oldh ->
            if (oldh > 0) {
                // oldh > 0 skips the first layout, when there is no earlier height. A smaller
                // height hides the header, and an equal or larger one shows it.
                mFlHeader.visibility = if (h < oldh) View.GONE else View.VISIBLE
            }
        }
        // This uses the default MAIN_THREAD delivery, so openMain runs on the UI thread.
        RxBus.getDefault().register(loginListener, RxBusEventLoginSuccess::class.java)
        // Applies the restored mode to the forms, then makes the login tab the one first shown.
        showLoginMode()
        switchMgrLogin()
    }

    override fun onDestroy() {
        // Unregistering first drops any login event still queued on the main looper, because RxBus
        // checks the registration before delivering it. Cancelling the timer stops later ticks
        // from writing to the button.
        RxBus.getDefault().unregister(loginListener)
        timer?.cancel()
        super.onDestroy()
    }

    @OnClick(R.id.tv_label_login)
    @JvmName("switchMgrLogin\$app_onlineRelease")
    internal fun switchMgrLogin() {
        tvLabelLogin.isSelected = true
        tvLabelReg.isSelected = false
        llAssistant.visibility = View.VISIBLE
        llMgrReg.visibility = View.GONE
    }

    @OnClick(R.id.tv_label_reg)
    @JvmName("switchMgrReg\$app_onlineRelease")
    internal fun switchMgrReg() {
        tvLabelLogin.isSelected = false
        tvLabelReg.isSelected = true
        llAssistant.visibility = View.GONE
        llMgrReg.visibility = View.VISIBLE
    }

    @OnClick(R.id.switcher)
    @JvmName("clickSwitcher\$app_onlineRelease")
    internal fun clickSwitcher() {
        // Only the shown form changes here; the mode is stored only when a login succeeds.
        isPhoneLogin = !isPhoneLogin
        showLoginMode()
    }

    private fun showLoginMode() {
        mCbAssAccount.isChecked = !isPhoneLogin
        mCbAssPhone.isChecked = isPhoneLogin
        mLlAssAccount.visibility = if (isPhoneLogin) View.GONE else View.VISIBLE
        mLlAssPhone.visibility = if (isPhoneLogin) View.VISIBLE else View.GONE
    }

    @OnClick(R.id.ass_pwd_invisible)
    @JvmName("clickAssPwdCtrl\$app_onlineRelease")
    internal fun clickAssPwdCtrl() {
        togglePassword(etAssUserPassword, ivAssPwdCtrl)
    }

    @OnClick(R.id.iv_ass_phone_pwd_invisible)
    @JvmName("clickAssPhonePwdCtrl\$app_onlineRelease")
    internal fun clickAssPhonePwdCtrl() {
        togglePassword(mEctAssPhonePassword, mIvAssPhonePwdInvisible)
    }

    /**
     * The eye's selected state decides the display: selected shows plain text, unselected masks
     * it.
     */
    private fun togglePassword(editText: EditCancelText, eye: ImageView) {
        eye.isSelected = !eye.isSelected
        editText.transformationMethod = if (eye.isSelected) HideReturnsTransformationMethod.getInstance()
                else PasswordTransformationMethod.getInstance()
        // The cursor is put back at the end of the text (0 when the field is empty), so typing
        // goes on after the last character.
        editText.setSelection(editText.text?.length ?: 0)
    }

    @OnClick(R.id.ass_forgot_password)
    @JvmName("clickAssForgotPassword\$app_onlineRelease")
    internal fun clickAssForgotPassword() {
        // The reset screen gets whatever the current form holds, the phone or the company ID and
        // account. Empty fields are not checked here.
        if (isPhoneLogin) {
            LoginResetPasswordActivity.launchWithTelephone(this, text(mEctAssPhone), true)
        } else {
            LoginResetPasswordActivity.launchWithAccount(this, text(etAssCompanyID), text(etAssUserName), false)
        }
    }

    @OnClick(R.id.ass_login)
    @JvmName("clickAssLogin\$app_onlineRelease")
    internal fun clickAssLogin() {
        if (isPhoneLogin) {
            // Fields are trimmed by text(), so input made only of spaces counts as empty.
            if (TextUtils.isEmpty(text(mEctAssPhone)) || TextUtils.isEmpty(text(mEctAssPhonePassword))) {
                showTips("请输入手机号和密码")
                return
            }
            // The progress dialog stays up until one of the result callbacks dismisses it.
            showProgressDialog("登录中...")
            // The MD5 of the trimmed password is sent, so " abc " and "abc" log in alike.
            phonePresenter.onDone(text(mEctAssPhone), CipherUtils.md5(text(mEctAssPhonePassword)))
        } else {
            if (TextUtils.isEmpty(text(etAssCompanyID)) || TextUtils.isEmpty(text(etAssUserName))
                    || TextUtils.isEmpty(text(etAssUserPassword))) {
                showTips("请输入公司ID、账号和密码")
                return
            }
            showProgressDialog("登录中...")
            accountPresenter.onDone(text(etAssCompanyID), text(etAssUserName), CipherUtils.md5(text(etAssUserPassword)))
        }
    }

    /** fetch_verification_code sends the SMS code, btn_reg goes on to setting the password. */
    @OnClick(R.id.fetch_verification_code, R.id.btn_reg)
    fun onClick(v: View) {
        // Both buttons need the phone number first, so a blank phone stops either action before
        // the view id is checked.
        val telephone = text(mEctRegPhone)
        if (TextUtils.isEmpty(telephone)) {
            showTips("请输入手机号")
            return
        }
        if (v.id == R.id.fetch_verification_code) {
            // The button is disabled before the request so that repeated taps cannot send again.
            // onVerifyCodeError enables it again, and after a success the countdown's onFinish
            // does.
            tvFetchVerificationCode.isEnabled = false
            smsPresenter.onCodeSent(telephone)
        } else if (TextUtils.isEmpty(text(mEctVerificationCode))) {
            showTips("请输入验证码")
        } else {
            // The SMS code is only checked for being non-empty; AssSetPasswordActivity receives it
            // together with the phone number.
            AssSetPasswordActivity.start(this, telephone, text(mEctVerificationCode))
        }
    }

    /** Five quick taps on the header open the server settings, except in the online build. */
    @JvmName("changeServerHost\$app_onlineRelease")
    internal fun changeServerHost(v: View, event: MotionEvent): Boolean {
        // Only ACTION_UP is counted, so each tap counts once. The method always returns true and
        // consumes the touch, even in the online build.
        if (event.action == MotionEvent.ACTION_UP && !AppUtils.isOnlineRelease()) {
            val now = System.currentTimeMillis()
            // A release within 500 ms of the previous one extends the run, and a slower one
            // restarts it at 1. Releases at 0, 300, 600, 900 and 1200 ms reach 5 and open the
            // screen.
            headerTaps = if (now - lastTapTime < 500) headerTaps + 1 else 1
            lastTapTime = now
            if (headerTaps >= 5) {
                // The count is reset so that a sixth quick tap starts a new run and does not open
                // the screen again.
                headerTaps = 0
                startActivity(Intent(this, DebugCustomHostActivity::class.java))
            }
        }
        return true
    }

    /**
     * Account login succeeded. The stored mode makes the next start show the account form. The
     * values saved are those still in the fields when the callback arrives, with the password
     * stored as its MD5.
     */
    override fun onComplete() {
        dismissProgressDialog()
        SharedPrefsHelper.putString("1573e260ed0dd611", "3bdddb78b122c250", "9f019342404564ed")
        SharedPrefsHelper.putString("1573e260ed0dd611", "company_id", text(etAssCompanyID))
        SharedPrefsHelper.putString("1573e260ed0dd611", "73d2c0053ae0e3d4", text(etAssUserName))
        SharedPrefsHelper.putString("1573e260ed0dd611", "7ea66ed886cd445d", CipherUtils.md5(text(etAssUserPassword)))
        openMain()
    }

    override fun onLoginError(response: ApiResponse) {
        dismissProgressDialog()
        // The progress dialog is closed and the server's message is shown, and the inputs stay for
        // another try.
        showTips(response.errMsg)
    }

    /** Phone login: a phone bound to a company account logs in as that account. */
    override fun onSuccess(response: ApiResponse) {
        dismissProgressDialog()
        val telephone = text(mEctAssPhone)
        // The stored mode makes the next start show the phone form.
        SharedPrefsHelper.putString("1573e260ed0dd611", "3bdddb78b122c250", "87baec39f6b7633e")
        SharedPrefsHelper.putString("1573e260ed0dd611", "login_telephone", telephone)
        // response.data is parsed as a JSON object. When bind_tms is missing or empty, the phone
        // number itself becomes the account key; otherwise the bound account's JSON is saved as
        // the login info.
        val bindTms = JSONObject(response.data).optJSONObject("bind_tms")
        if (bindTms == null || bindTms.length() == 0) {
            SessionStore.saveAccountKey(telephone)
        } else {
            SessionStore.saveLoginInfo(bindTms.toString())
        }
        openMain()
    }

    override fun onPhoneLoginError(response: ApiResponse) {
        dismissProgressDialog()
        showTips(response.errMsg)
    }

    override fun onVerifyCodeSent() {
        showTips("验证码已发送至您的手机")
        // The label counts down in whole seconds by integer division, so 59999 ms left shows
        // "59s". onFinish enables the button again and restores its label.
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvFetchVerificationCode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                tvFetchVerificationCode.isEnabled = true
                tvFetchVerificationCode.text = "获取验证码"
            }
        }.start()
    }

    override fun onVerifyCodeError(response: ApiResponse) {
        // A failed request enables the button again at once, without a countdown.
        tvFetchVerificationCode.isEnabled = true
        showTips(response.errMsg)
    }

    /**
     * finish removes the login screen, so Back from MainActivity does not come back here. Both
     * success callbacks and the bus listener end here.
     */
    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Every input read in this class goes through this method, so " abc " becomes "abc" and a
     * field with no text gives "".
     */
    private fun text(editText: EditCancelText): String = editText.text?.toString()?.trim() ?: ""
}
