/*
 * Shows a paged list of receivable and payable settle records for one company, with filters for
 * creation date, expense item, keyword, tag and type. The launch extras fix the starting type and
 * source. init sets up the filter dialog and the presenter. Each reload goes through loadData,
 * which sends all current filter fields to the presenter. The result arrives in onSuccess, which
 * builds the filter menu once from the response's expense list and hands the rows to the adapter.
 * Every filter change writes its fields and then calls resetState to start the list again.
 */
package com.talritix.assistant.view.activity;


import com.talritix.assistant.R;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DateSelectListener;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.account.AccountSelectItem;
import com.talritix.assistant.model.entity.account.SettleInfo;
import com.talritix.assistant.presenter.account.StatementPresenter;
import com.talritix.assistant.view.widget.dialog.AccountFilterDialog;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.FilterMenu;

import java.util.ArrayList;

import trade.api.SettleRecordApi;

/**
 * 应收应付详情
 */
public class AccountSettleRecordActivity extends AbstractRecyclerRefreshActivity implements SettleRecordApi.Listener {

    /**
     * An empty start or end date means no bound on that side. loadData adds a time of day only
     * when the date is set.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Starts with the single company id read from the launch extras.
     */
    private ArrayList<String> companyIds = new ArrayList<>(); // 企业 id

    /**
     * Holds the status code for the chosen type: "_NULL_" for "全部", "20" for "应收" and "30" for
     * "应付". It is cleared before each new choice.
     */
    private ArrayList<String> statusCodes = new ArrayList<>(); // 状态
    private ArrayList<String> filterTags = new ArrayList<>();
    private ArrayList<String> expenseTypeCodes = new ArrayList<>(); // 费用项

    private String keyword = "";  // 关键字
    private String sourceType = "";

    /**
     * Holds the page number last requested, not a total. loadData sets it and onSuccess uses it to
     * decide whether more rows exist.
     */
    private int totalPages;
    /**
     * Read from the extras. Values 0, 1 and 2 pick the starting type and source in init.
     */
    private int settleType;

    private FilterMenu filterMenu;
    /**
     * Once this list is filled, buildFilterMenu returns at once, so the menu is built only one
     * time.
     */
    private ArrayList<FilterMenu.MenuItem> filterItems = new ArrayList<>();

    private SettleRecordApi.Callback2 presenter;
    private LayoutInflater inflater;

    /**
     * The most recent response. Rows read its expense type list to find their labels, and the
     * filter menu is built from the same list.
     */
    SettleInfo settleInfo;

    //  筛选框
    private AccountFilterDialog filterDialog;
    private ArrayList<String> settleTypeNames = new ArrayList<>();
    /**
     * The type name shown as selected when the "更多" dialog opens. The dialog's confirm callback
     * updates it.
     */
    private String selectedType = "全部";

    //  应收应付
    public static void start(Context context, int settleType, String companyId) {
        // The values go into a Bundle under "default_bundle_key". readArguments reads them back
        // with the same key names.
        Bundle data = new Bundle();
        data.putInt("settleType", settleType);
        data.putString("companyId", companyId);
        Intent intent = new Intent(context, AccountSettleRecordActivity.class);
        intent.putExtra("default_bundle_key", data);
        context.startActivity(intent);
    }

    private void readArguments() {
        Bundle data = getBundle();
        // Only the keys written in start are read here, so any new extra must be added in both
        // places.
        settleType = data.getInt("settleType");
        companyIds.add(data.getString("companyId"));
    }

