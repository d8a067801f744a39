/*
 * Collects a new password, typed twice, and a choice of roles for the phone number and code that
 * start passes in, then sends them through the register presenter. onCreate binds the views,
 * creates the presenter, reads the bundle and starts a login check request. When onFailure gets a
 * JSON body, it shows or hides role rows according to its is_wh flag. login validates the input,
 * builds a list of role ids, shows a progress dialog and passes MD5 hashes of both passwords;
 * onRegisterFailure and onError each close that dialog. The eye icons switch each password field
 * between masked and plain text.
 */
package com.talritix.assistant.view.activity;


import com.talritix.assistant.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ApiClient;
import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.login.RxBusEventAssLogin;
import com.talritix.assistant.model.entity.login.RxBusEventLoginSuccess;
import com.talritix.assistant.presenter.login.CompanyRegisterPresenter;
import com.talritix.assistant.presenter.login.LoginCheckPresenter;
import com.talritix.assistant.utility.SessionStore;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.CipherUtils;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import api.core.AppGroupApi;
import api.core.RegisterApi;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AssSetPasswordActivity extends BaseActivity implements RegisterApi.Listener, AppGroupApi.Listener {
    @BindView(R.id.ect_password)
    EditCancelText mEctPassword;
    @BindView(R.id.iv_show_new_password)
    ImageView ivShowNewPassword;
    @BindView(R.id.ect_repassword)
    EditCancelText mEctRepassword;
    @BindView(R.id.iv_show_check_password)
    ImageView ivShowCheckPassword;
    @BindView(R.id.ll_company)
    LinearLayout mLLCompany;
    @BindView(R.id.iv_company)
    ImageView mIvCompany;
    @BindView(R.id.ll_driver)
    LinearLayout mLLDriver;
    @BindView(R.id.iv_driver)
    ImageView mIvDriver;
    @BindView(R.id.ll_recv)
    LinearLayout mLLRecv;
    @BindView(R.id.iv_recv)
    ImageView mIvRecv;
    @BindView(R.id.ll_send)
    LinearLayout mLLSend;
    @BindView(R.id.iv_send)
    ImageView mIvSend;

    private String telephone;

    private String code;
    private boolean newPasswordVisible = false;  // 新密码是否可见
    private boolean checkPasswordVisible = false; // 重复密码是否可见
    /**
     * Set only from is_wh in onFailure: true hides the company and send rows and shows the receive
     * row, while false hides the receive row.
     */
    private boolean isWh = false;


    /**
     * Created in onCreate; login calls onDone on it, so it must exist before the button can be
     * tapped.
     */
    private RegisterApi.Done presenter;

    /**
     * Checks run in order and stop at the first failure, so only one tip shows at a time. Text is
     * trimmed first, and the role check reads the selected state that the row clicks toggle.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mEctPassword.getText().toString().trim())) {
            showCompatTips("请输入密码");
            return false;
        }
        // Length is counted after trimming: "12345" fails, "123456" passes, and " 12345 " fails.
        if (!(mEctPassword.getText().toString().trim().length() >= 6)) {
            showCompatTips("密码不少于6位");
            return false;
        }

        if (TextUtils.isEmpty(mEctRepassword.getText().toString().trim())) {
            showCompatTips("请重复输入确认密码");
            return false;
        }
        // Both sides are trimmed, so a trailing space in only one field still counts as a match.
        if (!TextUtils.equals(mEctPassword.getText().toString().trim(), mEctRepassword.getText().toString().trim())) {
            showCompatTips("两次输入密码不一致");
            return false;
        }
        if (!mIvCompany.isSelected() && !mIvDriver.isSelected() && !mIvSend.isSelected() && !mIvRecv.isSelected()) {
            showCompatTips("至少选择一个角色");
            return false;
        }
        return true;
    }

    /**
     * The keys must match those that start writes into the bundle.
     */
    private void initArguments() {
        Bundle bundle = getBundle();
        this.telephone = bundle.getString("telephone");
        this.code = bundle.getString("code");

    }

    /**
     * Takes the dialog listener's arguments without using them, so it can be called from the
     * dialog's neutral button.
     */
    private void goLogin(DialogInterface dialog, int which) {
        RxBus.getDefault().post(new RxBusEventAssLogin());
        finish();
    }

    /**
     * The phone number is appended as the mobile query parameter of a path under the API base URL.
     */
    private void openRegisterPage(DialogInterface dialog, int which) {
        AssBrowserActivity.openBrowser(this, ApiClient.getInstance().getBaseUrl() + "/static/login/i/mob/mob-app.html?mobile=" + telephone);
    }

    /**
     * name is stored as telephone and pwd as code, and the bundle travels under
     * default_bundle_key.
     */
    public static void start(Activity activity, String name, String pwd) {
        Bundle bundle = new Bundle();
        bundle.putString("telephone", name);
        bundle.putString("code", pwd);
        Intent intent = new Intent(activity, AssSetPasswordActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onSuccess(ApiResponse response) {
    }

    @Override
    public void onFailure(ApiResponse response) {
        try {
            // A JSONException is only printed, which leaves isWh and every row's visibility
            // unchanged.
            JSONObject object = new JSONObject(response.getData());
            isWh = object.optBoolean("is_wh", false);
            if (isWh) {
                this.mLLCompany.setVisibility(View.GONE);
                this.mLLSend.setVisibility(View.GONE);
                this.mLLRecv.setVisibility(View.VISIBLE);
            } else {
                this.mLLRecv.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The toggle happens first, so the dialog appears only when the row turns on; turning it off
     * shows nothing. The neutral button closes this screen through goLogin, and the negative
     * button opens the registration page.
     */
    @OnClick(R.id.ll_company)
    void clickCompany() {
        this.mIvCompany.setSelected(!this.mIvCompany.isSelected());
        if (this.mIvCompany.isSelected()) {
            View bottomView = View.inflate(this, R.layout.ass_bottom_login, null);
            AppDialog mAppDialog = new AppDialog.DialogBuilder(this)
                    .setView(bottomView)
                    .setIcon(R.drawable.ass_img_register_tip)
                    .setPositiveButton("继续手机号注册", null)
                    .setNeutralButton("TMS账号登录", (dialog, which) -> goLogin(dialog, which))
                    .setNegativeButton("注册TMS账号", (dialog, which) -> {
                        openRegisterPage(dialog, which);
                    })
                    .create();
            mAppDialog.show();
        }
    }

    @Override
    public void onRegisterFailure(ApiResponse response) {
        // Closes the progress dialog that login opened, then shows the server's error text.
        dismissProgressDialog();
        showTips(response.getErrMsg());
    }

    /**
     * Toggles the driver selection that validateInput and login read; the next two handlers do the
     * same for receive and send.
     */
    @OnClick(R.id.ll_driver)
    void clickDriver() {
        this.mIvDriver.setSelected(!this.mIvDriver.isSelected());
    }

    @OnClick(R.id.ll_recv)
    void clickRecv() {
        this.mIvRecv.setSelected(!this.mIvRecv.isSelected());
    }

    @OnClick(R.id.ll_send)
    void clickSend() {
        this.mIvSend.setSelected(!this.mIvSend.isSelected());
    }

    @Override
    public void onError(ApiResponse response) {
        dismissProgressDialog();
        // Written to the same preferences file as the phone number saved next.
        SharedPrefsHelper.putString("152e071200d0435c", "3b3577da598850f1", "87baec39f6b7633e");
        // 缓存手机号
        SharedPrefsHelper.putString("152e071200d0435c", "login_telephone", telephone);

        // A missing or JSON-null bind_tms is only logged. An object is saved unless it serializes
        // to "{}", and any other JSON type is only logged.
        JsonObject jsonObject = GsonHolder.getGson().fromJson(response.getData(), JsonObject.class);
        JsonElement jsonElement = jsonObject.get("bind_tms");
        if (jsonElement == null || jsonElement.isJsonNull()) {
            Log.i("yyy", "isJsonNull");
        } else if (jsonElement.isJsonObject()) {
            Log.i("yyy", "isJsonObject：" + jsonElement.toString());
            if (!TextUtils.equals("{}", jsonElement.toString())) {
                SessionStore.saveLoginInfo(jsonElement.toString());

            }
        } else {
            Log.i("yyy", "else");

        }
        // Posted whichever bind_tms branch ran, and the screen then closes.
        RxBus.getDefault().post(new RxBusEventLoginSuccess());
        finish();
    }

    @OnClick(R.id.btn_login)
    void login() {
        if (validateInput()) {
            // Role ids go in a fixed order, whatever order the rows were tapped: company 1, driver
            // 2, send 3, receive 4. For example, picking receive and then driver gives ["2","4"].
            ArrayList<String> roleList = new ArrayList<>();
            if (this.mIvCompany.isSelected()) {
                roleList.add("1");
            }
            if (this.mIvDriver.isSelected()) {
                roleList.add("2");
            }
            if (this.mIvSend.isSelected()) {
                roleList.add("3");
            }
            if (this.mIvRecv.isSelected()) {
                roleList.add("4");
            }
            showProgressDialog("加载中...");
            // Both password fields are trimmed and hashed on their own; validateInput has already
            // made sure they are equal.
            presenter.onDone(this.telephone, code, "2",
                    CipherUtils.md5(mEctPassword.getText().toString().trim()),
                    CipherUtils.md5(mEctRepassword.getText().toString().trim()), roleList);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before anything touches them, and the check request comes last, so
        // onFailure finds its row fields set.
        setContentView(R.layout.ass_activity_set_password);
        ButterKnife.bind(this);
        presenter = new CompanyRegisterPresenter(this);
        initArguments();
        initAppBar("设置密码", true);
        new LoginCheckPresenter(this).request();
    }

    /**
     * Without the password variation the field shows plain text. Moving the selection keeps the
     * cursor at the end after the input type changes.
     */
    @OnClick(R.id.iv_show_check_password)
    void showCheckPassword() {
        checkPasswordVisible = !checkPasswordVisible;
        mEctRepassword.setInputType(InputType.TYPE_CLASS_TEXT | (checkPasswordVisible ? 0 : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        ivShowCheckPassword.setImageResource(checkPasswordVisible ? R.drawable.ass_icon_password_visible : R.drawable.ass_icon_password_hidden);
        mEctRepassword.setSelection(mEctRepassword.getText().toString().length());
    }


    /**
     * Same toggle as showCheckPassword, applied to the first password field and its own flag.
     */
    @OnClick(R.id.iv_show_new_password)
    void showNewPassword() {
        newPasswordVisible = !newPasswordVisible;
        mEctPassword.setInputType(InputType.TYPE_CLASS_TEXT | (newPasswordVisible ? 0 : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        ivShowNewPassword.setImageResource(newPasswordVisible ? R.drawable.ass_icon_password_visible : R.drawable.ass_icon_password_hidden);
        mEctPassword.setSelection(mEctPassword.getText().toString().length());
    }
}
