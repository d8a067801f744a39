/*
 * Shows a payment-password sheet at the bottom of the screen. A number pad feeds digits into a
 * password view, and when the view reports the entry complete, its MD5 hash goes to the presenter
 * for verification. Both show paths first ask the presenter for the security status of bizType,
 * and if setup is not 1, a two-button alert offers either the password-setup screen or a close. A
 * verify result for bizType 2 with flag 1 hands the hash to the listener and dismisses the sheet.
 * Any other flag shows an error toast and clears the entry.
 */
package com.talritix.assistant.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import talritix.password.NumInputBoardView;
import talritix.password.ViewPassword;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.presenter.password.PasswordPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.activity.PayPasswordSetActivity;
import com.talritix.library.utility.CipherUtils;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.IconTextToast;

import contract.PasswordViewCallbacks;

import java.lang.ref.WeakReference;

public class PayPasswordDialog extends Dialog implements PasswordViewCallbacks.PasswordView {

    @BindView(R2.id.vp_password)
    ViewPassword mVpPassword;
    @BindView(R2.id.nibv_input_board)
    NumInputBoardView mNibvInputBoard;
    @BindView(R2.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R2.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R2.id.v_forgot_password)
    View mVForgotPassword;

    /**
     * A weak reference, so that the dialog does not keep the activity alive. get() can return null
     * once the activity is collected.
     */
    private final WeakReference<Activity> activityRef;
    private final PasswordPresenter presenter;
    OnPasswordConfirmListener listener;
    private int bizType;

    public PayPasswordDialog(Activity activity, int bizType) {
        super(activity, R.style.fullscreen_dialog);
        activityRef = new WeakReference<>(activity);
        this.bizType = bizType;
        setContentView(R.layout.dialog_pay_password);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        initPasswordBoard();
        // The presenter is assigned after initPasswordBoard. The board callbacks read it only when
        // they fire, which is after construction.
        this.presenter = new PasswordPresenter(this);
    }

    private void requestPassword() {
        presenter.loadSecurityStatus(bizType);
    }

    private void initPasswordBoard() {
        // Reads hideCmm from the global config and passes it to the pad's title setup.
        boolean hideCmm = GlobalInfoManager.getInstance().getGlobalInfo().logoConfig.hideCmm;
        mNibvInputBoard.setTitle(hideCmm);
        mNibvInputBoard.setKeyEventListener(num -> PayPasswordDialog.this.onKeyInput(num));
        mVpPassword.setContentChangeListener(new ViewPassword.ContentChangeListener() {
            @Override
            public void onChanged(String s) {

            }

            @Override
            public void onComplete(String s) {
                // The hash is taken from mVpPassword's stored password, not from the callback
                // argument s.
                presenter.verifyAuth(bizType, CipherUtils.md5(mVpPassword.getPassword()));
            }
        });
    }

    private void onKeyInput(int num) {
        // Codes 0 to 9 become the digit characters by adding 48, the ASCII code of '0': 7 gives
        // 55, which is '7'. Code -1 deletes one character, and any other code is ignored.
        if (num >= 0 && num < 10) {
            mVpPassword.addChar((char) (num + 48));
        } else if (num == -1) {
            mVpPassword.deleteChar();
        }
    }

    @Override
    public void onError(String msg) {
        IconTextToast.create(getContext(), msg, Toast.LENGTH_SHORT, 1).show();
        dismiss();
    }

    @OnClick(R2.id.iv_close)
    void clickClose() {
        dismiss();
    }

    public void setConfirmListener(OnPasswordConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Each of the two lines is hidden independently when its text is null or empty. The
     * security-status request goes out before the dialog shows.
     */
    public void showWithPayInfo(String payType, String payMoney) {

        if (TextUtils.isEmpty(payType)) {
            mTvPayType.setVisibility(View.GONE);
        } else {
            mTvPayType.setText(payType);
            mTvPayType.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(payMoney)) {
            mTvPayMoney.setVisibility(View.GONE);
        } else {
            mTvPayMoney.setText(payMoney);
            mTvPayMoney.setVisibility(View.VISIBLE);
        }
        requestPassword();
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void show() {
        mTvPayMoney.setVisibility(View.GONE);
        mTvPayType.setVisibility(View.GONE);
        requestPassword();
        super.show();
    }

    @Override
    public void onVerified(int bizType, int flag) {
        // Results for any other bizType are ignored.
        if (bizType == 2) {
            if (flag == 1) {
                if (listener != null) {
                    // The hash is computed again from the current entry before the entry is
                    // cleared.
                    listener.onPasswordConfirmed(CipherUtils.md5(mVpPassword.getPassword()));
                }
                dismiss();
                // The clear is posted to the view's queue, so it runs on a later pass of the UI
                // loop after the listener has the hash and dismiss has been called.
                mVpPassword.post(new Runnable() {
                    @Override
                    public void run() {
                        mVpPassword.clearPassword();
                    }
                });
            } else {
                IconTextToast.create(getContext(), "\u5bc6\u7801\u8f93\u5165\u9519\u8bef", Toast.LENGTH_SHORT, 1).show();
                // On a wrong entry the sheet stays open and the digits are cleared for another
                // try.
                mVpPassword.post(new Runnable() {
                    @Override
                    public void run() {
                        mVpPassword.clearPassword();
                    }
                });
            }
        }
    }

    @Override
    public void onSecurityStatus(int bizType, int securityType, int setup, int exist) {
        // Any setup value other than 1 opens the alert. The positive button launches the setup
        // screen with false and this dialog's bizType, and the negative button dismisses this
        // sheet.
        if (setup != 1) {
            AlertDialogHelper
                    .createTwoButtonDialog(activityRef.get(), "\u672a\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PayPasswordSetActivity.launch(activityRef.get(), false, PayPasswordDialog.this.bizType);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    }).showDialog();
        }
    }

    public interface OnPasswordConfirmListener {
        void onPasswordConfirmed(String encodedPassword);
    }
}
