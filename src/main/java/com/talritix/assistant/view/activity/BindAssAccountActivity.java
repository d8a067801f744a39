/*
 * Collects a company id, account and password for a TMS account, checks them and hands them to a
 * TmsBindApi.TmsBindCallback presenter created in onCreate. The presenter answers through the
 * TmsBindListener methods: a failure shows its error message as a tip, and a success opens a
 * dialog offering to log in again. Choosing 确认 only calls AppUtils.reLogin, while 取消 stores the
 * entered values and the response data, posts an RxBusEvenBindTms event and closes the screen.
 * ButterKnife has to bind the three input fields before next or the dialog can read them.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AppUtils;

import api.web.TmsBindApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.model.entity.user.RxBusEvenBindTms;
import com.talritix.assistant.presenter.user.UserInfoUpdatePresenter;
import com.talritix.assistant.utility.SessionStore;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.CipherUtils;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;

/**
 * 绑定TMS账号
 */
public class BindAssAccountActivity extends BaseActivity implements TmsBindApi.TmsBindListener {

    @BindView(R2.id.ect_account)
    EditCancelText mEctAccount;
    @BindView(R2.id.ect_id)
    EditCancelText mEctId;
    @BindView(R2.id.ect_password)
    EditCancelText mEctPassword;

    /**
     * Null until onCreate assigns it, so next must not run before onCreate.
     */
    private TmsBindApi.TmsBindCallback presenter;

    /**
     * 检查数据
     */
    private boolean checkInput() {

        // Fields are checked in the order id, account, password; the first empty one shows its own
        // tip and stops the check, and because of trim a field holding only spaces counts as
        // empty.
        if (TextUtils.isEmpty(mEctId.getText().toString().trim())) {
            showTips("请输入公司id");
            return false;
        }
        if (TextUtils.isEmpty(mEctAccount.getText().toString().trim())) {
            showTips("请输入账号");
            return false;
        }
        if (TextUtils.isEmpty(mEctPassword.getText().toString().trim())) {
            showTips("请输入密码");
            return false;
        }

        return true;
    }

    /**
     * 重新登录
     */
    private static void onReloginConfirm(DialogInterface dialogInterface, int i) {
        // Matches the dialog click signature so it can be passed as a method reference; both
        // arguments are ignored.
        AppUtils.reLogin();
    }

    /**
     * 存储TMS账号信息
     */
    private void saveTmsAccount(ApiResponse apiResponse, DialogInterface dialogInterface, int i) {
        // Uses the same trimming as next, so the stored id and account equal the values sent to
        // the presenter as long as the fields were not changed in between.
        SharedPrefsHelper.putString("1573e260ed0dd611", "company_id", mEctId.getText().toString().trim());
        SharedPrefsHelper.putString("1573e260ed0dd611", "73d2c0053ae0e3d4", mEctAccount.getText().toString().trim());
        // Only the CipherUtils.md5 result of the trimmed password is stored, the same value next
        // sent to the presenter.
        SharedPrefsHelper.putString("1573e260ed0dd611", "7ea66ed886cd445d", CipherUtils.md5(mEctPassword.getText().toString().trim()));
        SessionStore.saveLoginInfo(apiResponse.getData());
        RxBus.getDefault().post(new RxBusEvenBindTms());
        // The screen closes only after the preferences, the login info and the event are all
        // written.
        finish();
    }

    /**
     * 跳转
     */
    public static void launch(Activity from) {

        Bundle bundle = new Bundle();
        Intent intent = new Intent(from, BindAssAccountActivity.class);
        // An empty bundle is attached under "default_bundle_key"; onCreate here reads nothing from
        // the intent.
        intent.putExtra("default_bundle_key", bundle);
        from.startActivity(intent);
    }

    @Override
    public void showRebindDialog(ApiResponse apiResponse) {

        // Storing the account happens only in the negative-button path; the positive path does
        // nothing but call AppUtils.reLogin.
        AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(this)
                .setTitle("提示")
                .setMessage("已绑定TMS账号，请重新登录以生效更多TMS功能，是否现在重新登录?")
                .setPositiveButton("确认", BindAssAccountActivity::onReloginConfirm)
                .setNegativeButton("取消", (dialogInterface, i) -> {

                    saveTmsAccount(apiResponse, dialogInterface, i);
                });

        AppDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showBindError(ApiResponse apiResponse) {

        showTips(apiResponse.getErrMsg());
    }

    @OnClick(R2.id.tv_next)
    void next() {
        // 检查输入值
        if (this.checkInput()) {

            // Sends the trimmed id and account and the CipherUtils.md5 result of the trimmed
            // password; the reply arrives later through showRebindDialog or showBindError.
            presenter.onTmsBound(mEctId.getText().toString().trim(), mEctAccount.getText().toString().trim(), CipherUtils.md5(mEctPassword.getText().toString().trim()));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ass_account);
        ButterKnife.bind(this);
        // The title's placeholder becomes 物流 when AppUtils.isTestEnvironment is true and 哥伦布
        // otherwise.
        initAppBar(String.format("绑定%s账号", AppUtils.isTestEnvironment() ?
                "物流" : "哥伦布"), true);

        // The activity passes itself as the listener, which is how the presenter's results come
        // back to showRebindDialog and showBindError.
        presenter = new UserInfoUpdatePresenter(this);
    }

}
