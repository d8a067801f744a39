/*
 * Shows the wallet balance, split into a normal part and an ins part, and routes the user to
 * recharge or withdrawal. start packs the authentication status, admin flag, withdraw and add-bank
 * permissions, account name and a withdraw alert into a bundle. onCreate reads these back in
 * readBundle before init, which uses canWithdraw to style the withdraw button. Refresh requests
 * ask the presenter to load, and onSuccess fills the amounts from WalletBalanceInfo. A bus
 * listener for PayResult is registered in init and removed in onDestroy.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.pay.PayResult;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.model.entity.account.WalletBalanceInfo;
import com.talritix.assistant.presenter.account.RefundPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;

import trade.api.BalanceApi;

public class WalletBalanceActivity extends RefreshActivity implements BalanceApi.Listener {
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.btn_commit)
    Button btnCommit;
    @BindView(R2.id.normal_desc)
    TextView normalDesc;
    @BindView(R2.id.normal_amount)
    TextView normalAmount;
    @BindView(R2.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R2.id.ins_desc)
    TextView insDesc;
    @BindView(R2.id.ins_amount)
    TextView insAmount;

    private BalanceApi.Callback2 presenter;
    private WalletBalanceInfo balanceInfo;

    private RxBus.OnEventListener balanceListener;

    private boolean isFirstLaunch = true;

    /**
     * Status code kept as a string; onWithdrawClick acts on "0", "-10", "10" and "20".
     */
    private String authStatus;
    private boolean isAdmin;
    private String accountName = "";
    private boolean canWithdraw;
    private boolean canAddBank;

    /**
     * Shown in place of any withdrawal flow when canWithdraw is false.
     */
    private String withdrawAlert = "";

    /**
     * Without withdraw permission, only withdrawAlert is shown. Otherwise the status decides: "0"
     * or "-10" lets an admin go to authentication, which also closes this screen, while others are
     * told to contact the person in charge. "10" lets an admin view the submitted information,
     * "20" opens the withdrawal screen, and any other code does nothing. authStatus must not be
     * null here, since switching on a null String throws NullPointerException.
     */
    private void onWithdrawClick() {
        if (canWithdraw) {
            // 根据实名认证状态决定提现入口
            switch (authStatus) {
                case "0":
                case "-10":
                    if (isAdmin) {
                        AlertDialogHelper.createTwoButtonLabelDialog(
                                WalletBalanceActivity.this,
                                "为保证您的资金安全，请先进行实名认证",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        WalletAuthenticationActivity.start(WalletBalanceActivity.this);
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                }, "去认证", "取消").show();
                    } else {
                        AlertDialogHelper.createMessageDialog(
                                WalletBalanceActivity.this,
                                "为保证您的资金安全，请联系网点负责人进行实名认证").show();
                    }
                    break;
                case "10":
                    if (isAdmin) {
                        AlertDialogHelper.createTwoButtonLabelDialog(
                                WalletBalanceActivity.this,
                                "实名认证审核中，请耐心等待",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        WalletAuthentedActivity.start(WalletBalanceActivity.this);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                }, "查看认证信息", "取消").show();
                    } else {
                        AlertDialogHelper.createMessageDialog(
                                WalletBalanceActivity.this,
                                "实名认证审核中，请耐心等待").show();
                    }
                    break;
                case "20":
                    AccountWithdrawActivity.start(this, false, canAddBank, this.accountName, 1);
                    break;
            }
        } else {
            showTips(withdrawAlert);
        }
    }

    /**
     * Keys must match those written in start; absent booleans read as false and absent strings as
     * null.
     */
    private void readBundle() {
        Bundle bundle = getBundle();

        authStatus = bundle.getString("authStatus");
        isAdmin = bundle.getBoolean("isAdmin");
        canWithdraw = bundle.getBoolean("permissionWithdraw");
        canAddBank = bundle.getBoolean("permissionAddBank");
        accountName = bundle.getString("name");
        withdrawAlert = bundle.getString("withdrawAlert");
    }

    /**
     * Stores the bundle under the extra key default_bundle_key, and readBundle reads the same keys
     * back through getBundle.
     */
    public static void start(
            Activity activity,
            String authStatus,
            boolean isAdmin,
            boolean permissionWithdraw,
            boolean permissionAddBank,
            String name,
            String withdrawAlert) {
        Bundle bundle = new Bundle();

        bundle.putString("authStatus", authStatus);
        bundle.putString("name", name);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putBoolean("permissionWithdraw", permissionWithdraw);
        bundle.putBoolean("permissionAddBank", permissionAddBank);
        bundle.putString("withdrawAlert", withdrawAlert);

        Intent intent = new Intent(activity, WalletBalanceActivity.class);
        intent.putExtra("default_bundle_key", bundle);

        activity.startActivity(intent);
    }

    private void init() {
        initAppBar("余额", true);

        presenter = new RefundPresenter(this);

        btnCommit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is tracked even before any load; the tap then does nothing
                        // until balanceInfo exists, because recharge needs its rechargeInfos.
                        AnalyticsUtils.trackEvent(WalletBalanceActivity.this, "wallet_008");
                        if (balanceInfo == null) {
                            return;
                        }
                        WalletRechargeActivity.start(
                                WalletBalanceActivity.this, balanceInfo.rechargeInfos);
                    }
                });

        tvWithdraw.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onWithdrawClick();
                        AnalyticsUtils.trackEvent(WalletBalanceActivity.this, "wallet_010");
                    }
                });

        balanceListener =
                new RxBus.OnEventListener() {
                    @Override
                    public void onEvent(Object t) {
                        // The cast relies on the listener being registered only for PayResult; a
                        // failed payment shows nothing.
                        PayResult payResult = (PayResult) t;
                        if (payResult.isSuccess) {
                            showTips("充值成功");
                        }
                    }
                };

        // Depends on readBundle having already set canWithdraw. The button stays clickable either
        // way, and onWithdrawClick shows the alert when withdrawal is not allowed.
        if (canWithdraw) {
            tvWithdraw.setBackgroundResource(R.drawable.bg_withdraw_enabled);
            tvWithdraw.setTextColor(getResources().getColor(R.color.withdraw_text_enabled));
        } else {
            tvWithdraw.setBackgroundResource(R.drawable.bg_withdraw_disabled);
            tvWithdraw.setTextColor(getResources().getColor(R.color.text_disabled));
        }

        RxBus.getDefault().register(balanceListener, PayResult.class);
    }

    @Override
    public void onRefreshRequested() {
        // Each refresh asks the presenter to reload the balance.
        presenter.onResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readBundle must precede init because init reads canWithdraw, and isFirstLaunch is
        // cleared only after the first resetState.
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_wallet_balance);
        ButterKnife.bind(this);

        readBundle();
        init();
        resetState();
        this.isFirstLaunch = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the bus listener before the base class's teardown, so no PayResult is
        // handled by a destroyed screen.
        RxBus.getDefault().unregister(this.balanceListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once onCreate has cleared isFirstLaunch, every resume re-enables refresh and calls
        // resetState.
        if (!isFirstLaunch) {
            setRefreshEnable(true);
            resetState();
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Shows the server's error message and hides the content through setEmptyVisible(false).
        setEmptyVisible(false);
        showTips(response.getErrMsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // A null decode leaves every amount untouched and calls setEmptyVisible(false). Otherwise
        // both part amounts get a 元 suffix, so an amount of 12.50 shows as 12.50元.
        balanceInfo = WalletBalanceInfo.objectFromData(response.getData());

        if (balanceInfo != null) {
            tvMoney.setText(balanceInfo.balance);
            normalAmount.setText(balanceInfo.balanceNormal.amount + "元");
            normalDesc.setText(balanceInfo.balanceNormal.desc);
            insAmount.setText(balanceInfo.balanceIns.amount + "元");
            insDesc.setText(balanceInfo.balanceIns.desc);
            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
        }
    }
}
