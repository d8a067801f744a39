/*
 * Routes the app at startup. On every resume it either logs in again with the saved account, or
 * sends the user to the guide screen. A successful login opens MainActivity and a failed one opens
 * LoginActivity. Each route starts its screen and finishes this activity, so Back does not return
 * here.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.model.MMUserModel;
import com.talritix.manager.model.impl.MMUserModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.ui.activity.v2.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    private MMUserModel mUserModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        mUserModel = new MMUserModelImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Auto-login runs only when this is not the first open and checkLogin succeeds. Otherwise,
        // including on first launch, the guide is shown.
        if (!AppApplication.getInstance().isFirstOpen() && AppApplication.getInstance().checkLogin()) {

            // 用本地保存的账号尝试登录
            String username = AppApplication.getInstance().getUserName();
            String password = AppApplication.getInstance().getPassword();

            // The login result alone picks the next screen. The error code is not used.
            mUserModel.login(username, password, new MMBaseListener() {
                @Override
                public void onSuccess() {
                    // 登录成功
                    workWork();
                }

                @Override
                public void onError(String errorCode) {
                    // 登录失败，需要重新登陆，跳转到登录界面
                    needReLogin();
                }
            });
        } else {
            // 否则，进入引导页

            needGuide();
        }
    }

    private void needGuide() {

        startActivity(new Intent(this, GuideActivity.class));
        // Finishing here removes the welcome screen from the back stack.
        finish();
    }

    private void workWork() {

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void needReLogin() {

        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
