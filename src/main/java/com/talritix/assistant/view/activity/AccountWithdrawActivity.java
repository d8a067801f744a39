/*
 * Runs a withdrawal request screen. A refresh asks infoPresenter for withdrawal info, and the
 * reply fills in the first bound card, the balance and the pay-date text. When userType is 1 and
 * both openLineSettle and isDist are "1", it also shows a payment-route picker, and the chosen
 * route caps availableBalance. Each edit of the amount field trims it to two decimals and asks
 * feePresenter for a fee. Commit runs validateAndConfirm, whose pay-password dialog ends in
 * submitWithdraw: it submits, or opens the add-card screen when canSubmit is false. Card choices
 * arrive as RxBus CardListBean events, registered in init and unregistered in onDestroy.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.account.LineListBean;
import com.talritix.assistant.model.entity.account.WithdrawInfo;
import com.talritix.assistant.presenter.account.AccountCreatePresenter;
import com.talritix.assistant.presenter.account.AccountFeePresenter;
import com.talritix.assistant.presenter.account.AccountStatusPresenter;
import com.talritix.assistant.view.widget.SugLayout;
import com.talritix.assistant.view.widget.dialog.PayPasswordDialog;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.rxbus.RxBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import trade.api.CalculateFeeApi;
import trade.api.WithdrawApi;
import trade.api.WithdrawInfoApi;

import com.talritix.assistant.R;

/**
 * 提现申请.
 */
public class AccountWithdrawActivity extends RefreshActivity implements WithdrawInfoApi.Listener, WithdrawApi.Listener, CalculateFeeApi.Listener {

    @BindView(2764)
    Button btnCommit;
    @BindView(3638)
    ImageView ivBank;
    @BindView(3887)
    LinearLayout llBankcard;
    @BindView(4152)
    LinearLayout llRoute;
    /**
     * Holds the typed withdrawal amount; validateAndConfirm reads and parses its trimmed text.
     */
    @BindView(6039)
    EditText withdrawAccount;
    @BindView(5065)
    TextView tvBankName;
    @BindView(5068)
    TextView tvBankcardNum;
    @BindView(5828)
    TextView tvTransBankcard;
    @BindView(5904)
    TextView tvWithdrawAmount;
    @BindView(5905)
    TextView tvWithdrawLimit;
    @BindView(5529)
    TextView tvPayDateDesc;
    @BindView(5997)
    SugLayout mViewRoute;

    /**
     * Both presenters are built with this activity as their listener, so their results come back
     * through the Listener callbacks below.
     */
    private WithdrawInfoApi.Callback2 infoPresenter;
    private WithdrawApi.Callback2 submitPresenter;

    /**
     * Set only in onWithdrawInfoFailed and stays null until then; the click handlers and
     * validateAndConfirm read its fields directly.
     */
    private WithdrawInfo withdrawInfo;

    /**
     * Copy of withdrawInfo.getBalance() made by showWithdrawInfo; validateAndConfirm rejects
     * amounts above it.
     */
    private Double balance;
    /**
     * Empty means no card is chosen, and validateAndConfirm refuses to continue; showBankCard sets
     * it.
     */
    private String bankCardId = "";
    /**
     * First the trimmed input, then rewritten with two decimals before the password dialog opens,
     * e.g. "12.5" becomes "12.50".
     */
    private String amount = "";
    private String remark = "";
    /**
     * Overwritten by readArguments, where Bundle.getInt gives 0 if the "userType" key is absent.
     */
    private int userType = 1;

    private boolean virAccount;
    private PayPasswordDialog payPasswordDialog;
    private RxBus.OnEventListener cardListener;
    private String userName;
    private boolean hasAddBankCardPermission;
    /**
     * submitWithdraw reads this flag to choose between submitting and opening the add-card screen,
     * because both paths share one password dialog.
     */
    private boolean canSubmit;//点击选择银行卡或者确定按钮时 判断是否有银行卡 有才可进行提交 没有则无法提交
    private AccountFeePresenter feePresenter;

