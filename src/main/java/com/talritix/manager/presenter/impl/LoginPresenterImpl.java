/*
 * Runs a login attempt. login shows a progress dialog, hashes the password with MD5, and records
 * the name and hash on the application singleton. It then hands them to the user model with this
 * object as the callback. Either callback closes the dialog before telling the view the outcome.
 */
package com.talritix.manager.presenter.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.evledor.library.utility.MD5Tools;
import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.model.MMUserModel;
import com.talritix.manager.model.impl.MMUserModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.view.LoginView;

public class LoginPresenterImpl extends BaseActivity implements MMBaseListener {

    private LoginView mLoginView;
    private MMUserModel userModel;
    private ProgressDialog mProgressDialog;

    public LoginPresenterImpl(Context context, LoginView loginView) {
        mLoginView = loginView;
        // The dialog is built once here from the given context and reused for every login call.
        mProgressDialog = SimpleDialog.getProgressDialog(context, context.getString(R.string.logining));
        userModel = new MMUserModelImpl();
    }

    public void login(String userName, String password) {
        mProgressDialog.show();
        String pwdMD5 = MD5Tools.ToMD5(password);
        // The singleton gets the hashed password, not the plain one. It is set before the model
        // answers, so it keeps these values even when the login fails.
        AppApplication.getInstance().setUserName(userName);
        AppApplication.getInstance().setPassword(pwdMD5);
        userModel.login(userName, pwdMD5, this);
    }

    @Override
    public void onSuccess() {
        mProgressDialog.dismiss();
        mLoginView.loginSuccess();
    }

    @Override
    public void onError(String error) {
        mProgressDialog.dismiss();
        mLoginView.loginError(error);
    }
}
