/*
 * Drives a step-based screen for setting or changing a numeric payment password. A custom number
 * board feeds digits into a ViewPassword, and when the entry is complete the current step decides
 * the action. Step 1 verifies the existing password as an MD5 hash, step 2 stores a new one, and
 * step 3 compares the re-entry and submits its hash. The presenter answers through
 * onSecurityStatus or onVerified. Type 3 chooses step 1 or 2, type 2 reports verification, and
 * type 1 reports success and closes. A forced reset skips the status load and starts at step 2.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import talritix.password.NumInputBoardView;
import talritix.password.ViewPassword;

import com.talritix.assistant.presenter.password.PasswordPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.CipherUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import contract.PasswordViewCallbacks;

public class PayPasswordSetActivity extends BaseActivity implements PasswordViewCallbacks.PasswordView {

    @BindView(R2.id.tv_hint_text)
    TextView mTvHintText;
    @BindView(R2.id.vp_password)
    ViewPassword mVpPassword;
    @BindView(R2.id.nibv_input_board)
    NumInputBoardView mNibvInputBoard;

    private PasswordPresenter passwordPresenter;
    /**
     * The initial 1 is overwritten by parseArguments with the bundle int, which is 0 when the key
     * is missing.
     */
    private int userType = 1;

    /**
     * Stays 0 until showStep runs; onError treats 0 as a failed initial load and closes the
     * screen.
     */
    int currentStep = 0;

    String firstPassword = "";
    String confirmPassword = "";

    private boolean isForceReset = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_password_set);
        ButterKnife.bind(this);

        parseArguments();
        setupInputBoard();

        passwordPresenter = new PasswordPresenter(this);
        if (isForceReset) {
            resetTitle("修改支付密码");
            showStep(2);
        } else {
            passwordPresenter.loadSecurityStatus(userType);
        }
    }

    private void parseArguments() {
        Bundle bundle = getBundle();
        isForceReset = bundle.getBoolean("is_force_reset", false);
        userType = bundle.getInt("userType");
    }

    private void setupInputBoard() {
        initAppBar("设置支付密码", true);

        boolean hideCmm = GlobalInfoManager.getInstance().getGlobalInfo().logoConfig.hideCmm;
        mNibvInputBoard.setTitle(hideCmm);
        mNibvInputBoard.setKeyEventListener(new NumInputBoardView.KeyEventListener() {
            @Override
            public void onKeyEvent(int code) {
                // 0-9 are digit keys, -1 is the delete key
                if (code < 0 || code >= 10) {
                    // Any code outside 0-9 other than -1 is ignored.
                    if (code == -1) {
                        mVpPassword.deleteChar();
                    }
                } else {
                    // Adds the code to the character value of '0', so code 7 becomes '7'.
                    mVpPassword.addChar((char) (code + (byte) '0'));
                }
            }
        });

        mVpPassword.setContentChangeListener(
                new ViewPassword.ContentChangeListener() {
                    @Override
                    public void onComplete(String content) {
                        // The step is read when the entry completes; at step 0 no case matches and
                        // a completed entry does nothing.
                        switch (currentStep) {
                            case 1:
                                passwordPresenter.verifyAuth(userType,
                                        CipherUtils.md5(mVpPassword.getPassword())
                                );
                                break;
                            case 2:
                                // The first entry is held in plain form only until step 3 compares
                                // it with the re-entry.
                                firstPassword = mVpPassword.getPassword();
                                showStep(3);
                                break;
                            case 3:
                                confirmPassword = mVpPassword.getPassword();
                                verifyPasswordMatch(firstPassword, confirmPassword);
                                break;
                        }
                    }

                    @Override
                    public void onChanged(String content) {

                    }
                });
    }

    /**
     * With isForceReset true, the screen opens directly at step 2 and skips the status load.
     */
    public static void launch(Activity activity, boolean isForceReset, int userType) {
        Bundle data = new Bundle();
        data.putBoolean("is_force_reset", isForceReset);
        data.putInt("userType", userType);
        Intent intent = new Intent(activity, PayPasswordSetActivity.class);
        intent.putExtra("default_bundle_key", data);
        activity.startActivity(intent);
    }

    /**
     * Uses the same type codes and branches as onVerified, so a change to the flow must be made in
     * both.
     */
    @Override
    public void onSecurityStatus(int type, int result, int setup, int isSetup) {
        if (type == 1) {
            showTips("密码设置成功");
            finish();
        } else if (type == 2) {
            mVpPassword.clearPassword();
            if (result == 1) {
                showStep(2);
            } else {
                showTips("密码输入错误");
                showStep(1);
            }
        } else if (type == 3) {
            // A result of 1 starts at step 1; any other value starts at step 2.
            resetTitle(result == 1 ? "修改支付密码" : "设置支付密码");
            showStep(result == 1 ? 1 : 2);
        }
    }

    @Override
    public void onVerified(int type, int result) {
        if (type == 1) {
            showTips("密码设置成功");
            finish();
        } else if (type == 2) {
            mVpPassword.clearPassword();
            if (result == 1) {
                showStep(2);
            } else {
                showTips("密码输入错误");
                showStep(1);
            }
        } else if (type == 3) {
            resetTitle(result == 1 ? "修改支付密码" : "设置支付密码");
            showStep(result == 1 ? 1 : 2);
        }
    }

    @Override
    public void onError(String msg) {
        showTips(msg);
        // Step 0 means the initial load failed, so the screen closes. A failed step 3 submission
        // restarts at step 2, and step 1 is shown again after a failed verification. An error at
        // step 2 leaves the step unchanged.
        if (currentStep == 0) {
            finish();
        } else if (currentStep == 3) {
            showStep(2);
        } else if (currentStep == 1) {
            showStep(1);
        }
    }

    private void verifyPasswordMatch(String password, String reEnteredPassword) {
        if (password.equals(reEnteredPassword)) {
            // Passwords match, submit the hashed password
            passwordPresenter.updatePassword(userType,
                    CipherUtils.md5(password)
            );
        } else {
            // Password does not match, display an error message
            showTips("密码输入不一致,请重新设置!");
            showStep(2);
        }
    }

    void showStep(int step) {
        // Values outside 0-3 are rejected with no state change. Step 0 passes, keeps the old hint
        // text, and still resets currentStep and the entry.
        if (step < 0 || step > 3) {
            return;
        }

        switch (step) {
            case 1:
                mTvHintText.setText("请输入支付密码,验证身份");
                break;

            case 2:
                mTvHintText.setText("设置支付密码,用以支付验证");
                break;

            case 3:
                mTvHintText.setText("请再次填写确认");
                break;
        }
        currentStep = step;
        // Each step begins with an empty entry, so onComplete only sees digits typed since the
        // step changed.
        mVpPassword.clearPassword();
    }
}
