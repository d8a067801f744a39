/*
 * Shows a paged, refreshable list of network orders with a totals bar for count, pieces, weight
 * and volume, plus a three-entry filter menu above it. All filter state lives in fields. The first
 * menu entry rewrites the status, delivery-status, handle, reply and pay-mode filters from one
 * chosen option. The other two entries open a popup that edits temp copies of the date range, sort
 * order and customer fields, and those copies are committed only on confirm. loadData passes every
 * filter field to the presenter. Its response is handed to runOnThread for parsing, and the rows
 * and totals are posted back with runOnUiThread. Bus events for handled, refused or transferred
 * orders trigger a delayed refresh.
 */
package com.talritix.assistant.view.activity.netorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.route.RoutePath;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.netorder.NetOrder;
import com.talritix.assistant.model.entity.netorder.NetOrderHandleBusEvent;
import com.talritix.assistant.model.entity.netorder.NetOrderRefuseBusEvent;
import com.talritix.assistant.model.entity.netorder.NetOrderTotal;
import com.talritix.assistant.model.entity.netorder.NetOrderTransforBusEvent;
import com.talritix.assistant.presenter.netorder.ReservationListPresenter;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.FilterMenu;
import com.talritix.library.widget.PositionedDialogFragment;
import com.talritix.library.widget.StampView;
import com.talritix.rxbus.RxBus;

import app.netorder.ReservationListContract;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through the router under the path netorder/list.
 */
@RoutePath(path = "netorder/list")
public class NetOrderListActivity extends AbstractRecyclerRefreshActivity implements ReservationListContract.ReservationListContractView {

    /**
     * Assigned in onCreate before the first refresh(); loadData dereferences it.
     */
    private ReservationListContract.ReservationListContractListener presenter;

    private FilterMenu filterMenu = null;