    private SearchSelectDialog routeDialog;
    /**
     * Parallel to list: entry i labels list.get(i), and onRouteSelected relies on that to map a
     * clicked position back to a route.
     */
    private List<String> lineNames;
    /**
     * Full route list taken from the info response; filterLines searches it.
     */
    public List<LineListBean> lineList;
    private List<LineListBean> list;
    /**
     * Selected route; validateAndConfirm puts in an empty LineListBean when none is chosen, so
     * submitWithdraw can always read line.lineId.
     */
    private LineListBean line;
    /**
     * Balance shown and offered as withdrawable: the full balance, or the lower of account and
     * route balance once a route is picked.
     */
    private String availableBalance;

    /**
     * Rebuilds list and lineNames with at most 10 routes. An empty query takes the first 10 in
     * order; otherwise routes whose name contains the query are kept, e.g. 3 matches out of 25
     * gives 3 entries. A null list returns before clearing, so earlier results stay.
     */
    private void filterLines(String lineName, List<LineListBean> list) {
        if (list == null) {
            return;
        }

        this.list.clear();
        lineNames.clear();

        if (TextUtils.isEmpty(lineName)) {
            int len = list.size() > 10 ? 10 : list.size();

            for (int i = 0; i < len; i++) {
                this.list.add(list.get(i));
                lineNames.add(String.format("线路：%s，余额：%s元", list.get(i).lineName, list.get(i).balance));
            }

        } else {

            int j = 0;
            // j counts matches, so the scan stops once 10 routes are found even if more would
            // match.
            for (int i = 0; i < list.size() && j < 10; i++) {
                if (list.get(i).lineName.contains(lineName)) {
                    this.list.add(list.get(i));
                    lineNames.add(String.format("线路：%s，余额：%s元", list.get(i).lineName, list.get(i).balance));
                    j++;
                }
            }
        }
    }

    /**
     * Setting canSubmit first makes a later password confirm submit rather than open the add-card
     * screen.
     */
    private void onCommitClick(View view) {
        canSubmit = true;
        validateAndConfirm();
    }

    private void onBankcardClick(View view) {
        // Opens card selection when cards exist or one is already chosen. Otherwise it clears
        // canSubmit, so the password dialog leads to the add-card screen, but only with
        // permission.
        if (withdrawInfo.cardList.size() > 0 || !TextUtils.isEmpty(bankCardId)) {
            AccountSelectBankCardActivity.start18(this, bankCardId, virAccount, hasAddBankCardPermission, userName, userType);
        } else {
            canSubmit = false;

            if (hasAddBankCardPermission) {
                payPasswordDialog.show();
            } else {
                showTips("您没有权限");
            }
        }
    }

    private void onAmountClick(View view) {
        AnalyticsUtils.trackEvent(this, "pacc_003");
        // In route mode it fills in the route-capped availableBalance; otherwise it fills in the
        // full account balance.
        if (userType == 1 && TextUtils.equals("1", withdrawInfo.openLineSettle) && TextUtils.equals("1", withdrawInfo.isDist)) {
            //线路结算
            //允许了数据分离权限
            withdrawAccount.setText(availableBalance + "");
        } else {
            withdrawAccount.setText(String.valueOf(withdrawInfo.getBalance()));
        }
    }

    /**
     * Receives the password from the dialog. On the commit path, validateAndConfirm has already
     * formatted amount and made line non-null.
     */
    private void submitWithdraw(String password) {
        if (canSubmit) {
            showProgressDialog("提交中...");
            submitPresenter.onResult(userType + "", bankCardId, amount, password, remark, virAccount, line.lineId);
        } else {
            AccountAddBankcardActivity.start(this, virAccount, userName, userType);
        }
    }

    /**
     * The RxBus listener is registered for CardListBean only, which is why this cast is made.
     */
    private void onCardSelected(Object object) {
        WithdrawInfo.CardListBean cardListBean = (WithdrawInfo.CardListBean) object;

        showBankCard(cardListBean);
    }

