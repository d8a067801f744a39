/*
 * Collects a user name and password, passes them to LoginPresenterImpl and reacts to its
 * callbacks: format and server errors become alert dialogs, success opens MainActivity as a fresh
 * task. The activity only reads the two fields on tap and leaves the rest to the presenter. On
 * every resume it also stores the JPush registration id in AppApplication.
 */
package com.talritix.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.presenter.impl.LoginPresenterImpl;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.view.LoginView;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    private EditText UserNameText;
    private EditText PasswordText;
    private Context mContext;
    private LoginPresenterImpl mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_login);
        initViews();

        // Set before any click can reach the presenter, so the dialog callbacks have a context to
        // show in.
        mContext = this;
        mLoginPresenter = new LoginPresenterImpl(this, this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Stored on every resume, before the user can tap login.
        AppApplication.getInstance().setClientId(JPushInterface.getRegistrationID(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    private void initViews() {

        UserNameText = (EditText) findViewById(R.id.userNum);
        PasswordText = (EditText) findViewById(R.id.password);

        findViewById(R.id.login_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                // The raw text goes through untrimmed; the presenter answers through
                // usernameFormatError, passwordFormatError, loginError or loginSuccess.
                String username = UserNameText.getText().toString();
                String password = PasswordText.getText().toString();
                mLoginPresenter.login(username, password);
                break;
            default:
                break;
        }
    }

    @Override
    public void usernameFormatError() {
        SimpleDialog.getAlertDialog(mContext, getString(R.string.notice_username_error)).show();
        return;
    }

    @Override
    public void passwordFormatError() {
        SimpleDialog.getAlertDialog(mContext, getString(R.string.notice_password_error)).show();
        return;
    }

    @Override
    public void loginSuccess() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops this login screen and everything below it, so
        // back from the main screen cannot return here without any finish call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void loginError(String errorMsg) {
        SimpleDialog.getAlertDialog(mContext, errorMsg).show();
    }
}
