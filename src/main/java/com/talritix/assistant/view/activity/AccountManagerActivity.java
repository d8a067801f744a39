/*
 * Shows a paged, refreshable list of accounts, each with its branch name and balance. loadData
 * asks the AccountListPresenter for one page, passing the selected net point ids and account
 * statuses, and the presenter reports back through onSuccess or onFailure. The first successful
 * response also supplies the status options for the one-time balance filter menu. A net point
 * search bar in the app bar sends a query on every keystroke, and picking a suggestion narrows the
 * list to that net point. Confirming a filter, picking a net point or cancelling search rewrites
 * the shared selection lists and then calls resetState; a guide dialog appears on first entry
 * until it is dismissed once.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.account.AccountListInfo;
import com.talritix.assistant.model.entity.account.AccountSelectItem;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.presenter.account.AccountListPresenter;
import com.talritix.assistant.presenter.car.OrderSearchPresenter;
import com.talritix.assistant.view.adapter.NetPointSugAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.assistant.view.widget.dialog.AccountManagerGuideDialog;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.FilterMenu;

import java.util.ArrayList;

import trade.api.VirAccountMgtApi;

import netpoint.NetPointCallbackHolder;

/**
 * 账户管理
 */
public class AccountManagerActivity extends AbstractRecyclerRefreshActivity implements VirAccountMgtApi.Listener {
    private LayoutInflater inflater;
    private VirAccountMgtApi.Callback2 presenter;
    private View searchView;
    private View filterView; // 筛选栏view
    /**
     * Page number last requested by loadData; onSuccess reuses it to decide whether more pages
     * remain.
     */
    private int pageCount; // 有多少页，作为结束的判读条件
    /**
     * Net point filter sent with each list request: replaced by a single id when a suggestion is
     * picked, emptied by the cancel menu action.
     */
    private ArrayList<String> selectedNetPointIds = new ArrayList<>(); // 网点
    /**
     * 选中的账户状态
     */
    private ArrayList<String> selectedAccountStatuses = new ArrayList<>();
    /**
     * Stays empty until the first successful response; once filled, it stops buildFilterMenu from
     * rebuilding the menu.
     */
    private ArrayList<FilterMenu.MenuItem> filterItems = new ArrayList<>(); // 筛选列表
    private FilterMenu filterMenu;
    /**
     * Flipped by toggleSearchMode and set directly by the search menu action; it decides whether
     * the search bar or the filter bar is visible.
     */
    private boolean searchMode = false; // 是否为搜索模式
    LinearLayout searchLayout;
    AutoCompleteTextView searchInput;
    ImageView clearButton;
    TextView searchButton;
    private NetPointSugAdapter netPointAdapter;
    /**
     * Latest accepted net point response; suggestion clicks index into its orgInfo, so it must
     * hold the same list that the adapter shows.
     */
    private NetPointBean netPoint; // 网点搜索结果
    private String selectedNetPointId = ""; // 选中的网点id 查询列表用
    /**
     * Current search text; searchNetPoints compares it with the keyword of each response and drops
     * any response that no longer matches.
     */
    private String searchKeyword = ""; // 查询网点列表用
    private boolean firstTime; // 第一次进
    /**
     * Last parsed list response; buildFilterMenu reads its status enum.
     */
    private AccountListInfo accountListInfo; // 账户列表一些信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first: the views and the presenter it creates are used by resetState
        // below.
        init();