    @Override
    public void onRefreshRequested() {
        // Reloads withdrawal info; the result arrives in the WithdrawInfoApi callbacks.
        infoPresenter.onResult(userType + "", virAccount);
    }

    @Override
    public void onWithdrawInfoFailed(ApiResponse response) {
        // Parses the response data into withdrawInfo, keeps its lineList for route search, renders
        // it, then shows the empty view and turns off pull-to-refresh.
        withdrawInfo = WithdrawInfo.objectFromData(response.getData());

        lineList = withdrawInfo.lineList;

        showWithdrawInfo();

        setEmptyVisible(true);

        setRefreshEnable(false);
    }

    @Override
    public void onWithdrawInfoLoaded(ApiResponse response) {
        // Hides the empty view and shows the response message without re-rendering any data.
        setEmptyVisible(false);

        showTips(response.getErrMsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Dismisses the progress dialog and shows the server message; the screen stays open.
        dismissProgressDialog();

        showTips(response.getErrMsg());
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Closes the password and progress dialogs, shows the error as a long toast and finishes
        // the activity.
        payPasswordDialog.dismiss();

        dismissProgressDialog();

        Toast.makeText(this, response.getErrMsg(), Toast.LENGTH_LONG).show();

        finish();
    }

    @Override
    public void onStatusChanged(String max, String date) {
        // Replaces the limit text set elsewhere with max, and the pay-date text with date.
        tvWithdrawLimit.setText(max);
        tvPayDateDesc.setText(date);
    }

    @Override
    public void onMessage(String msg) {
        showTips(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setHeaderResource(R.layout.account_f_header_bar);

        // Binding must come before init, which attaches listeners to the bound views;
        // readArguments must also come before init, because PayPasswordDialog is built with
        // userType.
        ButterKnife.bind(this);

        readArguments();

        init();

        resetState();
    }

    @Override
    protected void onDestroy() {
        // Stops card events from reaching this activity once it is destroyed.
        RxBus.getDefault().unregister(cardListener);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Closes an open password dialog when the screen leaves the foreground.
        if (payPasswordDialog != null && payPasswordDialog.isShowing()) {
            payPasswordDialog.dismiss();
        }
        super.onPause();
    }

    private void init() {
        infoPresenter = new AccountStatusPresenter(this);
        submitPresenter = new AccountCreatePresenter(this);

        feePresenter = new AccountFeePresenter(this);

        initAppBar("提现申请", true);

        // Created before any route search, because filterLines clears both lists without a null
        // check.
        lineNames = new ArrayList<>();
        list = new ArrayList<>();

        btnCommit.setOnClickListener(this::onCommitClick);
        llBankcard.setOnClickListener(this::onBankcardClick);
        tvWithdrawAmount.setOnClickListener(this::onAmountClick);

        withdrawAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only for non-virtual accounts with text. Empty text, or a virtual account,
                // only restores the withdrawable-balance label.
                if (!TextUtils.isEmpty(s.toString()) && !virAccount) {
                    String inputAmount = withdrawAccount.getText().toString().trim();
                    int index = inputAmount.indexOf(".");

                    // keep at most two decimal places
                    if (index >= 0 && index < inputAmount.length() - 3) {
                        withdrawAccount.setText(inputAmount.substring(0, index + 3 > inputAmount.length() ? inputAmount.length() : index + 3));
                        // setText resets the cursor, so it is moved back to the end.
                        withdrawAccount.setSelection(withdrawAccount.length());
                    }

                    // Asks for a fee on every qualifying edit, after the trim.
                    feePresenter.onResult(withdrawAccount.getText().toString().trim());
                } else {
                    tvWithdrawLimit.setText(String.format("可提现余额%s元", availableBalance));
                }
            }
        });

        // The confirm listener hands the entered password to submitWithdraw.
        payPasswordDialog = new PayPasswordDialog(this, userType);

