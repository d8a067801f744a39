/*
 * Shows one virtual account's balance figures and opens its settlement or trade records. The
 * account either arrives as a serialized extra or is fetched by company id through
 * AccountListPresenter, which reports back through onSuccess or onFailure on this activity. Both
 * paths end in init, which fills the text views and wires the buttons, so init may run only after
 * account is set.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.account.AccountListInfo;
import com.talritix.assistant.presenter.account.AccountListPresenter;
import com.talritix.library.app.BaseActivity;

import trade.api.VirAccountMgtApi;

import java.util.ArrayList;

public class AccountDetailActivity extends BaseActivity implements VirAccountMgtApi.Listener {

    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.tv_amount_receivable)
    TextView tvAmountReceivable;
    @BindView(R2.id.tv_amount_payable)
    TextView tvAmountPayable;
    @BindView(R2.id.tv_amount_lock)
    TextView tvAmountLock;
    @BindView(R2.id.tv_amount_alarm)
    TextView tvAmountAlarm;
    @BindView(R2.id.tv_withdraw_limit)
    TextView tvWithdrawLimit;
    @BindView(R2.id.btn_settle)
    Button btnSettle;
    @BindView(R2.id.btn_trade)
    Button btnTrade;

    /**
     * Set only when the screen was started by company id, and then used as the single id in the
     * account query.
     */
    private String companyId = "";

    AccountListInfo.DataBean account;

    /**
     * Ends the screen when neither an account nor a company id was passed in; one of the two is
     * enough to continue.
     */
    private void readArguments() {
        Bundle bundle = getBundle();
        account = (AccountListInfo.DataBean) bundle.getSerializable("data");
        companyId = bundle.getString("companyId");

        if (account == null && TextUtils.isEmpty(companyId)) {
            finish();
        }
    }

    /**
     * Both starters nest their bundle under the same extra key, each carrying one argument, so
     * readArguments finds at most one of "data" and "companyId".
     */
    public static void startWithAccount(Activity activity, AccountListInfo.DataBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        Intent intent = new Intent(activity, AccountDetailActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }
    public static void startWithCompanyId(Activity activity, String companyId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyId", companyId);
        Intent intent = new Intent(activity, AccountDetailActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    /**
     * Requires account to be non-null. Both buttons log an analytics event first and then open a
     * record screen filtered by the account's comId.
     */
    private void init() {
        resetTitle(account.comName);
        tvBalance.setText(account.balance);
        tvAmountReceivable.setText(account.amountReceivable);
        tvAmountPayable.setText(account.amountPayable);
        tvAmountLock.setText(account.lockAmount);
        tvAmountAlarm.setText(account.alarmAmount);
        tvWithdrawLimit.setText(account.withdrawLimit);

        btnSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(AccountDetailActivity.this, "accmgr_003");
                AccountSettleRecordActivity.start(AccountDetailActivity.this, 0, account.comId);
            }
        });
        btnTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(AccountDetailActivity.this, "accmgr_004");
                AccountTradeRecordActivity.start(AccountDetailActivity.this, "vir_com_tr_group", account.comId);
            }
        });
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // An empty result list is treated as no access and closes the screen; otherwise only the
        // first entry is shown.
        AccountListInfo info = AccountListInfo.objectFromData(response.getData());
        if (info.data.isEmpty()) {
            showTips("无权访问");
            finish();
        } else {
            account = info.data.get(0);
            init();
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Any request failure shows the server's message and closes the screen, since there is
        // nothing to display.
        showTips(response.getErrMsg());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_account_detail);
        ButterKnife.bind(this);
        this.initAppBar("", true);

        readArguments();

        // A null account means the screen was started by company id, so the detail is loaded
        // asynchronously with a one-element id list and an empty second list; init then runs from
        // onSuccess.
        if (account == null) {
            ArrayList<String> bdIds = new ArrayList<String>();
            bdIds.add(companyId);
            new AccountListPresenter(this).onResult(bdIds, new ArrayList<String>(), 1, 1);
        } else {
            init();
        }
    }
}