    /**
     * Must run after readArguments, because the switch at the end needs settleType. It registers
     * the dialog callbacks before the first load.
     */
    private void init() {
        settleTypeNames.add("全部");
        settleTypeNames.add("应收");
        settleTypeNames.add("应付");

        filterDialog = new AccountFilterDialog(this);
        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The dialog can be dismissed before any response has arrived, and until then the
                // menu does not exist.
                if (filterMenu != null) {
                    filterMenu.collapse();
                }
            }
        });
        //  设置筛选的确定回调函数
        filterDialog.setFilterListener(new AccountFilterDialog.OnFilterConfirmListener() {
            @Override
            public void onConfirm(String searchKey, String tag, String selectedType) {
                // Replaces the keyword, the tag and the status together, then resetState reloads
                // from the first page. An empty tag sends an empty tag list.
                keyword = searchKey;
                filterTags.clear();
                if (!TextUtils.isEmpty(tag)) {
                    filterTags.add(tag);
                }

                statusCodes.clear();
                // A type name that matches no case leaves statusCodes empty.
                switch (selectedType) {
                    case "全部":
                        statusCodes.add("_NULL_");
                        break;
                    case "应收":
                        statusCodes.add("20");
                        break;
                    case "应付":
                        statusCodes.add("30");
                        break;
                }
                // Saved so the next showStatusOptions call preselects the same type.
                AccountSettleRecordActivity.this.selectedType = selectedType;
                resetState();
            }
        });


        inflater = LayoutInflater.from(this);
        presenter = new StatementPresenter(this);

        initAppBar("应收应付详情", true);
        // Type 0 asks the group source with all statuses, while 1 and 2 ask "vir_sr" with "20" or
        // "30". Any other value keeps "全部" but adds no status code and leaves sourceType empty.
        switch (settleType) {
            case 0:
                selectedType = "全部";
                statusCodes.add("_NULL_");
                sourceType = "vir_sr_group";
                break;
            case 1:
                selectedType = "应收";
                statusCodes.add("20");
                sourceType = "vir_sr";
                break;
            case 2:
                selectedType = "应付";
                statusCodes.add("30");
                sourceType = "vir_sr";
                break;
        }
    }

    /**
     * Called on every successful load, but it does its work only on the first one. It needs
     * settleInfo to be set already.
     */
    private void buildFilterMenu() {
        if (filterItems.size() > 0) {
            return;
        }
        // The menu view is inflated and added to the screen only once.
        if (filterMenu == null) {
            View filterView = inflater.inflate(R.layout.layout_filter_menu, null);
            filterMenu = (FilterMenu) filterView.findViewById(R.id.filter_menu);
            filterView.findViewById(R.id.filter_extra_view).setVisibility(View.VISIBLE);
            addView(filterView, 1, 4);
        }

        filterItems.clear();
        // The option values "-1", "7" and "30" are the strings the confirm listener switches on.
        // The custom option has type 2.
        FilterMenu.MenuItem timerMenu = new FilterMenu.MenuItem().setTitle("创建时间").setMode(2);
        timerMenu.addOption(new FilterMenu.Option("全部", "-1"));
        timerMenu.addOption(new FilterMenu.Option(getString(R.string.last_7_days), "7"));
        timerMenu.addOption(new FilterMenu.Option(getString(R.string.last_30_days), "30"));
        timerMenu.addOption(new FilterMenu.Option(2, "自定义", new FilterMenu.OnOptionClickListener() {
            @Override
            public <T extends TextView> void onClick(final int position, final T view) {
                // In the date picker, position 0 sets the start date and any other position sets
                // the end date. The chosen date is also shown on the tapped view as zero-padded
                // year-month-day.
                DialogBuilder.forDate(TimeUtils.getNow()).showDate(getFragmentManager(), new DateSelectListener() {
                    @Override
                    public void onDateSet(int year, int month, int day, long milliseconds) {
                        String date = String.format("%04d-%02d-%02d", year, month, day);
                        if (position == 0) {
                            startDate = date;
                        } else {
                            endDate = date;
                        }
                        view.setText(date);
                    }
                });
            }
        }));
        filterItems.add(timerMenu);

        // 费用项
        FilterMenu.MenuItem sectionMenu = new FilterMenu.MenuItem().setTitle("费用项").setMode(4);

        // The expense option whose label is "全部" starts out checked. Each option's value is the
        // appTypeName, which later becomes an expense code in the request.
        if (settleInfo.enumX.expenseTypeList != null) {
            for (int i = 0; i < settleInfo.enumX.expenseTypeList.size(); i++) {
                if ("全部".equals(settleInfo.enumX.expenseTypeList.get(i).display)) {
                    sectionMenu.addOption(new FilterMenu.Option(settleInfo.enumX.expenseTypeList.get(i)
                            .display, settleInfo.enumX.expenseTypeList.get(i).appTypeName).setChecked(true));
                } else {
                    sectionMenu.addOption(new FilterMenu.Option(settleInfo.enumX.expenseTypeList.get(i)
                            .display, settleInfo.enumX.expenseTypeList.get(i).appTypeName));
                }
            }
        }
        filterItems.add(sectionMenu);

        // This menu has no options. Confirming it only opens the dialog, handled as position 2
        // below.
        FilterMenu.MenuItem moreMenu = new FilterMenu.MenuItem().setTitle("更多").setMode(0);
        filterItems.add(moreMenu);

        filterMenu.setMenuItems(filterItems);

        filterMenu.setOnConfirmListener(new FilterMenu.OnConfirmListener() {
            @Override
            public void onConfirm(int position, ArrayList<FilterMenu.Option> selectedItems) {
                // The position is the menu's index in filterItems: 0 is time, 1 is expense item
                // and 2 is more.
                switch (position) {
                    case 0:
                        if (selectedItems != null && selectedItems.size() > 0) {
                            // For a preset, the end date becomes today. An offset of -6 covers
                            // seven days including today, and -29 covers thirty. "-1" clears both
                            // dates. Any other value sets only the end date and does not reload.
                            if (selectedItems.get(0).getType() == 0) {
                                endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0);
                                switch (selectedItems.get(0).getValue()) {
                                    case "7": // 最近7天
                                        startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -6);
                                        resetState();
                                        break;
                                    case "30": // 最近30天
                                        startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -29);
                                        resetState();
                                        break;
                                    case "-1":   //全部
                                        startDate = "";
                                        endDate = "";
                                        resetState();
                                        break;
                                    default:
                                        break;
                                }


                            } else if (selectedItems.get(0).getType() == 2) {
                                // A custom range takes both dates from the option itself, not from
                                // the fields the date picker wrote.
                                startDate = selectedItems.get(0).getStartDate();
                                endDate = selectedItems.get(0).getEndDate();
                                resetState();
                            }
                        }
                        break;

                    case 1:
                        //  费用项
                        expenseTypeCodes.clear();
                        // The codes are replaced by the values of all selected options. An empty
                        // selection sends an empty list and still reloads.
                        if (selectedItems != null && selectedItems.size() > 0) {
                            for (int i = 0; i < selectedItems.size(); i++)
                                expenseTypeCodes.add(selectedItems.get(i).getValue());
                        }
                        resetState();
                        break;
                    case 2:
                        //  展示更多筛选的弹框
                        filterDialog.showStatusOptions(settleTypeNames, selectedType);
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Stored before buildFilterMenu, which reads its expense list.
        settleInfo = SettleInfo.objectFromData(response.getData());
        buildFilterMenu(); // 处理筛选

        boolean hasMore = false;
        if (settleInfo.totalInfo != null) {
            // 20 is the page size here. For example, with count 45, page 2 gives 45 > 40, so there
            // are more rows. Page 3 gives 45 > 60, so there are none.
            hasMore = settleInfo.totalInfo.count > totalPages * 20;
        }
        setData(settleInfo.data, hasMore);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // On a failed load the empty view is hidden, and the server's error message is shown as a
        // tip.
        setEmptyVisible(false);
        showTips(response.getErrMsg());
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row is inflated without a parent, and ViewHolder binds its views in its
                // constructor.
                return new ViewHolder(inflater.inflate(R.layout.item_settle_record, null));
            }
        };
    }

    /**
     * One settle record row. It shows the waybill or trade number, the time, a colored amount and
     * an expense label.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(5882)
        TextView tvWaybill;

        @BindView(5775)
        TextView tvTime;

        @BindView(5031)
        TextView tvAmount;

        @BindView(5833)
        TextView tvType;

        @BindView(3772)
        View layoutLine;

        @BindView(3774)
        View layoutLineMarginLeft;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object item, int position, int size) {
            SettleInfo.DataBean dataBean = (SettleInfo.DataBean) item;

            // The order number is shown when present, and the trade number otherwise.
            if (TextUtils.isEmpty(dataBean.orderNum)) {
                tvWaybill.setText(dataBean.tradeNo);
            } else {
                tvWaybill.setText(dataBean.orderNum);
            }
            tvTime.setText(dataBean.createTime);


            // Maps the expense code to its display name. When nothing matches, tvType is left
            // empty.
            tvType.setText("");
            // Reads the activity's current settleInfo, so labels follow the latest response. A
            // code with no match leaves the label blank, as set just above.
            ArrayList<AccountSelectItem> accountSelectItems = settleInfo.enumX.expenseTypeList;
            if (accountSelectItems != null) {
                for (AccountSelectItem item1 : accountSelectItems) {
                    if (TextUtils.equals(item1.appTypeName, dataBean.expenseType)) {
                        tvType.setText(item1.display);
                        break;
                    }
                }
            }

            // The amount string is parsed only to pick the color. Zero counts as positive.
            if (Double.valueOf(dataBean.amount) < 0) {
                tvAmount.setTextColor(AccountSettleRecordActivity.this.getResources().getColor(R.color.amount_negative));
            } else {
                tvAmount.setTextColor(AccountSettleRecordActivity.this.getResources().getColor(R.color.amount_positive));
            }
            tvAmount.setText(dataBean.amount);

            // Only the last row shows the full-width line. For example, with size 3, rows 0 and 1
            // show the indented line and row 2 shows the full one.
            if (position == size - 1) {
                layoutLine.setVisibility(View.VISIBLE);
                layoutLineMarginLeft.setVisibility(View.GONE);
            } else {
                layoutLine.setVisibility(View.GONE);
                layoutLineMarginLeft.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadData(ArrayList<?> dataItems, int defaultCount) {
        // Turns the count of rows already loaded into the next page number. For example, with 20
        // per page, 0 rows gives page 1 and 40 rows gives page 3.
        totalPages = (dataItems.size() / defaultCount) + 1;
        // A start date is sent as the beginning of that day and an end date as its last second. An
        // unset date is sent as an empty string.
        presenter.onResult(sourceType,
                TextUtils.isEmpty(startDate) ? "" : startDate + " 00:00:00",
                TextUtils.isEmpty(endDate) ? "" : endDate + " 23:59:59",
                keyword,
                companyIds,
                statusCodes,
                filterTags,
                expenseTypeCodes,
                totalPages,
                defaultCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyDataChanged();
        ButterKnife.bind(this);
        // Arguments are read before init, because init branches on settleType.
        readArguments();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, including the first one after onCreate.
        resetState();
    }
}
