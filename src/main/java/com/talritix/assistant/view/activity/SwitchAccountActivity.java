package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import api.core.SwitchAccountApi;
import api.core.SwitchSelfApi;
import assistant.common.conf.SharedPrefsHelper;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.event.EventGlobalInfoChange;
import com.talritix.assistant.presenter.login.SwitchAccountPresenter;
import com.talritix.assistant.presenter.login.SwitchSelfPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.EditCancelText;
import com.talritix.rxbus.RxBus;

/**
 * 切换账号 (home "切换账号", permission switch_account): works as another company account of the user by its
 * company id, or goes back to the account that logged in. The switched company is kept where the profile reads it.
 */
public class SwitchAccountActivity extends BaseActivity implements SwitchAccountApi.Listener {

    private EditCancelText mEctCompanyId;
    private TextView mTvCurrent;
    private SwitchAccountApi.Done switchPresenter;
    private SwitchSelfApi.Done selfPresenter;
    private String companyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_account);
        initAppBar("切换账号", true);
        mEctCompanyId = (EditCancelText) findViewById(R.id.ect_company_id);
        mTvCurrent = (TextView) findViewById(R.id.tv_current);
        switchPresenter = new SwitchAccountPresenter(this);
        selfPresenter = new SwitchSelfPresenter(new SwitchSelfApi.Listener() {
            @Override
            public void onFailure(String msg) {
                dismissProgressDialog();
                showTips(msg);
            }

            @Override
            public void onComplete() {
                saveSwitched("");
            }
        });
        findViewById(R.id.tv_switch).setOnClickListener(this::clickSwitch);
        findViewById(R.id.tv_switch_back).setOnClickListener(v -> {
            showProgressDialog("切换账号中...");
            selfPresenter.onSuccess();
        });
        showCurrent();
    }

    private void clickSwitch(View v) {
        companyId = mEctCompanyId.getText().toString().trim();
        if (TextUtils.isEmpty(companyId)) {
            showTips("请输入公司ID");
            return;
        }
        showProgressDialog("切换账号中...");
        switchPresenter.onSuccess(companyId);
    }

    private void showCurrent() {
        String current = SharedPrefsHelper.getScopedString("152e071200d0435c", "ass_switch_account_company_id", "");
        mTvCurrent.setText(TextUtils.isEmpty(current) ? "当前：本账号" : "当前：" + current);
        findViewById(R.id.tv_switch_back).setVisibility(TextUtils.isEmpty(current) ? View.GONE : View.VISIBLE);
    }

    private void saveSwitched(String id) {
        dismissProgressDialog();
        SharedPrefsHelper.putString("152e071200d0435c", "ass_switch_account_company_id", id);
        SharedPrefsHelper.putString("152e071200d0435c", "ass_switch_account_cur_company_name", id);
        RxBus.getDefault().post(new EventGlobalInfoChange());
        showTips("切换成功");
        showCurrent();
    }

    @Override
    public void onFailure(String msg) {
        dismissProgressDialog();
        showTips(msg);
    }

    @Override
    public void onComplete() {
        saveSwitched(companyId);
    }
}