        // 第一次进显示弹窗
        firstTime = SharedPrefsHelper.getBoolean2("152e071200d0435c", "isFirstTime", true);
        if (firstTime) {
            AccountManagerGuideDialog dialog = new AccountManagerGuideDialog(this);
            dialog.show();
            // The flag is written only on dismiss, so if the activity closes while the dialog is
            // still open, the guide shows again next time.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    firstTime = false;
                    SharedPrefsHelper.putBoolean("152e071200d0435c", "isFirstTime", firstTime);
                }
            });
        }

        // Runs on every creation, whether or not the guide is showing.
        resetState();
    }

    /**
     * Creates the inflater and presenter, then adds the filter bar and finally the search bar;
     * both views are added with the same addView arguments.
     */
    private void init() {
        inflater = LayoutInflater.from(this);
        presenter = new AccountListPresenter(this);
        initAppBar("账户管理", true);
        showMenu(R.menu.menu_search);

        filterView = inflater.inflate(R.layout.layout_filter_menu, null);
        filterMenu = (FilterMenu) filterView.findViewById(R.id.filter_menu);
        filterView.findViewById(R.id.filter_line).setVisibility(View.VISIBLE);

        addView(filterView, 1, 4);

        notifyDataChanged();
        // "_NULL_" stands for no status filter, the same value the confirm listener restores when
        // nothing is chosen.
        selectedAccountStatuses.add("_NULL_");

        initSearchBar();
    }

    /**
     * 按关键字查询网点
     */
    private void searchNetPoints(final String keyword) {
        // A new request starts for every text change. Only a response for the current keyword
        // replaces both netPoint and the adapter items.
        OrderSearchPresenter p = new OrderSearchPresenter(new NetPointCallbackHolder.NetPointView() {
            @Override
            public void onSuccess(ApiResponse result) {
                // keyword is the text captured when this request started: if "a" then "ab" is
                // typed, a late reply for "a" returns here and leaves the "ab" results in place.
                if (!keyword.equals(searchKeyword)) {
                    return;
                }
                // netPoint and the adapter are updated together, so a click position in the
                // dropdown matches an index in netPoint.orgInfo.
                netPoint = NetPointBean.objectFromData(result.getData());
                netPointAdapter.setItems(netPoint.orgInfo);
            }

            @Override
            public void onFailure(ApiResponse result) {
            }
        });
        // Only the keyword varies between calls; the other query arguments are fixed.
        p.queryOrgsWithParams("", "1", keyword, "");
    }

    /**
     * Builds the single balance-status menu from the first successful response; every later call
     * returns at once.
     */
    private void buildFilterMenu() {
        if (filterItems.size() > 0) {
            return;
        }
        filterItems.clear();

        // Options come from the response's accountStatus enum, and the one displayed as 不限 starts
        // selected; with no accountListInfo the item has no options.
        FilterMenu.MenuItem item4 = new FilterMenu.MenuItem().setTitle("账户余额").setType(4);
        if (accountListInfo != null) {
            ArrayList<AccountSelectItem> accountStatus = accountListInfo.enumX.accountStatus;
            for (int i = 0; i < accountStatus.size(); i++) {
                if ("不限".equals(accountStatus.get(i).display)) {
                    item4.addOption(new FilterMenu.Option(accountStatus.get(i).display, accountStatus.get(i).appTypeName).setSelected(true));
                } else {
                    item4.addOption(new FilterMenu.Option(accountStatus.get(i).display, accountStatus.get(i).appTypeName));
                }
            }
        }

        filterItems.add(item4);

        filterMenu.setMenuItems(filterItems);
        filterMenu.setOnConfirmListener(new FilterMenu.OnConfirmListener() {
            @Override
            public void onConfirm(int i, ArrayList<FilterMenu.Option> options) {
                // The confirmed option values replace the status filter; a null or empty selection
                // falls back to "_NULL_".
                if(options != null && options.size() > 0){
                    selectedAccountStatuses.clear();
                    for (int i1 = 0; i1 < options.size(); i1++) {
                        selectedAccountStatuses.add(options.get(i1).getValue());
                    }
                }else { // 不限情况
                    selectedAccountStatuses.clear();
                    selectedAccountStatuses.add("_NULL_");
                }

                // resetState is called only after selectedAccountStatuses has been rewritten, so
                // anything it triggers reads the new selection.
                resetState();
            }
        });
    }

    /**
     * 网点搜索框初始化
     */
    private void initSearchBar() {
        // Inflates the search bar hidden, wires clear and cancel, and connects typing to
        // searchNetPoints and suggestion clicks to the net point filter.
        searchView = inflater.inflate(R.layout.layout_net_point_search, null);
        addView(searchView, 1, 4);

        searchInput = (InstantAutoComplete) searchView.findViewById(R.id.et_search);
        clearButton = (ImageView) searchView.findViewById(R.id.iv_clear);
        searchButton = (TextView) searchView.findViewById(R.id.tv_cancel);
        searchLayout = (LinearLayout) searchView.findViewById(R.id.ll_container);
        searchLayout.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        // 清空按钮
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        // 取消按钮
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSearchMode();
            }
        });
        // 网点搜索框
        searchInput.setHint("输入网点");
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including the clear button setting empty text, stores the text and
                // starts a new query.
                searchKeyword = searchInput.getText().toString();
                searchNetPoints(searchKeyword);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while there is text.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        netPointAdapter =  new NetPointSugAdapter(this);
        searchInput.setThreshold(0);
        searchInput.setAdapter(netPointAdapter);
        // 网点搜索结果
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes netPoint.orgInfo, the same list that was last handed to the
                // adapter.
                selectedNetPointId = netPoint.orgInfo.get(position).id;
                // At most one net point is selected: the picked id replaces any earlier one.
                selectedNetPointIds.clear();
                selectedNetPointIds.add(selectedNetPointId); // 添加网点时，将搜索框的点id赋值

                toggleSearchMode();
                resetState();
            }
        });
    }

    /**
     * Launches this screen with an empty extras bundle.
     */
    public static void start16(Activity activity){
        Intent i = new Intent();
        Bundle b = new Bundle();
        i.putExtras(b);
        i.setClass(activity, AccountManagerActivity.class);
        activity.startActivity(i);
    }

    /**
     * Any exception while parsing or reading the response, such as a missing totalInfo, is caught
     * and shown as an empty page with no further loading.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        try {
            accountListInfo = AccountListInfo.objectFromData(response.getData());
            buildFilterMenu();
            // More pages remain while pageCount * 20 is below the total: page 2 with count 45
            // gives 40 < 45, so loading continues, and page 3 gives 60, so it stops.
            setData(accountListInfo.data, pageCount * 20 < accountListInfo.totalInfo.count);
        } catch (Exception e) {
            setData(null, false);
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(inflater.inflate(R.layout.item_account_manager, null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> datas, int resultsPerPage) {
        AnalyticsUtils.trackEvent(this, "accmgr_001");
        pageCount = (datas.size() / resultsPerPage) + 1;
        // Sends the request with the current filters; the result arrives in onSuccess or
        // onFailure.
        presenter.onResult(selectedNetPointIds, selectedAccountStatuses, pageCount, resultsPerPage);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Hides the empty view and shows the server's error message instead.
        setEmptyVisible(false);
        showTips(response.getErrMsg());
    }

    class ViewHolder extends RefreshViewHolder {
        @BindView(3735)
        ImageView ivStatus;
        @BindView(5098)
        TextView tvBranch;
        @BindView(5031)
        TextView tvAmount;
        @BindView(3928)
        LinearLayout llContainer;
        @BindView(3772)
        View layoutLine;
        @BindView(3774)
        View layoutLineMarginLeft;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int itemCount) {

            final AccountListInfo.DataBean bean = (AccountListInfo.DataBean) data;
            // Status "0" hides the icon, while "1" and "2" show their own icon; each sets its own
            // balance color. Any other value leaves the icon and color from the row this holder
            // showed before.
            switch (bean.accountStatus) {
                case "0":
                    ivStatus.setVisibility(View.INVISIBLE);
                    tvAmount.setTextColor(getResources().getColor(R.color.account_status_0));
                    break;
                case "1":
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.ic_account_status_1);
                    tvAmount.setTextColor(getResources().getColor(R.color.account_status_1));
                    break;
                case "2":
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.ic_account_status_2);
                    tvAmount.setTextColor(getResources().getColor(R.color.account_status_2));
                    break;
            }

            tvBranch.setText(bean.comName);
            tvAmount.setText(bean.balance);

            // The last row gets the full-width divider and every other row the indented one; with
            // itemCount 5, only position 4 uses the full line.
            if (position == itemCount - 1) { // 最后一个
                layoutLine.setVisibility(View.VISIBLE);
                layoutLineMarginLeft.setVisibility(View.GONE);
            } else {
                layoutLine.setVisibility(View.GONE);
                layoutLineMarginLeft.setVisibility(View.VISIBLE);

            }

            // The listener is replaced on each bind, so a recycled row opens the detail screen for
            // its current bean.
            llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转详情页
                    AnalyticsUtils.trackEvent(AccountManagerActivity.this, "accmgr_002");
                    AccountDetailActivity.startWithAccount(AccountManagerActivity.this, bean);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item enters search mode directly; any other item except home, which is the
        // cancel action, clears the net point filter, toggles the mode and resets the list.
        if (item.getItemId() == R.id.action_search) {
            searchMode = true;
            searchLayout.setVisibility(View.VISIBLE);
            filterView.setVisibility(View.GONE);
            showMenu(R.menu.menu_cancel);
        } else if (item.getItemId() != android.R.id.home) { // 取消按钮
            selectedNetPointIds.clear(); // 点击取消将网点idList清空
            toggleSearchMode();
            resetState();
        }
        // The superclass handler runs for every item, including after the branches above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 搜索模式与普通模式切换
     */
    public void toggleSearchMode() {
        searchMode = !searchMode;
        searchLayout.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        if (filterView != null) {
            filterView.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        }

        // The search menu is restored on every toggle, whichever mode results.
        showMenu(R.menu.menu_search);
    }
}
