/*
 * Drives a transfer form in which the user picks a payee through a shared search dialog, enters an
 * amount, optionally picks pay and receive lines, and confirms with a payment password before the
 * transfer request goes out. A refresh loads account info (balance, line-settlement flags and pay
 * lines) through a presenter, and that info decides which line rows are visible. The queryType
 * field records which of four pickers opened the dialog, so both dialog listeners and the
 * suggestion callback branch on it. Filtered results sit in filteredLines or accountItems in step
 * with displayItems, so a clicked position indexes the entry that was shown.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.model.entity.account.AccountTransInfo;
import com.talritix.assistant.model.entity.account.LineListBean;
import com.talritix.assistant.presenter.account.LineListPresenter;
import com.talritix.assistant.presenter.account.TransInfoPresenter;
import com.talritix.assistant.presenter.account.TransListPresenter;
import com.talritix.assistant.presenter.account.TransferPresenter;
import com.talritix.assistant.view.widget.SugLayout;
import com.talritix.assistant.view.widget.dialog.PayPasswordDialog;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.SearchSelectDialog;

import java.util.ArrayList;
import java.util.List;

import trade.api.LineAccountApi;
import trade.api.TransferApi;
import trade.api.TransferInfoApi;
import trade.api.TransferSuggestApi;

public class AccountTransferActivity extends RefreshActivity implements TransferInfoApi.Listener,
        TransferSuggestApi.Listener, TransferApi.Listener, LineAccountApi.Listener {

    /**
     * Bundle key under which start() stores the user type and onCreate reads it back.
     */
    private static final String USER_TYPE = "userType";
    @BindView(R2.id.view_net)
    SugLayout mViewNet;
    @BindView(R2.id.btn_commit)
    TextView mBtnCommit;
    @BindView(R2.id.view_account)
    SugLayout mViewAccount;
    @BindView(R2.id.et_money)
    EditText mEtMoney;
    @BindView(R2.id.ll_route_pay)
    LinearLayout mLlRoutePay;
    @BindView(R2.id.view_route_pay)
    SugLayout mViewRoutePay;
    @BindView(R2.id.ll_route_receive)
    LinearLayout mLlRouteReceive;
    @BindView(R2.id.view_route_receive)
    SugLayout mViewRouteReceive;
    /**
     * Read from the launch bundle and sent as a string with refresh and transfer requests; 1 is
     * the only value for which the pay-line row can appear and the pay-line checks apply.
     */
    private int userType;
    private TransferInfoApi.Callback2 accountPresenter;
    private TransferSuggestApi.Callback2 linePresenter;
    private TransferApi.Callback2 transferPresenter;
    private LineAccountApi.Callback2 lineListPresenter;

    private PayPasswordDialog payPasswordDialog;

    /**
     * Parsed from transInfo.balance in onTransferInfo; it is the upper bound for the amount
     * checked on commit.
     */
    private double balance;
    /**
     * Null until onTransferInfo runs; the item listener and the commit checks read its flags.
     */
    private AccountTransInfo transInfo;
    private AccountTransInfo.AccountListBean selectedAccount;//收款方

    public List<LineListBean> lineList;
    /**
     * Receive lines for the chosen payee, filled by onLineListLoaded and reset to null whenever a
     * new payee is picked, so an older payee's lines are never searched.
     */
    private List<LineListBean> receiveLineList;
    /**
     * Kept as text and parsed when needed; stays "0" until a pay line is picked.
     */
    private String payLineBalance = "0";
    /**
     * Line ids sent with the transfer; empty while no line is chosen.
     */
    private String receiveLineId = "";
    private String payLineId = "";

    /**
     * True only when account info has line settlement on and the picked payee's isDist is "1"; a
     * receive line is then required before commit.
     */
    private boolean routeSettleEnabled;

    private SearchSelectDialog searchDialog;
    /**
     * Labels shown in the dialog; entry i matches filteredLines or accountItems at i, depending on
     * queryType.
     */
    private List<String> displayItems;
    private List<AccountTransInfo.AccountListBean> accountItems = new ArrayList<>();
    private List<LineListBean> filteredLines;

    /**
     * 1 pay line, 2 payee name, 3 payee account, 4 receive line; -1 until a picker opens and
     * matches no case, so the listeners do nothing.
     */
    private int queryType = -1;

    /**
     * Line pickers filter locally and refresh the dialog at once; payee pickers ask the presenter,
     * and the list arrives later in onTransferSuggest.
     */
    private SearchSelectDialog.OnSearchTextListener searchConfirmListener = new SearchSelectDialog.OnSearchTextListener() {
        @Override
        public void onSearchText(String keyword) {
            switch (queryType) {
                case 1: {
                    fillLineList(keyword, lineList);

                    searchDialog.setItems(displayItems);
                    break;
                }
                case 2: {
                    // Name and account searches send the same keyword query; only the dialog hint
                    // differs.
                    linePresenter.onResult(keyword);
                    break;
                }
                case 3: {
                    linePresenter.onResult(keyword);
                    break;
                }
                case 4: {
                    fillLineList(keyword, receiveLineList);

                    searchDialog.setItems(displayItems);
                    break;
                }
            }
        }
    };

    /**
     * The bounds checks drop clicks on positions that are no longer in the current result list.
     */
    private SearchSelectDialog.OnItemClickListener searchItemListener = new SearchSelectDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object item) {
            switch (queryType) {
                case 1: {
                    if (filteredLines == null || (position >= filteredLines.size())) {
                        return;
                    }

                    mViewRoutePay.setRightText(filteredLines.get(position).lineName);
                    payLineBalance = filteredLines.get(position).balance;
                    payLineId = filteredLines.get(position).lineId;

                    // The hint shows the smaller of account and line balance, e.g. account "500"
                    // and line "120" give 120.0, printed as "120.0".
                    double balance = Math.min(Double.valueOf(transInfo.balance), Double.valueOf(payLineBalance));
                    String hint = String.format("可转账金额%s元", balance);
                    mEtMoney.setHint(hint);
                    break;
                }
                case 2:
                case 3: {
                    if (accountItems == null || (position >= accountItems.size())) {
                        return;
                    }

                    selectedAccount = accountItems.get(position);
                    mViewNet.setRightText(selectedAccount.accountName);
                    mViewAccount.setRightText(selectedAccount.accountNo);

                    // The receive-line row is shown and the payee's lines are fetched only when
                    // both flags are "1"; otherwise the row is hidden and no line is required.
                    if (TextUtils.equals("1", transInfo.openLineSettle)
                            && TextUtils.equals("1", selectedAccount.isDist)) {
                        routeSettleEnabled = true;
                        mLlRouteReceive.setVisibility(View.VISIBLE);
                        lineListPresenter.onResult(selectedAccount.id);
                    } else {
                        mLlRouteReceive.setVisibility(View.GONE);
                        routeSettleEnabled = false;
                    }

                    // Any receive line chosen earlier belonged to the previous payee, so it is
                    // cleared in either branch.
                    receiveLineList = null;
                    mViewRouteReceive.setRightText("");
                    receiveLineId = "";
                    break;
                }
                case 4: {
                    if (filteredLines == null || (position >= filteredLines.size())) {
                        return;
                    }

                    mViewRouteReceive.setRightText(filteredLines.get(position).lineName);
                    receiveLineId = filteredLines.get(position).lineId;
                    break;
                }
            }
        }
    };

    /**
     * Rebuilds filteredLines and displayItems together, at most 10 entries. An empty keyword takes
     * the first ten lines; otherwise the whole list is scanned and the first ten names containing
     * the keyword are kept, e.g. 25 lines with 3 matches give 3 entries. A null source leaves both
     * lists empty.
     */
    private void fillLineList(String keyword, List<LineListBean> srcList) {
        filteredLines.clear();
        displayItems.clear();

        if (srcList == null) {
            return;
        }

        if (TextUtils.isEmpty(keyword)) {
            int max = srcList.size() > 10 ? 10 : srcList.size();
            for (int i = 0; i < max; i++) {
                filteredLines.add(srcList.get(i));
                displayItems.add(String.format("线路：%s，余额：%s元",
                        srcList.get(i).lineName, srcList.get(i).balance));
            }
        } else {
            int max = srcList.size() > 10 ? 10 : srcList.size();
            int cnt = 0;
            for (int i = 0; (i < srcList.size()) && (cnt < max); i++) {
                if (srcList.get(i).lineName.contains(keyword)) {
                    filteredLines.add(srcList.get(i));
                    displayItems.add(String.format("线路：%s，余额：%s元",
                            srcList.get(i).lineName, srcList.get(i).balance));
                    cnt++;
                }
            }
        }
    }

    /**
     * Puts the user type into a Bundle that is passed under the extra key "default_bundle_key".
     */
    public static void start(Context context, int userType) {
        Bundle b = new Bundle();
        b.putInt(USER_TYPE, userType);
        Intent intent = new Intent(context, AccountTransferActivity.class);
        intent.putExtra("default_bundle_key", b);
        context.startActivity(intent);
    }

    /**
     * Configures bound views, so it must run after ButterKnife.bind; the result lists are created
     * here before any listener can fill them.
     */
    private void init() {
        initAppBar("转账", true);

        displayItems = new ArrayList<>();
        accountItems = new ArrayList<>();
        filteredLines = new ArrayList<>();

        // Each presenter gets this activity as its listener; its results come back through the
        // callback methods below.
        accountPresenter = new TransInfoPresenter(this);
        linePresenter = new TransListPresenter(this);
        transferPresenter = new TransferPresenter(this);
        lineListPresenter = new LineListPresenter(this);

        searchDialog = new SearchSelectDialog().setContext(this)
                .setOnSearchTextListener(searchConfirmListener)
                .setOnItemClickListener(searchItemListener);

        mViewNet.setLeftText("收款名称");
        mViewNet.setHint("请输入");

        mViewAccount.setLeftText("收款账号");
        mViewAccount.setHint("请输入");

        payPasswordDialog = new PayPasswordDialog(this, userType);
        // Sends the selected payee, the amount text, the password, the user type and both line
        // ids; the dialog is only shown after the commit checks pass, so selectedAccount is set
        // here.
        payPasswordDialog.setConfirmListener(new PayPasswordDialog.OnPasswordConfirmListener() {
            @Override
            public void onPasswordConfirmed(String pwd) {
                showProgressDialog("提交中...");
                transferPresenter.onResult(selectedAccount.id, selectedAccount.userType,
                        mEtMoney.getText().toString(), pwd, userType + "", receiveLineId, payLineId);
            }
        });

        mViewRoutePay.setLeftText("付款线路");
        mViewRoutePay.setHint("请输入");
        mViewRouteReceive.setLeftText("收款线路");
        mViewRouteReceive.setHint("请输入");
    }

    /**
     * The pay-line row is shown only when settlement is "1", userType is 1 and the account's
     * isDist is "1". The receive row is always hidden here and shown later only by a payee choice.
     */
    private void updateRouteVisibility() {
        if (TextUtils.equals("1", transInfo.openLineSettle)) {
            if (userType == 1) {
                if (TextUtils.equals("1", transInfo.isDist)) {
                    mLlRoutePay.setVisibility(View.VISIBLE);
                } else {
                    mLlRoutePay.setVisibility(View.GONE);
                }
                mLlRouteReceive.setVisibility(View.GONE);
            } else {
                mLlRoutePay.setVisibility(View.GONE);
                mLlRouteReceive.setVisibility(View.GONE);
            }
        } else {
            mLlRoutePay.setVisibility(View.GONE);
            mLlRouteReceive.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.assistant_activity_account_transfer);
        ButterKnife.bind(this);
        // Read before init(), which passes userType to the password dialog.
        userType = getBundle().getInt(USER_TYPE);

        init();
        resetState();
    }

    /**
     * Runs the checks in order; the first that fails shows a tip and stops, and the password
     * dialog opens only when all pass.
     */
    @OnClick(R2.id.btn_commit)
    public void onViewClicked() {
        if (null == selectedAccount) {
            showTips("请选择收款账号");
            return;
        }

        // Rejects payee text that no longer matches the picked account, e.g. after the fields were
        // edited by hand, and clears both fields.
        if (!TextUtils.equals(selectedAccount.accountName, mViewNet.getRightText()) ||
                !TextUtils.equals(selectedAccount.accountNo, mViewAccount.getRightText())) {
            showTips("填写的收款账号无效，请选择收款账号");
            mViewNet.setRightText("");
            mViewAccount.setRightText("");
            return;
        }

        double chargeMoney = NumberUtil.parseDouble(mEtMoney.getText().toString());
        // Amounts below one cent fail, e.g. 0.005; amounts above the loaded balance fail next.
        if (chargeMoney < 0.01) {
            showTips("输入的转账金额无效，请重新输入");
            mEtMoney.setText("");
            return;
        }
        if (chargeMoney > balance) {
            showTips("账户余额不足，请修改账户转账金额");
            mEtMoney.setText("");
            return;
        }

        // Same condition that shows the pay-line row, so a pay line is required exactly when that
        // row is visible.
        if (userType == 1
                && TextUtils.equals("1", transInfo.isDist)
                && TextUtils.equals("1", transInfo.openLineSettle)) {

            if (TextUtils.isEmpty(mViewRoutePay.getRightText())) {
                showTips("请选择付款线路!");
                return;
            }

            // The amount may not exceed the balance of the chosen line either.
            if (chargeMoney > Double.valueOf(payLineBalance)) {
                showTips("转账金额大于线路余额!");
                return;
            }
        }

        if (routeSettleEnabled) {
            if (TextUtils.isEmpty(mViewRouteReceive.getRightText())) {
                showTips("请选择收款线路!");
                return;
            }
        }

        // Shows the dialog only when it is not already up, so repeated taps don't stack it.
        if (null != payPasswordDialog && !payPasswordDialog.isShowing()) {
            payPasswordDialog.show();
        }
    }

    @Override
    protected void onPause() {
        // The password dialog is closed whenever the screen pauses.
        if (null != payPasswordDialog && payPasswordDialog.isShowing()) {
            payPasswordDialog.dismiss();
        }

        super.onPause();
    }

    /**
     * Stores the info, sets the amount hint and numeric balance, takes the pay-line list and sets
     * row visibility, then turns refresh off.
     */
    @Override
    public void onTransferInfo(AccountTransInfo transList) {
        transInfo = transList;

        String hint = String.format("可转账金额%s元", transInfo.balance);
        mEtMoney.setHint(hint);
        balance = NumberUtil.parseDouble(transInfo.balance);
        lineList = transInfo.lineList;

        updateRouteVisibility();

        setEmptyVisible(true);
        setRefreshEnable(false);
    }

    @Override
    public void onRefreshRequested() {
        // Loads account info for the current user type, sent as a string.
        accountPresenter.onResult(userType + "");
    }

    @Override
    public void onTransferSuggest(AccountTransInfo sugList) {
        switch (queryType) {
            case 2:
            case 3: {
                accountItems.clear();
                displayItems.clear();

                if (sugList != null && sugList.accountList != null) {
                    accountItems.addAll(sugList.accountList);
                }

                for (AccountTransInfo.AccountListBean item : accountItems) {
                    displayItems.add(String.format("收款名称:%s，收款账号:%s",
                            item.accountName, item.accountNo));
                }

                searchDialog.setItems(displayItems);
                break;
            }
        }
    }

    @Override
    public void onTransferFailed(ApiResponse error) {
        dismissProgressDialog();
        showTips(error.getErrMsg());
        finish();
    }

    @Override
    public void onSuccess(ApiResponse ret) {
        dismissProgressDialog();
        showTips(ret.getErrMsg());
    }

    @Override
    public void onFailure(ApiResponse error) {
        showTips(error.getErrMsg());
    }

    @Override
    public void onLineListLoaded(List<LineListBean> lineList) {
        receiveLineList = lineList;
    }

    @Override
    public void onTransferInfoError(String message) {
        setEmptyVisible(false);
        showTips(message);
    }

    @Override
    public void onMessage(String message) {
        showTips(message);
    }

    /**
     * Each picker sets queryType before showing the dialog so the shared listeners branch
     * correctly.
     */
    @OnClick(R2.id.view_net)
    public void onMViewNetClicked() {
        queryType = 2;
        searchDialog.setHint("请输入收款名称").show(getFragmentManager(), "1");
    }

    @OnClick(R2.id.view_account)
    public void onMViewAccountClicked() {
        queryType = 3;
        searchDialog.setHint("请输入收款账号").show(getFragmentManager(), "1");
    }

    @OnClick(R2.id.view_route_pay)
    public void onMViewRoutePayClicked() {
        queryType = 1;
        searchDialog.setHint("请输入付款线路").show(getFragmentManager(), "1");
    }

    @OnClick(R2.id.view_route_receive)
    public void onMViewRouteReceiveClicked() {
        queryType = 4;
        searchDialog.setHint("请输入收款线路").show(getFragmentManager(), "1");
    }

}