    /**
     * The committed date-range key is one of "7", "0", "30" or "-1" (custom). The popup compares
     * against these keys to pick the highlighted button and the menu title. The default "7"
     * matches the default dates: startDate is seven days before today and endDate is today, both
     * as yyyy-MM-dd strings.
     */
    private String payDateRangeKey = "7";
    /**
     * The temp* fields hold the popup's uncommitted edits. showFilterPopup seeds them from the
     * committed fields, and only the confirm button copies them back, so cancelling leaves the
     * query unchanged.
     */
    private String tempDateRangeKey = "";
    private String startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -7L);
    private String tempStartDate = "";
    private String endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
    private String tempEndDate = "";

     //正序/倒序
    private String sortOrder = "desc";
    private String tempSortOrder = "";

    /**
     * These lists and strings are sent unchanged to the presenter in loadData; option selection in
     * the first menu entry clears and rebuilds all of them together.
     */
    private ArrayList<String> statusFilter = new ArrayList<>();
    private ArrayList<String> deliveryStatusFilter = new ArrayList<>();
    private String replyFilter = "";
    private ArrayList<String> handleFilter = new ArrayList<>();
    /**
     * Changed only through the popup's customer panel (type 2), and only when it is confirmed.
     */
    private String customerName = "";
    private String customerPhone = "";
    private String payModeFilter = "";
    /**
     * The totals bar, filled by bindTotal after each parsed response.
     */
    @BindView(R.id.tv_num) TextView mTvNum;
    @BindView(R.id.tv_count) TextView mTvCount;
    @BindView(R.id.tv_weight) TextView mTvWeight;
    @BindView(R.id.tv_volume) TextView mTvVolume;

    public NetOrderListActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // busListener is a field initialised at construction, so it is already non-null here even
        // though it is declared at the end of the class. The same instance is passed to unregister
        // in onDestroy.
        RxBus.getDefault().register(busListener, new Class[]{NetOrderHandleBusEvent.class, NetOrderRefuseBusEvent.class, NetOrderTransforBusEvent.class});
        addContentLayout(R.layout.layout_waybill_structure, 1, 4);
        // Hidden here. initFilterMenu, called at the end of onCreate, looks the menu up again and
        // makes it visible.
        findViewById(R.id.filter_menu).setVisibility(View.GONE);
        setEmptyLayout(R.layout.a_common_empty, 3);
        initAppBar("网络订单", true);
        notifyDataChanged();
        // Must run after addContentLayout so the totals-bar ids exist; a missing required view
        // makes the binding throw.
        ButterKnife.bind(this);

        // Starting filter: pay mode "0" and every status except "16" and "17".
        payModeFilter = "0";
        // This is the same filter the menu's option "6" applies, so the initial list matches the
        // menu's first option.
        statusFilter = NetOrder.listAllStatus();
        statusFilter.remove("16");
        statusFilter.remove("17");
        // loadData uses presenter, so it is created before refresh().
        presenter = new ReservationListPresenter(this);
        refresh();
        initFilterMenu();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in onCreate, so RxBus stops holding this activity
        // through busListener.
        RxBus.getDefault().unregister(busListener);
        super.onDestroy();
    }

    /**
     * 筛选弹出框
     * @param type 类型
     */
    private void showFilterPopup(View view, int type) {
        // type is the filter-menu index: 1 shows the date and sort panel, 2 shows the customer
        // panel, and any other value shows neither. The popup view is inflated anew on every call.
        View popupView = LayoutInflater.from(this).inflate(R.layout.a_popup_filter, null);
        // Each opening starts from the last confirmed state rather than from edits that were
        // cancelled.
        tempDateRangeKey = payDateRangeKey;
        tempSortOrder = sortOrder;
        tempStartDate = startDate;
        tempEndDate = endDate;
        LinearLayout llMoreDate = popupView.findViewById(R.id.ll_more_date);
        TextView lastWeek = popupView.findViewById(R.id.tv_last_week);
        TextView today = popupView.findViewById(R.id.tv_today);
        TextView lastMonth = popupView.findViewById(R.id.tv_last_month);
        TextView custom = popupView.findViewById(R.id.tv_custom);
        TextView sortDesc = popupView.findViewById(R.id.tv_sort_desc);
        TextView sortAsc = popupView.findViewById(R.id.tv_sort_asc);
        LinearLayout llCustomer = popupView.findViewById(R.id.ll_customer);
        EditCancelText etCustomerName = popupView.findViewById(R.id.et_customer_name);
        EditCancelText etCustomerPhone = popupView.findViewById(R.id.et_customer_phone);

        // Both panels start hidden; only the one matching type is then shown.
        llMoreDate.setVisibility(View.GONE);
        llCustomer.setVisibility(View.GONE);
        if (type == 1) {
            llMoreDate.setVisibility(View.VISIBLE);
            // The button whose key matches tempDateRangeKey gets the blue background and the
            // others gray. This four-line block is repeated after each selection to move the
            // highlight.
            lastWeek.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "7") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
            today.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "0") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
            lastMonth.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "30") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
            custom.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "-1") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
            // Each date button carries its key in its tag (set below), so one listener serves all
            // four.
            View.OnClickListener onClickListener = v -> {
                    String key = (String) v.getTag();
                    // The custom range opens a date-range dialog seeded with the committed
                    // startDate and endDate. The temp key and dates change only inside the pick
                    // callback, so dismissing the dialog keeps the earlier highlight and range.
                    if (TextUtils.equals(key, "-1")) {
                        DialogBuilder.forDateRange(2005, DateUtils.parseMillis("yyyy-MM-dd", startDate), DateUtils.parseMillis("yyyy-MM-dd", endDate))
                            .showRange(getFragmentManager(), (year1, month1, day1, year2, month2, day2, from, to) -> {
                                // Formatted as a zero-padded yyyy-MM-dd, the same shape
                                // formatDayOffset gives the preset keys.
                                tempStartDate = String.format("%04d-%02d-%02d", year1, month1, day1);
                                tempEndDate = String.format("%04d-%02d-%02d", year2, month2, day2);
                                tempDateRangeKey = key;
                                lastWeek.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "7") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
                                today.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "0") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
                                lastMonth.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "30") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
                                custom.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "-1") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
                            });
                    } else {
                        tempDateRangeKey = key;
                        lastWeek.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "7") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
                        today.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "0") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
                        lastMonth.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "30") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
                        custom.setBackgroundResource(TextUtils.equals(tempDateRangeKey, "-1") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
                        // Preset keys recompute both ends relative to today. "0" gives today to
                        // today, "7" gives seven days back to today, and "30" gives thirty days
                        // back to today.
                        if (TextUtils.equals(tempDateRangeKey, "0")) {
                            tempStartDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
                            tempEndDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
                        } else if (TextUtils.equals(tempDateRangeKey, "7")) {
                            tempStartDate = DateUtils.formatDayOffset("yyyy-MM-dd", -7L);
                            tempEndDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
                        } else if (TextUtils.equals(tempDateRangeKey, "30")) {
                            tempStartDate = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
                            tempEndDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
                        }
                    }
            };
            lastWeek.setTag("7");
            lastWeek.setOnClickListener(onClickListener);
            today.setTag("0");
            today.setOnClickListener(onClickListener);
            lastMonth.setTag("30");
            lastMonth.setOnClickListener(onClickListener);
            custom.setTag("-1");
            custom.setOnClickListener(onClickListener);

            // The sort buttons use the same blue and gray highlighting, keyed on tempSortOrder.
            sortDesc.setBackgroundResource(TextUtils.equals(tempSortOrder, "desc") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
            sortAsc.setBackgroundResource(TextUtils.equals(tempSortOrder, "asc") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
            // The tags hold the literal value "desc" or "asc", which becomes tempSortOrder and
            // later sortOrder.
            View.OnClickListener pOnClickListener = v -> {
                    tempSortOrder = (String) v.getTag();
                    sortDesc.setBackgroundResource(TextUtils.equals(tempSortOrder, "desc") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
                    sortAsc.setBackgroundResource(TextUtils.equals(tempSortOrder, "asc") ? R.drawable.dis_bg_blue_radius4 : R.drawable.dis_bg_gray_radius4);
            };
            sortDesc.setTag("desc");
            sortDesc.setOnClickListener(pOnClickListener);
            sortAsc.setTag("asc");
            sortAsc.setOnClickListener(pOnClickListener);
        } else if (type == 2) {
            llCustomer.setVisibility(View.VISIBLE);
            // Prefilled with the committed values, so confirming without edits keeps them.
            etCustomerName.setText(customerName);
            etCustomerPhone.setText(customerPhone);
        }

        // Anchored to the view passed in (the filter menu) and stretched to full width.
        PositionedDialogFragment positionedDialogFragment = new PositionedDialogFragment()
                .anchorTo(view)
                .setContentView(popupView)
                .setTheme(R.style.popup_dialog_theme)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cancel only dismisses, so all temp edits are discarded.
        popupView.findViewById(R.id.tv_cancel).setOnClickListener( v -> positionedDialogFragment.dismiss());
        popupView.findViewById(R.id.tv_confirm).setOnClickListener( v -> {
            positionedDialogFragment.dismiss();
            // Committing copies the temp key and sets the title of menu entry 1, the date entry
            // built in initFilterMenu, to the matching label.
            payDateRangeKey = tempDateRangeKey;
            if (TextUtils.equals(payDateRangeKey, "0")) {
                filterMenu.setTitle(1, "今天");
            } else if (TextUtils.equals(payDateRangeKey, "7")) {
                filterMenu.setTitle(1, "最近一周");
            } else if (TextUtils.equals(payDateRangeKey, "30")) {
                filterMenu.setTitle(1, "最近30天");
            } else if (TextUtils.equals(payDateRangeKey, "-1")) {
                filterMenu.setTitle(1, "自定义");
            }

            sortOrder = tempSortOrder;
            // The customer fields are read only for type 2; after a type 1 confirm, the earlier
            // customer values stay in the query.
            if (type == 2) {
                customerName = etCustomerName.getText().toString();
                customerPhone = etCustomerPhone.getText().toString();
            }

            // Dates and sort order are copied for every type. For type 2 they are the unchanged
            // seeds, so this copy has no effect there.
            startDate = tempStartDate;
            endDate = tempEndDate;
            refresh();
        });

        positionedDialogFragment.show(getFragmentManager(), "");
    }

    private void initFilterMenu() {
        // The null check builds the menu and its listener once, even though refreshOrders calls
        // this method after every load.
        if (filterMenu == null) {
            filterMenu = findViewById(R.id.filter_menu);
            filterMenu.setVisibility(View.VISIBLE);
            ArrayList<FilterMenu.MenuItem> menuItems = new ArrayList<>();
            FilterMenu.MenuItem menuItem = new FilterMenu.MenuItem();
            // Entry 0 lists reply-status options whose values drive the branches below. Its "全部"
            // option has the empty value, which matches no branch and so leaves every filter
            // cleared.
            menuItem = menuItem.setTitle("未转运单").setType(2);
            menuItem.addOption(new FilterMenu.Option("未转运单","6"));
            menuItem.addOption(new FilterMenu.Option("待受理", "1"));
            menuItem.addOption(new FilterMenu.Option("已受理", "2"));
            menuItem.addOption(new FilterMenu.Option("未提货", "3"));
            menuItem.addOption(new FilterMenu.Option("已提货", "4"));
            menuItem.addOption(new FilterMenu.Option("已拒绝", "5"));
            menuItem.addOption(new FilterMenu.Option("全部", ""));
            menuItems.add(menuItem);
            // Entries 1 and 2 have no options; selecting either opens the popup with its index as
            // the type.
            menuItems.add(new FilterMenu.MenuItem().setTitle("最近一周").setType(0));
            menuItems.add(new FilterMenu.MenuItem().setTitle("筛选").setType(0));

            filterMenu.setMenuItems(menuItems);
            filterMenu.setOnSelectListener((index, options) -> {
                if (index == 0) {
                    String replyStatus = options.get(0).getValue();

                    // Every filter is reset first, so each option starts from an empty query and
                    // its branch adds only its own conditions.
                    statusFilter.clear();
                    deliveryStatusFilter.clear();
                    handleFilter.clear();
                    payModeFilter = "";
                    replyFilter= "";
                    // For example, option "2" gives handleFilter ["20"] and replyFilter "not",
                    // with status, delivery and pay mode empty. Option "1" is the same without the
                    // reply filter.
                    if (TextUtils.equals("1", replyStatus)) {
                        handleFilter.add("20");
                    } else if (TextUtils.equals("2", replyStatus)) {
                        handleFilter.add("20");
                        replyFilter= "not";

                    } else if (TextUtils.equals("3", replyStatus)) {
                        // Options "3" and "4" both use every status except "14" and "16". Option
                        // "3" limits delivery status to "0", and option "4" allows every delivery
                        // status except "0".
                        statusFilter = NetOrder.listAllStatus();
                        statusFilter.remove("14");
                        statusFilter.remove("16");
                        deliveryStatusFilter.add("0");
                    }  else if (TextUtils.equals("4", replyStatus)) {
                        statusFilter = NetOrder.listAllStatus();
                        statusFilter.remove("14");
                        statusFilter.remove("16");
                        deliveryStatusFilter = NetOrder.listAllDeliveryStatus();
                        deliveryStatusFilter.remove("0");
                    } else if (TextUtils.equals("5", replyStatus)) {
                        handleFilter.add("60");
                    } else if (TextUtils.equals("6", replyStatus)) {
                        // Option "6" rebuilds the starting filter set in onCreate.
                        payModeFilter = "0";
                        statusFilter = NetOrder.listAllStatus();
                        statusFilter.remove("16");
                        statusFilter.remove("17");
                    }

                    refresh();
                } else {
                    // The popup opens under the menu while the menu's own dropdown is collapsed.
                    showFilterPopup(filterMenu, index);
                    filterMenu.collapse();
                }
            });
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // The row is inflated without a parent, so the root's layout_* attributes are not
                // applied from a parent.
                return new ViewHolder(LayoutInflater.from(NetOrderListActivity.this).inflate(R.layout.i_assistant_pre_insurance_bill, null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> dataSet, int page_size) {
        // The page index is derived from the rows already loaded. For example, 40 rows with
        // page_size 20 request page 2, 45 rows also give 2 through integer division, and an empty
        // list gives 0.
        presenter.loadReservationList(startDate, endDate, sortOrder, payModeFilter, statusFilter, deliveryStatusFilter, replyFilter, handleFilter, customerName, customerPhone, dataSet.size()/page_size, page_size);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Parsing is handed to runOnThread; parseOrderList posts its results back itself.
        runOnThread(() -> parseOrderList(response));
    }

    @Override
    public void onError(String error) {
        // The empty-state layout is hidden, so only the error tip is shown.
        showTips(error);
        setEmptyVisible(false);
    }

    // <editor-fold defaultstate="collapsed" desc="private method">

    private void updateTotal(NetOrderTotal total) {
        // Called from the parsing code; the view update is posted to the UI thread.
        runOnUiThread(() -> bindTotal(total));
    }

    private void showOrders(ArrayList<NetOrder> orders, boolean hasMore) {
        runOnUiThread(() -> refreshOrders(orders, hasMore));
    }

    /**
     * Any of the three order-changing events schedules a refresh after 1000 ms.
     */
    private void onBusEvent(Object event) {
        if (event instanceof NetOrderHandleBusEvent || event instanceof NetOrderRefuseBusEvent || event instanceof NetOrderTransforBusEvent) {
            refreshDelayed(1000L);
        }
    }

    /**
     * 解析订单列表
     */
    private void parseOrderList(ApiResponse resp) {
        try {
            // Expected shape: optional enumerations (pay_mode, trsp_mode and reservation_status,
            // each an array of key/name objects), a data array of orders, and a total object.
            JSONObject result = new JSONObject(resp.getData());
            JSONObject enumerations = result.optJSONObject("enumerations");
            // Each map turns a code into its display name; an enumeration that is absent leaves
            // its map empty.
            Map<String, String> payMode = new HashMap<>();
            Map<String, String> trspMode = new HashMap<>();
            Map<String, String> reservationStatus = new HashMap<>();
            boolean hasMore = false;
            if (enumerations != null) {
                if (enumerations.has("pay_mode")) {
                    JSONArray payModeArray = enumerations.optJSONArray("pay_mode");
                    if (payModeArray != null) {
                        for (int i = 0; i < payModeArray.length(); i++) {
                            JSONObject tempJSON = payModeArray.optJSONObject(i);
                            // If a key appears twice, the later name overwrites the earlier one.
                            payMode.put(tempJSON.optString("key"), tempJSON.optString("name"));
                        }
                    }
                }

                if (enumerations.has("trsp_mode")) {
                    JSONArray trspModeArray = enumerations.optJSONArray("trsp_mode");
                    if (trspModeArray != null) {
                        for (int i = 0; i < trspModeArray.length(); i++) {
                            JSONObject tempJSON = trspModeArray.optJSONObject(i);
                            trspMode.put(tempJSON.optString("key"), tempJSON.optString("name"));
                        }
                    }
                }

                if (enumerations.has("reservation_status")) {
                    JSONArray reservationStatusArray = enumerations.optJSONArray("reservation_status");
                    if (reservationStatusArray != null) {
                        for (int i = 0; i < reservationStatusArray.length(); i++) {
                            JSONObject tempJSON = reservationStatusArray.optJSONObject(i);
                            reservationStatus.put(tempJSON.optString("key"), tempJSON.optString("name"));
                        }
                    }
                }
            }

            JSONArray array = result.optJSONArray("data");
            ArrayList<NetOrder> netOrderList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String journeyJson = array.optString(i);
                // Each element is read back as a JSON string and parsed by Gson; a null result is
                // skipped.
                NetOrder order = GsonHolder.getGson().fromJson(journeyJson, NetOrder.class);
                if (order != null) {
                    // trsp_mode and pay_mode are replaced in place by display names, and a code
                    // missing from its map becomes null. reservation_status keeps its code, which
                    // bindData tests, and its name goes into reservation_status_zh.
                    order.trsp_mode = trspMode.get(order.trsp_mode);
                    order.pay_mode = payMode.get(order.pay_mode);
                    order.reservation_status_zh = reservationStatus.get(order.reservation_status);
                    netOrderList.add(order);
                }
            }

            // The totals are parsed from the total object's string form and shown through
            // updateTotal.
            NetOrderTotal total = GsonHolder.getGson().fromJson(result.optString("total"), NetOrderTotal.class);
            updateTotal(total);
            // A page with 20 or more orders sets hasMore; for example, 20 rows set it and 19 do
            // not.
            if (netOrderList.size() >= 20) {
                hasMore = true;
            }
            showOrders(netOrderList, hasMore);
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(() -> onError(e.getMessage()));
        }
    }

    private void bindTotal(NetOrderTotal total) {
        // Each value is inserted with %s; for example, count 12 shows 总计12票. Weight goes through
        // WeightUnitUtils for its number and unit.
        mTvCount.setText(String.format("总计%s票", total.count));
        mTvNum.setText(String.format("件数%s件", total.gNum));

        mTvWeight.setText(String.format("重量%s", WeightUnitUtils.formatWeightTextDefaultUnit(total.gWeight)));
        mTvVolume.setText(String.format("体积%s方", total.gVolume));
    }

    private void refreshOrders(ArrayList orders, boolean hasMore) {
        // initFilterMenu runs after the data is set, but it builds the menu only on its first
        // call.
        setData(orders, hasMore);
        initFilterMenu();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="inner class">


    public class ViewHolder extends RefreshViewHolder {

        /**
         * Row views, bound by ButterKnife in the constructor.
         */
        @BindView(R.id.tv_number) TextView mTvNumber;
        @BindView(R.id.tv_start) TextView mTvStart;
        @BindView(R.id.tv_end) TextView mTvEnd;
        @BindView(R.id.tv_goods_info) TextView mTvGoodsInfo;
        @BindView(R.id.tv_monney) TextView mTvMonney;
        @BindView(R.id.stamp) StampView stamp;
        @BindView(R.id.tv_time) TextView mTvTime;

        /**
         * The order last bound to this row; item() reads it so a click opens the order currently
         * shown.
         */
        private NetOrder order;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object bean, int position, int viewType) {
            // Rows are recycled, so every view is set again on each bind.
            this.order = (NetOrder) bean;

            mTvNumber.setText(String.format("订单号：%s", order.reservation_num));
            mTvStart.setText(this.order.cor_addr_info);
            mTvEnd.setText(this.order.cee_addr_info);
            mTvTime.setText(this.order.create_time);
            mTvGoodsInfo.setText(this.order.getGoodsInfo());
            // The stamp is made visible first so that a recycled row hidden for an earlier order
            // shows it again; it is hidden when reservation_status is empty.
            stamp.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.order.reservation_status)) {
                stamp.setStamp(order.getStatus(), 2);
            } else {
                stamp.setVisibility(View.GONE);
            }
            mTvMonney.setText(String.format("运费：%s元", this.order.co_freight_f));
        }

        @OnClick(R.id.view)
        void item() {
            // The check covers a click before any bind. The detail route receives the order's
            // reservation_num as netorder_id.
            if (order != null) {
                Router.getInstance()
                        .build("netorder/detail")
                        .withBundleKey("default_bundle_key")
                        .withString("netorder_id", order.reservation_num)
                        .navigation();
            }
        }
    }

    // </editor-fold>


    private RxBus.OnEventListener busListener = this::onBusEvent;
}
