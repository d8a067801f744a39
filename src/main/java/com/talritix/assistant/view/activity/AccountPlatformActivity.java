/*
 * Shows a platform wallet account screen in one of two modes chosen by the "userType" extra: the
 * company view (value 1, the default) or a personal view for any other value. Data loads in two
 * chained requests. A refresh asks the account-info presenter for balances, and its onAccountInfo
 * callback then requests permissions. The permission result fills the permission flags, the
 * amounts, the recharge and trade rows and the pay-password menu. Click handlers wired in init
 * read those flags and the copied auth state, so taps made before the permission result arrives
 * see the field defaults.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;
import app.route.RoutePath;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.account.AccountInfo;
import com.talritix.assistant.model.entity.account.AccountPermission;
import com.talritix.assistant.presenter.account.AccountInfoPresenter;
import com.talritix.assistant.presenter.account.TradeDetailPresenter;
import com.talritix.assistant.presenter.account.VirtualUserPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.menu.filter.FilterListPopup;
import com.talritix.library.widget.menu.filter.entity.MOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import trade.api.PermissionApi;
import trade.api.UrlRequestApi;
import trade.api.VirAccountApi;

@RoutePath(alternate = "account/platform", path = "account/platform/person")
public class AccountPlatformActivity extends RefreshActivity implements VirAccountApi.Listener, UrlRequestApi.Listener {
    /**
     * Copied from the permission response in refreshView. A value of 0 makes the unverified and
     * under-review withdraw dialogs information only; any other value adds a button to the
     * verification screens.
     */
    private int isAdmin;
    /**
     * Also copied in refreshView and read only by onWithdrawClick. Until then it stays 0, which
     * that method treats as not verified.
     */
    private int authStatus;
    /**
     * Set by onAccountInfo before permissions are requested. refreshView reads it without a null
     * check, so it must be loaded first.
     */
    private AccountInfo accountInfo;
    // Permission flags taken from the account permission response
    private boolean canViewTradeRecord;
    /**
     * All four flags stay false until applyPermissions runs, so a withdraw tap before then only
     * shows the no-permission tip.
     */
    private boolean canWithdraw;
    private boolean canAddBankCard;
    private boolean canSetPayPwd;
    @BindView(4103)
    LinearLayout llPayable;
    @BindView(4133)
    LinearLayout llReceivable;
    @BindView(4134)
    LinearLayout llReceivableAndPayable;
    @BindView(4135)
    LinearLayout llRechargeCom;
    @BindView(4136)
    LinearLayout llRechargeContainerCom;
    @BindView(4137)
    LinearLayout llRechargeContainerEmp;
    @BindView(4138)
    LinearLayout llRechargeEmp;
    @BindView(4222)
    LinearLayout llTrade;
    @BindView(4223)
    LinearLayout llTradeContainer;
    @BindView(4250)
    LinearLayout llWithdraw;
    @BindView(4224)
    LinearLayout mLlTransferAccount;
    @BindView(4225)
    LinearLayout mLlTransferAccountContainer;
    /**
     * Account-info presenter. onRefreshRequested calls it with the user type as a string, and it
     * answers through onAccountInfo or onAccountInfoFailed.
     */
    private VirAccountApi.Callback2 presenter;
    private AccountPermission accountPermission;
    /**
     * Created on the first loadPermission call and reused on later refreshes, so only one
     * permission listener is ever built.
     */
    private VirtualUserPresenter permissionPresenter;
    private UrlRequestApi.Callback2 accountPresenter;
    /**
     * Assigned only in setupPayPwdMenu, which runs after the permission result;
     * onOptionsItemSelected shows it.
     */
    private FilterListPopup filterMenu;
    @BindView(5034)
    TextView tvAmountPayable;
    @BindView(5035)
    TextView tvAmountReceivable;
    @BindView(5061)
    TextView tvBalance;
    @BindView(5591)
    TextView tvRechargeCom;
    @BindView(5592)
    TextView tvRechargeEmp;
    @BindView(5989)
    View viewMenu;
    /**
     * 1 selects the company view. readUserType may replace it from the launch bundle before init
     * reads it.
     */
    private int userType = 1;
    private List<MOption> menuOptions = new ArrayList<>();
    /**
     * Empty until refreshView copies the account's company id, so record screens opened before
     * that receive the empty string.
     */
    private String companyId = "";
    /**
     * Lets onResume skip the reset that onCreate has already done; it is cleared at the end of
     * onCreate.
     */
    private boolean firstCreate = true;
    /**
     * Filled from the permission response's name and passed to the withdraw screen for verified
     * users only.
     */
    private String accountName = "";

    /**
     * Success result of the URL request listener: closes the progress dialog and shows the server
     * message as a tip.
     */
    @Override
    public void onSuccess(ApiResponse apiResponse) {
        dismissProgressDialog();
        showTips(apiResponse.getErrMsg());
    }

    /**
     * Starts the load chain by requesting account info for the current user type; "" + userType
     * turns 1 into "1".
     */
    @Override
    public void onRefreshRequested() {
        this.presenter.onResult("" + this.userType);
    }

    /**
     * Stores the account info, then requests permissions. The screen is only filled once both
     * responses are in.
     */
    @Override
    public void onAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        loadPermission();
    }

    /**
     * Reads a target_url from the response data. optString gives "" for a missing key, so a
     * missing or empty URL ends in the failure tip, and so does data that is not JSON. Otherwise
     * the URL opens in the in-app browser.
     */
    @Override
    public void onFailure(ApiResponse apiResponse) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(apiResponse.getData());
            if (TextUtils.isEmpty(jsonObject.optString("target_url"))) {
                showTips("获取开户链接失败");
            } else {
                AssBrowserActivity.openBrowser(this, jsonObject.optString("target_url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showTips("获取开户链接失败");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHeaderResource(R.layout.activity_account_platform);
        // Binding must follow setting the layout, because the views are looked up in it.
        ButterKnife.bind(this);
        // The user type is read before init, which branches on it to choose title, analytics id
        // and click handlers.
        readUserType();
        init();
        resetState();
        // Cleared after the first reset, so the onResume that follows creation does not reset
        // again.
        this.firstCreate = false;
    }

    private void readUserType() {
        Bundle bundle = getBundle();
        // Without the key the default of 1 remains, so the screen opens in company mode.
        if (bundle.containsKey("userType")) {
            this.userType = bundle.getInt("userType");
        }
    }

    private void init() {
        this.presenter = new AccountInfoPresenter(this);
        // This presenter's results come back through this activity's onSuccess and onFailure.
        this.accountPresenter = new TradeDetailPresenter(this);
        // Company mode: shows the receivable/payable block and adds handlers for receivable,
        // payable and company trade records. Withdraw goes through the permission and verification
        // checks in onWithdrawClick.
        if (this.userType == 1) {
            AnalyticsUtils.trackEvent(this, "pacc_001");
            initAppBar("平台账户", true);
            // Receivable and payable rows exist only in the company view.
            this.llReceivableAndPayable.setVisibility(View.VISIBLE);
            this.llWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountPlatformActivity.this.onWithdrawClick();
                }
            });
            this.llRechargeCom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountPlatformActivity.this.onRechargeComClick();
                }
            });
            this.llRechargeEmp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountPlatformActivity.this.onRechargeEmpClick();
                }
            });
            this.llTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.trackEvent(AccountPlatformActivity.this, "pacc_006");
                    AccountPlatformActivity accountPlatformActivity = AccountPlatformActivity.this;
                    // "vir_com_tr" selects company trade records; companyId is read at tap time,
                    // after refreshView has set it.
                    AccountTradeRecordActivity.start(accountPlatformActivity, "vir_com_tr", accountPlatformActivity.companyId);
                }
            });
            this.llReceivable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.trackEvent(AccountPlatformActivity.this, "pacc_004");
                    AccountPlatformActivity accountPlatformActivity = AccountPlatformActivity.this;
                    // Settle record type 1 is opened from the receivable row, and type 2 below is
                    // opened from the payable row.
                    AccountSettleRecordActivity.start(accountPlatformActivity, 1, accountPlatformActivity.companyId);
                }
            });
            this.llPayable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.trackEvent(AccountPlatformActivity.this, "pacc_005");
                    AccountPlatformActivity accountPlatformActivity = AccountPlatformActivity.this;
                    AccountSettleRecordActivity.start(accountPlatformActivity, 2, accountPlatformActivity.companyId);
                }
            });
            this.mLlTransferAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountPlatformActivity accountPlatformActivity = AccountPlatformActivity.this;
                    AccountTransferActivity.start(accountPlatformActivity, accountPlatformActivity.userType);
                }
            });
            // Returning here keeps the personal-mode setup below from replacing these handlers.
            return;
        }
        // Personal mode hides the receivable/payable block. Its withdraw handler opens the
        // withdraw screen directly with fixed flags and an empty account name, skipping the checks
        // in onWithdrawClick.
        AnalyticsUtils.trackEvent(this, "pacc_p_001");
        initAppBar("平台个人账户", true);
        this.llReceivableAndPayable.setVisibility(View.GONE);
        this.llWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent(AccountPlatformActivity.this, "pacc_p_002");
                AccountPlatformActivity accountPlatformActivity = AccountPlatformActivity.this;
                AccountWithdrawActivity.start(accountPlatformActivity, true, true, "", accountPlatformActivity.userType);
            }
        });
        this.llRechargeCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountPlatformActivity.this.onRechargeComClick();
            }
        });
        this.llRechargeEmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountPlatformActivity.this.onRechargeEmpClick();
            }
        });
        this.llTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent(AccountPlatformActivity.this, "pacc_p_003");
                AccountPlatformActivity accountPlatformActivity = AccountPlatformActivity.this;
                // "vir_employee" selects personal trade records, still keyed by the company id.
                AccountTradeRecordActivity.start(accountPlatformActivity, "vir_employee", accountPlatformActivity.companyId);
            }
        });
        this.mLlTransferAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountPlatformActivity accountPlatformActivity = AccountPlatformActivity.this;
                AccountTransferActivity.start(accountPlatformActivity, accountPlatformActivity.userType);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the action_menu item opens the popup, but every item is still passed to the
        // superclass.
        if (menuItem.getItemId() == R.id.action_menu) {
            this.filterMenu.show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Tracks the tap, then decides by canWithdraw, authStatus and isAdmin. Example: canWithdraw
     * true, status 10 and isAdmin 1 give the review dialog with a button to the verified-info
     * screen. Status 20 opens withdraw. A status outside -10, 0, 10 and 20 does nothing.
     */
    private void onWithdrawClick() {
        AnalyticsUtils.trackEvent(this, "pacc_002");
        if (this.canWithdraw) {
            int status = this.authStatus;
            // -10 / 0: not verified, 10: verification under review, 20: may withdraw
            if (status == -10 || status == 0) {
                if (this.isAdmin == 0) {
                    AlertDialogHelper.createConfirmDialog(this, "为保证您的资金安全，请联系网点负责人进行实名认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    }).show();
                } else {
                    AlertDialogHelper.createTwoButtonLabelDialog(this, "为保证您的资金安全，请先进行实名认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            WalletAuthenticationActivity.start(AccountPlatformActivity.this);
                            // This screen closes after opening verification, so it is not left
                            // behind that flow.
                            AccountPlatformActivity.this.finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    }, "去认证", "取消").show();
                }
            } else if (status == 10) {
                if (this.isAdmin == 0) {
                    AlertDialogHelper.createConfirmDialog(this, "实名认证审核中，请耐心等待", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    }).show();
                } else {
                    AlertDialogHelper.createTwoButtonLabelDialog(this, "实名认证审核中，请耐心等待", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            WalletAuthentedActivity.start(AccountPlatformActivity.this);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    }, "查看认证信息", "取消").show();
                }
            } else if (status == 20) {
                // Only this verified path passes the bank-card permission and the account name to
                // the withdraw screen.
                AccountWithdrawActivity.start(this, true, this.canAddBankCard, this.accountName, this.userType);
            }
        } else {
            showTips("您没有权限");
        }
    }

    /**
     * Needs accountPermission to be loaded. The open-account flag counts as off for "false" in any
     * letter case, for example "False" lowercases to "false", and also for "0"; then an alert
     * shows the server's message and nothing opens. Any other value tracks the tap and opens the
     * company recharge URL.
     */
    private void onRechargeComClick() {
        if (TextUtils.equals(this.accountPermission.vrPermission.bankRechargeCom.isOpenBankAccount.toLowerCase(), "false") || TextUtils.equals(this.accountPermission.vrPermission.bankRechargeCom.isOpenBankAccount, "0")) {
            new AppDialog.DialogBuilder(this).setIcon(R.drawable.alert_icon).setMessage(this.accountPermission.vrPermission.bankRechargeCom.openBankAccountAlert).setPositiveButton("确定", null).create().show();
            return;
        }
        AnalyticsUtils.trackEvent(this, "pacc_p_004");
        AssBrowserActivity.openBrowser(this, this.accountPermission.vrPermission.bankRechargeCom.url);
    }

    /**
     * Same rule as onRechargeComClick but uses the employee recharge block. Both handlers send the
     * same analytics event id.
     */
    private void onRechargeEmpClick() {
        if (TextUtils.equals(this.accountPermission.vrPermission.bankRechargeEmp.isOpenBankAccount.toLowerCase(), "false") || TextUtils.equals(this.accountPermission.vrPermission.bankRechargeEmp.isOpenBankAccount, "0")) {
            new AppDialog.DialogBuilder(this).setIcon(R.drawable.alert_icon).setMessage(this.accountPermission.vrPermission.bankRechargeEmp.openBankAccountAlert).setPositiveButton("确定", null).create().show();
            return;
        }
        AnalyticsUtils.trackEvent(this, "pacc_p_004");
        AssBrowserActivity.openBrowser(this, this.accountPermission.vrPermission.bankRechargeEmp.url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped right after onCreate. On later resumes, such as returning from the withdraw or
        // password screens, refresh is re-enabled and the state reset so the amounts and flags
        // reload.
        if (!this.firstCreate) {
            setRefreshEnable(true);
            resetState();
        }
    }

    private void loadPermission() {
        if (this.permissionPresenter == null) {
            // In this listener, onFailure is the branch that parses the response data into
            // permissions and fills the screen. onSuccess only calls setEmptyVisible(false), the
            // same call made when account info fails.
            this.permissionPresenter = new VirtualUserPresenter(new PermissionApi.Listener() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    AccountPlatformActivity.this.setEmptyVisible(false);
                }

                @Override
                public void onFailure(ApiResponse apiResponse) {
                    AccountPlatformActivity.this.accountPermission = AccountPermission.objectFromData(apiResponse.getData());
                    AccountPlatformActivity.this.applyPermissions();
                    AccountPlatformActivity.this.refreshView();
                }
            });
        }
        // The int user type is passed here, unlike the string form used for the account-info
        // request.
        this.permissionPresenter.onResult(this.userType);
    }

    /**
     * A flag is true only for the exact string "1". TextUtils.equals returns false for null, so a
     * missing permission value reads as denied. Nothing changes when parsing yielded null.
     */
    private void applyPermissions() {
        AccountPermission permission = this.accountPermission;
        if (permission != null) {
            this.canSetPayPwd = TextUtils.equals("1", permission.vrPermission.setPayPwd.permission);
            this.canWithdraw = TextUtils.equals("1", this.accountPermission.vrPermission.withdraw.permission);
            this.canAddBankCard = TextUtils.equals("1", this.accountPermission.vrPermission.addBankCard.permission);
            this.canViewTradeRecord = TextUtils.equals("1", this.accountPermission.vrPermission.tradeRec.permission);
            this.accountName = this.accountPermission.name;
        }
    }

    /**
     * Builds a one-entry popup whose title depends on whether a pay password exists: flag 1 means
     * modify, anything else means set. Choosing it opens the pay password screen. Company mode
     * reads setPayPwd and shows the menu only with canSetPayPwd; personal mode reads
     * issetPayPwdEmp and always shows it.
     */
    private void setupPayPwdMenu() {
        String title;
        if (this.userType == 1) {
            if (this.accountPermission.setPayPwd != 1) {
                title = "设置交易密码";
            } else {
                title = "修改交易密码";
            }
            // Cleared first so that repeated refreshes keep one option instead of appending more.
            this.menuOptions.clear();
            this.menuOptions.add(new MOption(title, "0"));
            FilterListPopup popup = new FilterListPopup(this, this.viewMenu, 2, this.menuOptions, new FilterListPopup.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, String label, String value) {
                    if (value.equals("0")) {
                        AccountPlatformActivity accountPlatformActivity = AccountPlatformActivity.this;
                        PayPasswordSetActivity.launch(accountPlatformActivity, false, accountPlatformActivity.userType);
                    }
                }
            }).setKeepChecked(false);
            this.filterMenu = popup;
            popup.setOptions(this.menuOptions);
            if (this.canSetPayPwd) {
                showMenu(R.menu.more);
            }
            return;
        }
        if (this.accountPermission.issetPayPwdEmp != 1) {
            title = "设置交易密码";
        } else {
            title = "修改交易密码";
        }
        this.menuOptions.clear();
        this.menuOptions.add(new MOption(title, "0"));
        FilterListPopup employeePopup = new FilterListPopup(this, this.viewMenu, 2, this.menuOptions, new FilterListPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, String label, String value) {
                if (value.equals("0")) {
                    AccountPlatformActivity accountPlatformActivity = AccountPlatformActivity.this;
                    PayPasswordSetActivity.launch(accountPlatformActivity, false, accountPlatformActivity.userType);
                }
            }
        }).setKeepChecked(false);
        this.filterMenu = employeePopup;
        employeePopup.setOptions(this.menuOptions);
        showMenu(R.menu.more);
    }

    /**
     * Runs after each permission result and needs accountInfo and accountPermission both set. It
     * fills the amounts, rebuilds the menu and copies isAdmin and authStatus for the withdraw
     * handler.
     */
    private void refreshView() {
        setEmptyVisible(true);
        this.tvBalance.setText(this.accountInfo.balance);
        this.tvAmountReceivable.setText(this.accountInfo.amountReceivable);
        this.tvAmountPayable.setText(this.accountInfo.amountPayable);
        // The trade and settle handlers read companyId at tap time, so they pick up this value.
        this.companyId = this.accountInfo.companyId;
        setupPayPwdMenu();
        this.isAdmin = this.accountPermission.isAdmin;
        this.authStatus = this.accountPermission.authStatus;
        if (this.userType == 1) {
            // A recharge row shows with the server's description only when its permission is "1".
            // The same rule applies in both modes.
            if (TextUtils.equals("1", this.accountPermission.vrPermission.bankRechargeCom.permission)) {
                this.llRechargeContainerCom.setVisibility(View.VISIBLE);
                this.tvRechargeCom.setText(this.accountPermission.vrPermission.bankRechargeCom.desc);
            } else {
                this.llRechargeContainerCom.setVisibility(View.GONE);
            }
            if (TextUtils.equals("1", this.accountPermission.vrPermission.bankRechargeEmp.permission)) {
                this.llRechargeContainerEmp.setVisibility(View.VISIBLE);
                this.tvRechargeEmp.setText(this.accountPermission.vrPermission.bankRechargeEmp.desc);
            } else {
                this.llRechargeContainerEmp.setVisibility(View.GONE);
            }
            // In company mode the trade row follows the permission, while personal mode always
            // shows it.
            if (this.canViewTradeRecord) {
                this.llTradeContainer.setVisibility(View.VISIBLE);
            } else {
                this.llTradeContainer.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals("1", this.accountPermission.vrPermission.bankRechargeCom.permission)) {
                this.llRechargeContainerCom.setVisibility(View.VISIBLE);
                this.tvRechargeCom.setText(this.accountPermission.vrPermission.bankRechargeCom.desc);
            } else {
                this.llRechargeContainerCom.setVisibility(View.GONE);
            }
            if (TextUtils.equals("1", this.accountPermission.vrPermission.bankRechargeEmp.permission)) {
                this.llRechargeContainerEmp.setVisibility(View.VISIBLE);
                this.tvRechargeEmp.setText(this.accountPermission.vrPermission.bankRechargeEmp.desc);
            } else {
                this.llRechargeContainerEmp.setVisibility(View.GONE);
            }
            this.llTradeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs with the permission onSuccess: both call setEmptyVisible(false), while refreshView
     * calls it with true.
     */
    @Override
    public void onAccountInfoFailed(ApiResponse apiResponse) {
        showTips(apiResponse.getErrMsg());
        setEmptyVisible(false);
    }
}
