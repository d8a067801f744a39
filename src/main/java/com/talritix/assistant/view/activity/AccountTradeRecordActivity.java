/*
 * Shows a paged, refreshable list of account trade records, filtered by date range, fee types,
 * order number, combine id and, for one tab, company id. The filter choices live in fields. Each
 * change to them calls resetState, and loadData reads those fields when it asks the presenter for
 * a page. The presenter answers through onSuccess or onFailure. The filter menu is built from the
 * fee-type list in the first successful response and is reused after that.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.account.TradeInfo;
import com.talritix.assistant.presenter.account.TradeRecordPresenter2;
import com.talritix.assistant.view.widget.dialog.AccountFilterDialog;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.FilterMenu;

import java.util.ArrayList;

import trade.api.TradeRecordQueryApi;

public class AccountTradeRecordActivity extends AbstractRecyclerRefreshActivity implements TradeRecordQueryApi.Listener {
    private LayoutInflater inflater;
    private AccountFilterDialog filterDialog;
    private String tab;
    /**
     * The default range is seven days including today (offsets -6 to 0), and the same values are
     * set again when the "7" option is picked.
     */
    private String beginDate = DateUtils.formatDayOffset("yyyy-MM-dd", -6);
    private String endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0);
    private ArrayList<String> companyIds = new ArrayList<>();
    private ArrayList<String> combineIds = new ArrayList<>();
    private ArrayList<String> feeTypeIds = new ArrayList<>();
    private String orderNum = "";
    private TradeRecordQueryApi.Callback2 presenter;
    private TradeInfo tradeInfo;
    /**
     * Holds the 1-based page number of the latest request, and onSuccess reads it to decide
     * whether more rows remain.
     */
    private int pageCount;

    private FilterMenu filterMenu;
    /**
     * Becomes non-empty after the first build, and buildFilterMenu uses that to run only once.
     */
    private ArrayList<FilterMenu.MenuItem> filterGroups = new ArrayList<>();


    /**
     * Must run before the first resetState in onCreate, because loadData needs the presenter and
     * the adapter needs the inflater.
     */
    private void init() {
        inflater = LayoutInflater.from(this);
        presenter = new TradeRecordPresenter2(this);
        initAppBar("交易记录", true);
        filterDialog = new AccountFilterDialog(this);
        // Runs on every dismissal, whether the dialog was confirmed or cancelled, so the menu
        // state is reset either way.
        filterDialog.setOnDismissListener(dialogInterface -> onFilterDialogDismiss(dialogInterface));
        filterDialog.setFilterListener((orderNum, combineId, status) -> onFilterConfirm(orderNum,combineId,status));
    }

    private void onFilterDialogDismiss(DialogInterface dialogInterface){
        if (filterMenu != null) {
            filterMenu.resetMenuState();
        }
    }

    /**
     * Replaces the order number and the combine filter. combineIds then holds at most one id, and
     * it is left empty when combineId is null or empty, so no combine filter is sent.
     */
    private void onFilterConfirm(String orderNum, String combineId, String status) {

        Log.i("TAG","OREDERNUM= "+orderNum + ",combineid="+combineId +",status="+status);

        this.orderNum = orderNum;
        this.combineIds.clear();
        if (!TextUtils.isEmpty(combineId)) {
            this.combineIds.add(combineId);
        }

        resetState();
    }

    private void onFilterMenuChanged(int flag, ArrayList<FilterMenu.Option> options) {
        switch (flag) {
            case 0: {
                if (options != null && options.size() > 0) {
                    // A type 0 option is one of the preset options built with two arguments ("7"
                    // or "30"). A type 2 option is the custom date option.
                    if (options.get(0).getType() == 0) {
                        // endDate is moved to today for any preset, but only "7" and "30" trigger
                        // a reload. For example, "30" sets beginDate to today minus 29, which
                        // gives 30 days including today.
                        endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0);
                        switch (options.get(0).getValue()) {
                            case "7":
                                beginDate = DateUtils.formatDayOffset("yyyy-MM-dd", -6);
                                resetState();
                                break;
                            case "30":
                                beginDate = DateUtils.formatDayOffset("yyyy-MM-dd", -29);
                                resetState();
                                break;
                        }
                    } else if (options.get(0).getType() == 2) {
                        // For the custom option the range comes from the option itself.
                        // onDateSelected has already written each picked date into beginDate or
                        // endDate directly.
                        beginDate = options.get(0).getStartDate();
                        endDate = options.get(0).getEndDate();
                        resetState();
                    }
                }

            }
            break;
            case 1: {
                // The list is cleared before it is refilled and the reload happens either way, so
                // an empty selection sends no fee-type filter.
                feeTypeIds.clear();
                if (options != null && options.size() > 0) {
                    for (int ii = 0; ii < options.size(); ii++) {
                        this.feeTypeIds.add(options.get(ii).getValue());
                    }
                }
                resetState();
            }
            break;
            case 2: {
                filterDialog.show();
            }
            break;
        }
    }

    private void buildFilterMenu() {
        // After the first successful response, later pages and refreshes keep the menu as it is,
        // including the user's selections.
        if (filterGroups.size() > 0)
            return;
        // The menu view is inflated and added to the screen only once.
        if (filterMenu == null) {
            View view = inflater.inflate(R.layout.layout_filter_menu, null);
            filterMenu = view.findViewById(R.id.filter_menu);
            view.findViewById(R.id.filter_menu_line).setVisibility(View.VISIBLE);
            addView(view, 1, 4);
        }
        filterGroups.clear();
        FilterMenu.MenuItem dateItem = new FilterMenu.MenuItem().setTitle("交易时间").setMode(2);
        dateItem.addOption(new FilterMenu.Option(getString(R.string.last_7_days), "7"));
        dateItem.addOption(new FilterMenu.Option(getString(R.string.last_30_days), "30"));
        /**
         * 自定义
         */
        dateItem.addOption(new FilterMenu.Option(2, "自定义", new FilterMenu.OnOptionClickListener() {
            @Override
            public <T extends TextView> void onOptionClick(int viewTag, T view) {
                // Opens a date picker set to now. viewTag 0 marks the start field and any other
                // tag marks the end field.
                DialogBuilder.forDate(TimeUtils.getNow()).showDate(getFragmentManager(), (year, month, day, timeInMills) -> onDateSelected(viewTag, view, year, month, day, timeInMills));
            }

            private void onDateSelected(int viewTag, TextView tv, int year, int month, int day, long timeInMills) {
                // Produces zero-padded yyyy-MM-dd text, the same pattern the DateUtils defaults
                // use, so custom and preset dates reach loadData in one format.
                String selectedDate = String.format("%04d-%02d-%02d", year, month, day);
                if (viewTag == 0) {
                    beginDate = selectedDate;
                } else {
                    endDate = selectedDate;
                }
                tv.setText(selectedDate);
            }
        }));
        filterGroups.add(dateItem);

        FilterMenu.MenuItem costItem = new FilterMenu.MenuItem().setTitle("费用项").setMode(4);
        // tradeInfo is always set here, because the only caller is onSuccess, right after it
        // assigns tradeInfo. A null opType leaves the fee group with no options.
        if (tradeInfo.enumX.opType != null) {
            for (int i = 0; i < tradeInfo.enumX.opType.size(); i++) {
                // The option displayed as "全部" starts checked, and every other option starts
                // unchecked. Each option's value is its appTypeName, which becomes a feeTypeIds
                // entry.
                if ("全部".equals(tradeInfo.enumX.opType.get(i).display)) {
                    costItem.addOption(new FilterMenu.Option(tradeInfo.enumX.opType.get(i).display, tradeInfo.enumX.opType.get(i).appTypeName).setChecked(true));
                } else {
                    costItem.addOption(new FilterMenu.Option(tradeInfo.enumX.opType.get(i).display, tradeInfo.enumX.opType.get(i).appTypeName));
                }

            }
        }
        filterGroups.add(costItem);

        FilterMenu.MenuItem moreItem = new FilterMenu.MenuItem().setTitle("更多").setMode(0);
        filterGroups.add(moreItem);

        filterMenu.setMenuItems(filterGroups);
        filterMenu.setOnFilterListener((flag, options) -> onFilterMenuChanged(flag, options));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        tradeInfo = TradeInfo.objectFromData(response.getData());
        buildFilterMenu();
        // Assumes 20 rows per page. For example, a count of 45 at page 2 gives 45 > 40, so more
        // rows remain; at page 3, 45 > 60 is false, so the list ends.
        boolean hasMore = tradeInfo.totalInfo != null && tradeInfo.totalInfo.count > pageCount * 20;
        setData(tradeInfo.data, hasMore);
    }
    /**
     * onResume always follows onCreate, and onCreate has already reset the list. The first resume
     * is therefore skipped, and later resumes, such as a return from another screen, reload the
     * list.
     */
    private boolean firstResume = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyDataChanged();

        Bundle bundle = getBundle();
        tab = bundle.getString("tab");
        // The company filter is used only for this tab, and companyIds is never changed after this
        // point.
        if ("vir_com_tr_group".equals(tab)) {
            companyIds.add(bundle.getString("companyId"));
        }
        init();

        resetState();
    }
    @Override
    protected void onResume() {
        super.onResume();

        if(firstResume){
            firstResume = false;
            return;
        }
        resetState();

    }

    @Override
    public void onFailure(ApiResponse response) {
        // Hides the empty view and shows the server's error message.
        setEmptyVisible(false);
        showTips(response.getErrMsg());
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(inflater.inflate(R.layout.item_trade_record, null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> list, int pageSize) {
        // Derives the next page from the rows already loaded. For example, 40 rows at a page size
        // of 20 gives page 3, and an empty list gives page 1. Because the division rounds down, 45
        // rows also gives page 3, so a partial last page is requested again.
        pageCount = list.size() / pageSize + 1;

        // Widens the day-only dates to full-day bounds, so endDate includes everything up to the
        // end of that day.
        presenter.queryTradeRecords(tab, beginDate + " 00:00:00", endDate + " 23:59:59", orderNum, companyIds, feeTypeIds, combineIds,
            pageCount, pageSize);
    }

    class ViewHolder extends RefreshViewHolder {

        @BindView(R2.id.tv_tab_title_trade_record_item)
        TextView tvWaybill;
        @BindView(R2.id.tv_time_trade_record_item)
        TextView tvTime;
        @BindView(R2.id.tv_amount_trade_record_item)
        TextView tvAmount;
        @BindView(R2.id.tv_type_trade_record_item)
        TextView tvType;
        @BindView(R2.id.line_margin_left_trade_record_item)
        View layoutLineMarginLeft;
        @BindView(R2.id.line_margin_trade_record_item)
        View layoutLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(RefreshViewHolder rvHolder, Object object, int position, int totalCount) {
            // Shows the linked order number when there is one, and otherwise falls back to the
            // trade number.
            TradeInfo.DataBean itemBean = (TradeInfo.DataBean) object;
            if (itemBean.connInfoBean != null && !TextUtils.isEmpty(itemBean.connInfoBean.orderNum)) {
                tvWaybill.setText(itemBean.connInfoBean.orderNum);
            } else {
                tvWaybill.setText(itemBean.tradeNo);
            }
            tvTime.setText(itemBean.createTime);
            // Only the sign of the amount sets the colour, and the text is shown as received. An
            // amount that is not numeric makes Double.valueOf throw NumberFormatException.
            if (Double.valueOf(itemBean.amount) < 0) {
                tvAmount.setTextColor(getResources().getColor(R.color.amount_negative));
            } else {
                tvAmount.setTextColor(getResources().getColor(R.color.amount_positive));
            }
            tvAmount.setText(itemBean.amount);
            tvType.setText(itemBean.opTypeDisp);

            // Only the last row shows the full-width divider
            if (position == totalCount -1 ) {
                layoutLine.setVisibility(View.VISIBLE);
                layoutLineMarginLeft.setVisibility(View.GONE);
            } else {
                layoutLine.setVisibility(View.GONE);
                layoutLineMarginLeft.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both values travel in a Bundle under "default_bundle_key", and onCreate reads companyId only
     * when tab is "vir_com_tr_group".
     */
    public static void start(Context context, String tab, String companyId) {
        Bundle bundle = new Bundle();
        bundle.putString("tab", tab);
        bundle.putString("companyId", companyId);
        Intent intent = new Intent(context, AccountTradeRecordActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }
}
