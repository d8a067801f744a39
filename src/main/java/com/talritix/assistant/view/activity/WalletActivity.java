/*
 * Shows the wallet screen: a balance, a real-name authentication banner, a two-column grid of
 * entries and an options popup, each gated by per-account permission flags. A refresh asks the
 * charge presenter, built with this activity as its listener, for wallet info; onSuccess stores it
 * and asks the user presenter for permissions, whose callback parses them, sets the flags through
 * applyPermissions and redraws through refreshView. refreshView fills menuItems, which the adapter
 * copies and the grid click handler reads back by position, so both rely on the same list.
 * onCreate starts the first load and onResume reloads on each later return.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.account.AccountPermission;
import com.talritix.assistant.model.entity.account.WalletInfo;
import com.talritix.assistant.presenter.account.ChargePresenter;
import com.talritix.assistant.presenter.account.VirtualUserPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.menu.filter.FilterListPopup;
import com.talritix.library.widget.menu.filter.entity.MOption;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.talritix.assistant.R;

import trade.api.AccountInfoApi;
import trade.api.PermissionApi;

public class WalletActivity extends RefreshActivity implements AccountInfoApi.Listener{

    /**
     * These fields are assigned by WalletActivity_ViewBinding through resource id lookups and
     * nulled again by its unbind.
     */
    @BindView(3538)GridView gv;
    @BindView(5061)TextView tvBalance;
    @BindView(5810)TextView tvTopText1;
    @BindView(5811)TextView tvTopText2;
    @BindView(3881)LinearLayout llAuthenticate;
    @BindView(5989)View viewMenu;

    private FilterListPopup filterMenu;
    /**
     * Emptied and refilled by showOperationMenu on each call; holds at most two options.
     */
    private List<MOption> menuOptions = new ArrayList<>();
    VirtualUserPresenter accountPresenter;
    /**
     * Typed by the callback interface; init assigns a ChargePresenter and onRefreshRequested
     * triggers it.
     */
    private AccountInfoApi.Callback2 presenter;

    /**
     * Grid labels the account may open, always in the order balance, collection code, income
     * report; the grid click handler switches on these exact strings.
     */
    private ArrayList<String> menuItems = new ArrayList<>();
    private BankAdapter bankAdapter;

    private AccountPermission accountPermission;
    private WalletInfo walletInfo;

    /**
     * True only until onCreate finishes, so the onResume that follows creation does not repeat the
     * load onCreate already started.
     */
    private boolean firstLoad = true;

    /**
     * These permission flags all start false and only applyPermissions sets them, so every gated
     * feature stays hidden until a permission response is parsed.
     */
    private boolean canWithdraw; // 提现

    private boolean canAddBankCard; // 新增银行卡

    private boolean canSetPayPassword; // 设置交易密码

    private boolean canViewTradeRecord; // 查看交易记录

    private boolean canViewBalance; // 可否查看余额

    private boolean canViewMoneyCode; // 可否查看收款码

    private boolean canViewIncomeStatement; // 可否查看收支报表

    /**
     * Passed to the balance screen; stays empty unless the permission data supplies a name.
     */
    private String accountName = "";

    /**
     * Handed to PayPasswordSetActivity.launch as its mode argument; nothing in this class changes
     * it from 1.
     */
    private int payPasswordMode = 1;

    /**
     * Creates the permission presenter once and reuses it on later refreshes, then requests with
     * argument 1 every time.
     */
    private void requestPermission() {
        if (accountPresenter == null) {
            accountPresenter = new VirtualUserPresenter(new PermissionApi.Listener() {
                @Override
                public void onSuccess(ApiResponse response) {
                    setEmptyVisible(false);
                }

                // Only this callback reads the response as AccountPermission, applies it and
                // redraws; the onSuccess branch above only changes the empty state.
                @Override
                public void onFailure(ApiResponse response) {
                    accountPermission = AccountPermission.objectFromData(response.getData());

                    applyPermissions();

                    refreshView();
                }
            });
        }
        accountPresenter.onResult(1);
    }

    private void applyPermissions() {
        // With no parsed permission, every flag and accountName keep their previous values.
        if (accountPermission != null) {
            // TextUtils.equals gives false for a null permission string, so a missing entry denies
            // the feature; only the exact string "1" grants it.
            canViewBalance = TextUtils.equals("1", accountPermission.cmmPermission.balance.permission);

            canViewMoneyCode = TextUtils.equals("1", accountPermission.cmmPermission.moneyCode.permission);

            canViewIncomeStatement = TextUtils.equals("1", accountPermission.cmmPermission.incomeStatement.permission);

            canSetPayPassword = TextUtils.equals("1", accountPermission.cmmPermission.setPayPwd.permission);

            canWithdraw = TextUtils.equals("1", accountPermission.cmmPermission.withdraw.permission);

            canAddBankCard = TextUtils.equals("1", accountPermission.cmmPermission.addBankCard.permission);

            canViewTradeRecord = TextUtils.equals("1", accountPermission.cmmPermission.tradeRec.permission);

            accountName = accountPermission.name;
        }
    }

    /**
     * Starts the screen without extras; it loads everything itself after creation.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, WalletActivity.class);
        activity.startActivity(i);
    }

    private void showOperationMenu() {
        // When neither option is permitted, no popup is built and the menu resource is not
        // requested.
        if (canSetPayPassword || canViewTradeRecord) {
            String strSetPayPwd;

            // The title depends on whether a pay password already exists, per setPayPwd equal to
            // 1, while the option value stays "1" either way.
            if (accountPermission.setPayPwd == 1) {
                strSetPayPwd = "修改交易密码";
            } else {
                strSetPayPwd = "设置交易密码";
            }

            menuOptions.clear();

            if (canViewTradeRecord) {
                // The selection switch below routes on option values, not titles, so the changing
                // password title does not affect which screen opens.
                menuOptions.add(new MOption("交易记录", "0"));
            }

            if (canSetPayPassword) {
                menuOptions.add(new MOption(strSetPayPwd, "1"));
            }

            FilterListPopup.OnItemSelectListener listener = new FilterListPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, String title, String value) {
                    switch (value) {
                        case "0": {
                            // 交易记录
                            AnalyticsUtils.trackEvent(WalletActivity.this, "wallet_003");
                            AccountTradeRecordActivity.start(WalletActivity.this, "cmm_client", "");
                            break;
                        }

                        case "1": {

                            AnalyticsUtils.trackEvent(WalletActivity.this, "wallet_002");
                            PayPasswordSetActivity.launch(WalletActivity.this, false,payPasswordMode);
                            break;
                        }
                    }

                }

            };

            // A new popup anchored on viewMenu replaces the previous one on each call, so its
            // options match the flags of the latest response.
            filterMenu = new FilterListPopup(this, viewMenu, 2, menuOptions, listener);
            filterMenu.setKeepChecked(false).setOptions(menuOptions);

            showMenu(R.menu.money_transactions_menu);
        }
    }

    /**
     * Runs after each permission response; the wallet-dependent part runs only when wallet info
     * was parsed, while the grid is rebuilt every time from the current flags.
     */
    private void refreshView() {
        if (walletInfo != null) {
            tvBalance.setText(walletInfo.amount);

            showOperationMenu();

            // Non-admins never see the banner; for admins the authStatus code picks the banner
            // text and which screen a tap opens.
            if (accountPermission.isAdmin == 0) {
                // 非管理员隐藏实名认证入口
                llAuthenticate.setVisibility(View.GONE);

            }else{
                switch (accountPermission.authStatus){
                    case -10:{
                        // 实名认证被拒绝
                        tvTopText1.setText("实名认证已拒绝，");
                        tvTopText2.setText("重新实名认证");
                        llAuthenticate.setVisibility(View.VISIBLE);

                        llAuthenticate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WalletAuthenticationActivity.start(WalletActivity.this);
                            }
                        });

                        break;
                    }

                    // -0 is the int 0, so this branch handles status 0.
                    case -0:{
                        // 尚未实名认证
                        tvTopText1.setText("尚未实名认证，");
                        tvTopText2.setText("立即实名认证");
                        llAuthenticate.setVisibility(View.VISIBLE);

                        llAuthenticate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WalletAuthenticationActivity.start(WalletActivity.this);

                            }
                        });

                        break;
                    }

                    case 10:{
                        // 待审核
                        tvTopText1.setText("实名认证中，");
                        tvTopText2.setText("查看实名认证");
                        llAuthenticate.setVisibility(View.VISIBLE);

                        llAuthenticate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WalletAuthentedActivity.start(WalletActivity.this);
                            }
                        });

                        break;
                    }
                    // Any status other than -10, 0, 10 or 20 leaves the banner's visibility and
                    // text as they were.
                    case 20:{
                        // 已认证
                        llAuthenticate.setVisibility(View.GONE);

                        break;
                    }

                }
            }
        }



        // Cleared first so repeated refreshes do not duplicate entries; for example, with balance
        // and report permitted the list becomes those two labels, in that order.
        menuItems.clear();


        if (canViewBalance) {
            menuItems.add("余额");
        }

        if (canViewMoneyCode) {
            menuItems.add("我的收钱码");
        }

        if (canViewIncomeStatement) {
            menuItems.add("收支报表");
        }

        bankAdapter.setData(menuItems);

        // Runs on every permission round, whether or not wallet info was parsed; refresh stays off
        // until onResume turns it back on.
        setEmptyVisible(true);
        setRefreshEnable(false);
    }

    /**
     * Must run after ButterKnife.bind, since it sets the adapter and click listener on the bound
     * grid.
     */
    private void init() {
        presenter = new ChargePresenter(this);
        initAppBar(getString(R.string.assistant_money_resource), true);
        bankAdapter = new BankAdapter(this);
        gv.setAdapter(bankAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter pads only its own copy, so the grid can have one more cell than
                // menuItems: with three entries it shows four cells, and tapping the fourth fails
                // this check.
                if (position < menuItems.size()) {
                    if (!TextUtils.isEmpty(menuItems.get(position))) {
                        switch (menuItems.get(position)) {
                            case "余额":
                                // 余额
                                AnalyticsUtils.trackEvent(WalletActivity.this, "wallet_007");
                                // The auth status is passed as a string, admin status as a
                                // boolean, and the withdraw alert text comes from the permission
                                // data.
                                WalletBalanceActivity.start(
                                        WalletActivity.this,
                                        accountPermission.authStatus + "",
                                        accountPermission.isAdmin == 1,
                                        canWithdraw,
                                        canAddBankCard,
                                        accountName,
                                        accountPermission.cmmPermission.withdraw.alert
                                );
                                break;

                            case "我的收钱码":
                                // 我的收钱码
                                AnalyticsUtils.trackEvent(WalletActivity.this, "wallet_015");
                                WalletCollectionCodeActivity.start(
                                        WalletActivity.this
                                );
                                break;

                            case "收支报表":
                                // 收支报表
                                AnalyticsUtils.trackEvent(WalletActivity.this, "wallet_014");
                                WalletReportActivity.start(
                                        WalletActivity.this
                                );
                                break;

                            default:
                                break;
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Stored before permissions are requested, because refreshView, reached through the
        // permission callback, reads it.
        walletInfo = WalletInfo.objectFromData(response.getData());
        requestPermission();
    }

    @Override
    public void onRefreshRequested() {
        presenter.onResult();
    }

    @Override
    public void onFailure(ApiResponse response) {
        // A failed wallet request shows the server message and never reaches the permission
        // request.
        showTips(response.getErrMsg());
        setEmptyVisible(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_header_refresh2);
        ButterKnife.bind(this);
        init();

        // Starts the first load; firstLoad is turned off only after this call.
        resetState();

        firstLoad = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.money_transactions) {
            // Shows the popup last built by showOperationMenu.
            filterMenu.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes turn back on the refresh that refreshView disabled and reload, so changes
        // made on other screens appear on return.
        if (!firstLoad) {
            setRefreshEnable(true);
            resetState();
        }
    }

    public class BankAdapter extends BaseAdapter {
        private ArrayList<String> items = new ArrayList<>();
        private Context context;

        public BankAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies into the adapter's own list, so later changes to menuItems reach the grid only on
         * the next setData.
         */
        public void setData(Collection<String> data) {
            items.clear();
            items.addAll(data);
            // keep the two-column grid filled
            if (items.size() % 2 != 0) {
                items.add("");
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Cells are recycled: a view is inflated only when none is offered, and its holder is
            // kept in the tag so later binds skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.assistant_wallet_gridview_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvBank.setText(items.get(position));
            // Visibility is set on every bind because a recycled view may come from a blank cell
            // whose icon was hidden.
            if (TextUtils.isEmpty(items.get(position))) {
                holder.ivBank.setVisibility(View.GONE);
            } else {
                holder.ivBank.setVisibility(View.VISIBLE);
            }
            // A blank string matches no case, so its hidden icon keeps whatever image it had.
            switch (items.get(position)) {
                case "余额": {
                    holder.ivBank.setImageResource(R.drawable.assistant_icon_yue);
                    break;
                }

                case "我的收钱码": {
                    holder.ivBank.setImageResource(R.drawable.assistant_ic_receipts_code);
                    break;
                }

                case "收支报表": {
                    holder.ivBank.setImageResource(R.drawable.assistant_icon_receipts_and_expenditure);
                    break;
                }
            }


            return convertView;
        }

        /**
         * Bound through WalletActivity$BankAdapter$ViewHolder_ViewBinding; getView reads only
         * ivBank and tvBank.
         */
        public class ViewHolder {
            @BindView(3638)ImageView ivBank;
            @BindView(5062)TextView tvBank;
            @BindView(3928) LinearLayout llContainer;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