        payPasswordDialog.setConfirmListener(this::submitWithdraw);

        cardListener = this::onCardSelected;

        // Only CardListBean events reach onCardSelected; cardListener is kept so onDestroy can
        // unregister the same instance.
        RxBus.getDefault().register(cardListener, WithdrawInfo.CardListBean.class);

        // Typing in the dialog filters routes through onRouteSearch; tapping an item goes to
        // onRouteSelected.
        routeDialog = new SearchSelectDialog()
                .setContext(this)
                .setHint("请输入付款线路")
                .setOnSearchTextListener(this::onRouteSearch)
                .setOnItemClickListener(this::onRouteSelected);

        mViewRoute.setLeftText("付款线路");
        mViewRoute.setHint("请输入");

        mViewRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                routeDialog.show(getFragmentManager(), "route");
            }
        });
    }

    private void onRouteSearch(String lineName) {
        filterLines(lineName, lineList);

        // Shows the freshly filtered labels, which line up by index with list.
        routeDialog.setItems(lineNames);
    }

    private void onRouteSelected(int position, Object obj) {
        // position indexes the filtered list; the size check ignores positions outside it.
        if (list != null && list.size() > position) {
            line = list.get(position);
            mViewRoute.setRightText(line.lineName);
            // Keeps the lower balance, e.g. account 500.0 against route "320.50" gives "320.50";
            // account 100.0 against the same route gives "100.0".
            String currentBalance = withdrawInfo.getBalance() < NumberUtil.parseDouble(line.balance) ? String.valueOf(withdrawInfo.getBalance()) : line.balance;
            availableBalance = currentBalance;
            tvWithdrawLimit.setText(String.format("可提现余额%s元", currentBalance));
        }
    }

    /**
     * Keys must match those written by start.
     */
    private void readArguments() {
        Bundle bundle = getBundle();

        virAccount = bundle.getBoolean("isVirAccount", false);
        hasAddBankCardPermission = bundle.getBoolean("hasPermissionAddBankCard", false);

        userName = bundle.getString("name", "");
        userType = bundle.getInt("userType");
    }

    /**
     * Packs the options into a Bundle stored under "default_bundle_key" and launches this
     * activity.
     */
    public static void start(Activity activity, boolean isVirAccount, boolean hasAddBankCardPermission, String userName, int userType) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("isVirAccount", isVirAccount);
        bundle.putBoolean("hasPermissionAddBankCard", hasAddBankCardPermission);
        bundle.putString("name", userName);
        bundle.putInt("userType", userType);

        Intent intent = new Intent(activity, AccountWithdrawActivity.class);
        intent.putExtra("default_bundle_key", bundle);

        activity.startActivity(intent);
    }

    /**
     * Records the card id and shows its bank, fee text and last four digits, e.g. "6222021234"
     * shows as "尾号1234". Numbers of four digits or fewer are shown whole.
     */
    private void showBankCard(WithdrawInfo.CardListBean cardListBean) {
        bankCardId = cardListBean.id;
        tvBankName.setText(cardListBean.openBank);
        tvBankcardNum.setVisibility(View.VISIBLE);

        tvBankcardNum.setText(cardListBean.cardNum.length() > 4 ? "尾号" + cardListBean
                .cardNum.substring(cardListBean.cardNum.length() - 4) : "尾号" + cardListBean
                .cardNum);

        tvTransBankcard.setText(cardListBean.feeDesc);

        // Chooses the logo by exact bank-name match; any name not listed gets the generic logo.
        switch (cardListBean.openBank) {
            case "邮政储蓄银行":
            case "中国邮政储蓄银行":
            case "邮政储蓄":
                ivBank.setImageResource(R.mipmap.account_card_logo_postsavings);
                break;
            case "中信银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_citic);
                break;
            case "交通银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_bankcomm);
                break;
            case "农业银行":
            case "中国农业银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_cib);
                break;
            case "工商银行":
            case "中国工商银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_industrial);
                break;
            case "华夏银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_chinabank);
                break;
            case "中国银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_boc);
                break;
            case "招商银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_cmbchina);
                break;
            case "兴业银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_cib);
                break;
            case "平安银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_pingan);
                break;
            case "中国建设银行":
            case "建设银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_ccb);
                break;
            case "光大银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_ceb);
                break;
            case "恒丰银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_hengfengbank);
                break;
            case "广发银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_cgb);
                break;
            case "浙商银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_czb);
                break;
            case "浦发银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_spdb);
                break;
            case "中国民生银行":
            case "民生银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_cmbc);
                break;
            case "渤海银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_bohai);
                break;
            case "北京银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_bjbank);
                break;
            case "临商银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_linshang);
                break;
            case "上海银行":
                ivBank.setImageResource(R.mipmap.account_card_logo_shanghai);
                break;
            default:
                ivBank.setImageResource(R.mipmap.account_card_logo_other);
                break;
        }
    }

    /**
     * Auto-selects the first card if there is one. With no cards it shows a placeholder and leaves
     * bankCardId unchanged. It resets availableBalance to the full balance.
     */
    private void showWithdrawInfo() {
        if (withdrawInfo != null) {
            if (withdrawInfo.cardList.size() > 0) {
                showBankCard(withdrawInfo.cardList.get(0));
            } else {
                tvBankName.setText("未绑定银行卡");
                tvBankcardNum.setVisibility(View.INVISIBLE);
                tvTransBankcard.setText("添加银行卡");
            }

            availableBalance = String.valueOf(withdrawInfo.getBalance());
            tvWithdrawLimit.setText(String.format("可提现余额%f元", withdrawInfo.getBalance()));
            tvPayDateDesc.setText(withdrawInfo.payDateDesc);

            balance = withdrawInfo.getBalance();

            // Below 0.01 the commit button is disabled, and this method never enables it again.
            if (balance < 0.01) {
                btnCommit.setEnabled(false);
            }

            // The route row appears only when userType is 1 and both flags are "1"; the same test
            // gates route checks in validateAndConfirm.
            if (userType == 1 && TextUtils.equals("1", withdrawInfo.openLineSettle)) {
                //允许线路分离
                if (TextUtils.equals("1", withdrawInfo.isDist)) {
                    //允许了数据分离权限
                    llRoute.setVisibility(View.VISIBLE);
                } else {
                    llRoute.setVisibility(View.GONE);
                }
            } else {
                llRoute.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks in order: card, non-empty amount, at least 0.01, not above balance, then route and
     * route balance in route mode. The first failure shows a tip and returns without opening the
     * dialog.
     */
    private void validateAndConfirm() {
        amount = withdrawAccount.getText().toString().trim();

        if (TextUtils.isEmpty(bankCardId)) {

            showTips("请选择银行卡");

            return;
        }

        if (TextUtils.isEmpty(amount)) {

            showTips("请输入提现金额");

            return;
        }

        if (Double.valueOf(amount) < 0.01) {
            showTips("提现金额不能低于0.01元!");
            return;
        }

        if (Double.valueOf(amount) > balance) {
            showTips("提现金额大于余额!");
            return;
        }

        if (userType == 1 && TextUtils.equals("1", withdrawInfo.openLineSettle) && TextUtils.equals("1", withdrawInfo.isDist)) {
            if (line == null) {
                showTips("请选择线路!");
                return;
            }

            // A route's balance is checked only in route mode; other modes check only the account
            // balance.
            if (Double.valueOf(amount) > Double.valueOf(line.balance)) {
                showTips("提现金额大于线路余额!");
                return;
            }
        }

        if (line == null) {
            line = new LineListBean();
        }

        // Two-decimal formatting, e.g. 7 becomes "7.00", before amount is sent on submit.
        DecimalFormat format = new DecimalFormat("0.00");

        amount = format.format(Double.valueOf(amount));

        payPasswordDialog.show();
    }
}
