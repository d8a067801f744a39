/*
 * Lists waybills for transfer in one of two modes chosen by the "mode" extra. TRANS_TO_TRANS lets
 * the user multi-select rows and hand them to TransferOutActivity. TRANS_TRANSED shows a cancel
 * action on each row and a carrier handler filter. loadData builds each page request from the
 * billing date range and the filter dialog's confirmed values, and showWaybill and showError are
 * the view callbacks that display a page or a failure. Checked rows live in choiceDelegate keyed
 * by list position, so each load clears them. resetState is requested on create, after filter
 * confirmation, and 2000 ms after a successful cancel or an EventTrans posted on RxBus.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.view.time.DialogBuilder;

import app.api2.CarrierSuggest;
import app.suggest.presenter.TransCarrierPresenter;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.event.EventTrans;
import com.talritix.assistant.model.entity.sug.TransCarrierInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.presenter.waybill.WaybillListPresenter;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.view.view.CheckableRowView;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.ChoiceDelegate;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.PositionedDialogFragment;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.order.contract.OrderTypeContract;
import app.order.presenter.OrderTypePresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talritix.assistant.R;

import app.waybill.api.WaybillSearchContract;

/**
 * 中转相关页面：待中转、已中转
 */
public class TransferListActivity extends AbstractRecyclerRefreshActivity
        implements WaybillSearchContract.WaybillListView, CarrierSuggest.CarrierView, OrderTypeContract.View {

    /**
     * Mode values passed to start() and read back in init(); every mode-specific branch in the
     * class compares mode against these two strings.
     */
    public static final String TRANS_TO_TRANS = "trans_to_trans";
    public static final String TRANS_TRANSED = "trans_transed";

    @Retention(RetentionPolicy.SOURCE)
    @interface ListMode {
    }

    /**
     * Empty until init() reads the extra; init() finishes the activity for any value other than
     * the two constants.
     */
    private String mode = "";

    private WaybillSearchContract.OrderView listPresenter;
    /**
     * Label of the catch-all handler option; buildQueryParams treats this value as no handler
     * filter.
     */
    private final String allLabel = "全部";

    /**
     * The default billing range runs from 30 days ago through today in yyyy-MM-dd. The date picker
     * overwrites both fields directly, and loadData widens them to the start and end of day.
     */
    private String billingStart = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
    private String billingEnd = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
    /**
     * Last confirmed filter values keyed by MultiInput item key; replaced as a whole on confirm,
     * and read both when the dialog is rebuilt and when query parameters are assembled.
     */
    private Map<String, String> filterParams = new HashMap<>();

    /**
     * Holds checked row positions in TRANS_TO_TRANS mode; positions index into getDataList(), so
     * they are cleared on each load.
     */
    private final ChoiceDelegate choiceDelegate = new ChoiceDelegate();
    /**
     * Runs the delayed reloads; onDestroy removes every pending callback so none fires after the
     * screen is gone.
     */
    private final Handler handler = new Handler();

    /**
     * 底部按钮相关控件
     */
    private FrameLayout bottomBar;
    /**
     * Only assigned in TRANS_TO_TRANS mode, so code that can run in the other mode checks it for
     * null.
     */
    private TextView countView;

    private OrderTypeContract.Presenter orderTypePresenter;
    /**
     * MultiInput of the most recently built filter dialog, kept so carrier options that load later
     * can still be pushed into it.
     */
    private MultiInput filterInput = null;
    /**
     * Carriers from onCarriersLoaded, used both for the option names in the filter and to map a
     * chosen name back to carrier ids.
     */
    private final ArrayList<TransCarrierInfo> carrierList = new ArrayList<>();
    /**
     * Kept in a field so the same listener instance is passed to register in onCreate and to
     * unregister in onDestroy.
     */
    private final RxBus.OnEventListener eventListener = this::onEvent;

    public TransferListActivity() {
    }

    private void onEvent(Object o) {
        if (o instanceof EventTrans) {
            // Another screen reported a transfer change, so the list reloads after 2000 ms.
            handler.postDelayed(this::resetState, 2000);
        }
    }

    private void onBillingDatePicked(MultiInput wrapper, String key, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startMillis, long endMillis) {
        // Stores the picked range zero-padded for the query while the label stays unpadded, e.g.
        // month 3 becomes 03 in billingStart but stays 3 in the label.
        billingStart = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
        billingEnd = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);
        String label = String.format("%s月%s日-%s月%s日", startMonth, startDay, endMonth, endDay);
        wrapper.setValue(key, label);
    }

    /**
     * The picker opens on the current range. A picked range is written to billingStart and
     * billingEnd at once, so it applies at the next load even if the filter dialog is then
     * cancelled.
     */
    private void showBillingDatePicker(MultiInput wrapper, String key) {
        DialogBuilder.forDateRange(2005,
                DateUtils.parseMillis("yyyy-MM-dd", billingStart),
                DateUtils.parseMillis("yyyy-MM-dd", billingEnd))
                .showRange(getFragmentManager(),
                (sy, sm, sd, ey, em, ed, sMs, eMs) -> onBillingDatePicked(wrapper, key, sy, sm, sd, ey, em, ed, sMs, eMs));
    }

    private static void onFilterCancel(PositionedDialogFragment dialog, View v) {
        dialog.dismiss();
    }

    private void onFilterConfirm(PositionedDialogFragment dialog, MultiInput wrapper, View v) {
        dialog.dismiss();
        // Replaces all previous filter values with the dialog's result, then requests a reload
        // through resetState.
        filterParams = wrapper.getResult();
        resetState();
    }

    private void showFilterDialog(View anchor) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_transfer_filter, null);
        MultiInput wrapper = (MultiInput) contentView.findViewById(R.id.multi_input);
        // Remembered so updateCarrierOptions can fill the handler choices if carriers arrive after
        // the dialog is built.
        filterInput = wrapper;

        // The date item opens the range picker instead of taking typed text; its value text shows
        // the current range as MM月dd日-MM月dd日.
        wrapper.addItem(new MultiInput.InputItem("billing_date", "开单时间", "开单时间",
                key -> showBillingDatePicker(wrapper, key))
                .setValueText(String.format("%s-%s",
                        DateUtils.convertDate(billingStart, "yyyy-MM-dd", "MM月dd日"),
                        DateUtils.convertDate(billingEnd, "yyyy-MM-dd", "MM月dd日"))));
        // Text items are prefilled from the last confirmed filterParams, so reopening the dialog
        // keeps earlier input.
        wrapper.addItem(new MultiInput.InputItem(2, "start", "发站", "发站").setValueText(filterParams.get("start")));
        wrapper.addItem(new MultiInput.InputItem(2, "arr", "到站", "到站").setValueText(filterParams.get("arr")));
        wrapper.addItem(new MultiInput.InputItem(2, "route", "路由", "路由").setValueText(filterParams.get("route")));
        wrapper.addItem(new MultiInput.InputItem(2, "cor_name", "发货人", "发货人").setValueText(filterParams.get("cor_name")));

        if (TextUtils.equals(mode, TRANS_TRANSED)) {
            // The handler choice starts with no options; updateCarrierOptions fills them once
            // carriers are loaded.
            wrapper.addItem(new MultiInput.InputItem("inner_trans_dn_mgr_id", "承运经办人", new ArrayList<String>(), null));
        }
        wrapper.addItem(new MultiInput.InputItem(2, "order_num", "运单号", "运单号").setValueText(filterParams.get("order_num")));

        if (TextUtils.equals(mode, TRANS_TRANSED)) {
            // 已中转列表：同步已加载的承运商选项
            updateCarrierOptions();
        }

        PositionedDialogFragment dialog = new PositionedDialogFragment()
                .anchorTo(anchor)
                .setContentView(contentView)
                .setTheme(R.style.filter_dialog)
                .setSize(-1, -2);

        // Both buttons dismiss the dialog, but only confirm applies the values.
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> onFilterCancel(dialog, v));
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(v -> onFilterConfirm(dialog, wrapper, v));

        dialog.show(getFragmentManager(), "");
    }

    private void updateWaybillChecked(WaybillInfo waybill, boolean checked) {
        // Marks the position of the first row whose orderLinkId matches; every item in the data
        // list is cast to WaybillInfo.
        final ArrayList<Object> items = getDataList();
        for (int idx = 0; idx < items.size(); idx++) {
            final WaybillInfo item = (WaybillInfo) items.get(idx);
            if (TextUtils.equals(item.orderLinkId, waybill.orderLinkId)) {
                choiceDelegate.setItemChecked(idx, checked);
                showEmptyView();
                break;
            }
        }
        updateSelectionCount();
    }

    /**
     * Puts the mode in a nested Bundle under default_bundle_key; init reads it back through
     * getBundle().
     */
    public static void start(Activity activity, @ListMode String mode) {
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        activity.startActivity(new Intent(activity, TransferListActivity.class)
                .putExtra("default_bundle_key", bundle)
        );
    }

    private void init() {
        final CarrierSuggest.CarrierCallback carrierCallback = new TransCarrierPresenter(this);
        // Both presenters take this activity as their view.
        listPresenter = new WaybillListPresenter(this);
        orderTypePresenter = new OrderTypePresenter(this);

        mode = getBundle().getString("mode", "");
        int title = -1;
        switch (mode) {
            case TRANS_TO_TRANS:
                title = R.string.title_trans_to_trans;
                // 这里强制固定body模式
                listPresenter.setFetchMode("body");
                break;
            case TRANS_TRANSED:
                // 这里强制固定body模式
                listPresenter.setFetchMode("body");
                title = R.string.title_trans_transed;
                break;
            default:
                // Unrecognised modes finish the activity, and title stays -1.
                finish();
        }

        initAppBar(title, true);

        SearchPanelView searchPanel = new SearchPanelView(this);
        addView(searchPanel, 1, 4);
        searchPanel.setHint("高级筛选");
        // Tapping the search panel opens the filter dialog anchored to the panel.
        searchPanel.setOnClickListener(v -> showFilterPanel(searchPanel, v));

        if (TextUtils.equals(mode, TRANS_TRANSED)) {
            // Only TRANS_TRANSED calls the carrier presenter, with empty arguments, since only
            // that mode shows a handler filter.
            carrierCallback.onCarrierSelected("", "");
        }

        if (TextUtils.equals(mode, TRANS_TO_TRANS)) {
            // Multi-choice selection and the bottom bar with the count and transfer button exist
            // only in this mode.
            choiceDelegate.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

            addView(LayoutInflater.from(this).inflate(R.layout.layout_transfer_bottom, null), 3, 3);
            findViewById(R.id.ll_bottom_extra).setVisibility(View.GONE);
            countView = (TextView) findViewById(R.id.tv_selected_count);
            bottomBar = (FrameLayout) findViewById(R.id.fl_selected);
            bottomBar.setOnClickListener(TransferListActivity::onBottomBarClick);
            findViewById(R.id.tv_transfer).setOnClickListener(this::onTransferClick);

            // Leaves room for the bottom bar by converting 50 dp to pixels, e.g. density 2.0 gives
            // 100 px and density 1.5 gives 75 px.
            setMarginBottom(Math.round(50 * getResources().getDisplayMetrics().density));// 50dp
        }
    }

    private static void onBottomBarClick(View v) {
    }

    private void onTransferClick(View v) {
        AnalyticsUtils.trackEvent(this, "trans_007");
        // Nothing is sent unless at least one row is checked; otherwise an alert asks the user to
        // select waybills.
        if (choiceDelegate.getCheckedItemCount() > 0) {

            final ArrayList<WaybillInfo> resultList = new ArrayList<>();
            final ArrayList<Object> dataList = getDataList();
            // Checked positions are walked in key order, and the size guard skips any position
            // beyond the currently loaded list.
            final SparseBooleanArray checkedItems = choiceDelegate.getCheckedItemPositions();
            for (int idx = 0; idx < checkedItems.size(); idx++) {
                final int position = checkedItems.keyAt(idx);
                if (position < dataList.size()) {
                    final WaybillInfo waybillInfo = (WaybillInfo) dataList.get(position);
                    resultList.add(waybillInfo);
                }
            }

            // The selected waybills are handed to TransferOutActivity in list order.
            TransferOutActivity.start(this, resultList);
        } else {
            new AlertDialogHelper(this)
                    .setMessage("请选择运单")
                    .setPositiveButton(getString(R.string.confirm), null)
                    .show();
        }
    }

    @Override
    public void showWaybill(WaybillListInfo data) {
        ArrayList<WaybillInfo> waybillLists = data.data;
        // The second argument is true when at least 20 rows came back, e.g. 20 gives true and 7
        // gives false.
        setData(waybillLists, waybillLists.size() >= 20);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyDataChanged();
        // init runs before the first resetState because loading needs listPresenter, mode and the
        // billing range to be set up.
        init();
        // Listens only for EventTrans; onEvent reloads the list when one arrives.
        RxBus.getDefault().register(eventListener, EventTrans.class);
        // 初始化时进行搜索
        resetState();
    }

    @Override
    public void onCancelSuccess(ApiResponse response) {
        dismissProgressDialog();
        showTips(R.string.cancel_trans_success);
        // After a successful cancel, the tip shows first and the list reloads 2000 ms later, as on
        // an EventTrans.
        handler.postDelayed(this::resetState, 2000);
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(eventListener);
        // Passing null removes all pending callbacks and messages, so no delayed resetState runs
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCancelError(ApiResponse response) {
        dismissProgressDialog();
        // Prefers the first failed_detail entry from the response data and falls back to the error
        // message when none is found.
        final String msg = parseFailedMessage(response);
        if (TextUtils.isEmpty(msg)) {
            showTips(response.getErrMsg());
        } else {
            showTips(msg);
        }
    }

    /**
     * 从异常信息中尝试解析具体原因
     */
    private String parseFailedMessage(ApiResponse response) {
        // Returns "number msg" from the first failed_detail element. An absent key, an empty array
        // or data that fails to parse as JSON leaves the empty string.
        String detailMsg = "";
        try {
            JSONObject json = new JSONObject(response.getData());
            if (json.has("failed_detail")) {
                final JSONArray array = json.optJSONArray("failed_detail");
                if (array.length() > 0) {
                    final JSONObject info = array.getJSONObject(0);
                    detailMsg = String.format("%s %s", info.optString("number", ""), info.optString("msg", ""));
                }
            }
        } catch (JSONException e) {
            Log.e("TAG", e.toString());
        }
        return detailMsg;
    }

    /**
     * 组装网络请求参数
     *
     * @return 网络请求参数
     */
    private JSONObject buildQueryParams() {
        final JSONArray carrierArray = new JSONArray();
        final JSONBuilder query = new JSONBuilder();
        // Each filter entry becomes a query field, except billing_date, which loadData sends
        // separately as a range, and empty values, which are dropped.
        for (Map.Entry<String, String> entry : filterParams.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "inner_trans_dn_mgr_id")) {
                final String val = entry.getValue();
                // The all label means no handler filter, so no ids are added.
                if (!TextUtils.equals(val, allLabel)) {
                    // 选择了具体承运商，按名称匹配承运商id
                    if (TextUtils.equals(mode, TRANS_TRANSED)) {
                        for (TransCarrierInfo info : carrierList) {
                            // Names are matched exactly, and carriers sharing a name all
                            // contribute their ids.
                            if (TextUtils.equals(val, info.carrierName)) {
                                carrierArray.put(info.id);
                            }
                        }
                    }
                }
                // The key is left out entirely when no carrier matched, so the query carries no
                // handler condition.
                if (carrierArray.length() > 0) {
                    query.putArray("inner_trans_dn_mgr_id", carrierArray);
                }
            } else if (!TextUtils.equals(entry.getKey(), "billing_date")
                    && !TextUtils.isEmpty(entry.getValue())) {
                query.putString(entry.getKey(), entry.getValue());
            }
        }
        return query.getJson();
    }

    /**
     * 维护承运商
     */
    private void updateCarrierOptions() {
        // Runs both when the dialog is built and when carriers load, and does nothing until the
        // filter input and a non-empty carrier list both exist, so whichever happens second fills
        // the options.
        if (filterInput != null && carrierList.size() > 0) {
            final ArrayList<String> options = new ArrayList<>();
            // The all label always comes first, followed by carrier names in carrierList order.
            options.add(allLabel);
            for (TransCarrierInfo info : carrierList) {
                options.add(info.carrierName);
            }
            filterInput.setOptions("inner_trans_dn_mgr_id", options);
        }
    }

    private void updateSelectionCount() {
        final ArrayList<Object> items = getDataList();

        final SparseBooleanArray checked = choiceDelegate.getCheckedItemPositions();
        for (int idx = 0; idx < checked.size(); idx++) {
            final int position = checked.keyAt(idx);
            if (position < items.size()) {
                final WaybillInfo item = (WaybillInfo) items.get(position);
                NumberUtil.parseDecimal(item.transActualF).floatValue();
            }
        }

        // The count shown is the number of entries in the checked-position array.
        countView.setText(String.valueOf(checked.size()));
    }

    @Override
    public void onCarriersLoaded(Map<String, TransCarrierInfo> carriers) {
        // A null map leaves the previous carriers in place. Otherwise the list is rebuilt in the
        // map's iteration order and pushed into the filter input, if one has been built.
        if (carriers != null) {
            carrierList.clear();
            for (Map.Entry<String, TransCarrierInfo> entry : carriers.entrySet()) {
                carrierList.add(entry.getValue());
            }
            updateCarrierOptions();
        }
    }

    @Override
    public void onCarrierInfo(ApiResponse response) {
    }

    private class WaybillAdapter extends BaseAdapter {

        private final Context context;
        private final ArrayList<WaybillInfo> items = new ArrayList<>();
        private final SparseBooleanArray checkedPositions = new SparseBooleanArray();

        WaybillAdapter(Context context) {
            this.context = context;
        }

        private void onCheckChanged(WaybillInfo item, int position, CompoundButton compoundButton, boolean checked) {
            updateWaybillChecked(item, checked);
            checkedPositions.put(position, checked);
        }

        public void setItems(ArrayList<WaybillInfo> items) {
            this.items.clear();
            if (items != null) {
                for (int idx = 0; idx < items.size(); idx++) {
                    this.items.add(items.get(idx));
                    checkedPositions.put(idx, true);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final WaybillInfo item = (WaybillInfo) getItem(position);

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_waybill, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.orderNumView.setText(item.orderNum);
            String feeStr = TextUtils.equals(mode, TRANS_TRANSED)
                    ? String.format("%s元", item.transActualF)
                    : String.format("%s元", item.actualPrice);
            holder.priceView.setText(feeStr);
            holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> onCheckChanged(item, position, compoundButton, b));
            holder.checkBox.setChecked(checkedPositions.get(position, true));
            return convertView;
        }

        private class ViewHolder {
            TextView orderNumView;
            TextView priceView;
            CheckBox checkBox;

            public ViewHolder(View convertView) {
                orderNumView = (TextView) convertView.findViewById(R.id.tv_order_num);
                priceView = (TextView) convertView.findViewById(R.id.tv_price);
                checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            }
        }
    }

    private void showFilterPanel(SearchPanelView searchPanel, View v) {
        showFilterDialog(searchPanel);
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Every row is a CheckableRowView wrapped in WaybillItemHolder, whatever the viewType.
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new WaybillItemHolder(new CheckableRowView(TransferListActivity.this));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> data, int limit) {
        // 组装网络请求参数
        final JSONArray billingDateCondition = new JSONArray();
        // The billing date is sent as two [operator, value] pairs so the range covers whole days:
        // from billingStart at 00:00:00 through billingEnd at 23:59:59.
        final JSONArray condition1 = new JSONArray();
        condition1.put(">=");
        condition1.put(String.format("%s 00:00:00", billingStart));

        final JSONArray condition2 = new JSONArray();
        condition2.put("<=");
        condition2.put(String.format("%s 23:59:59", billingEnd));

        billingDateCondition.put(condition1);
        billingDateCondition.put(condition2);

        // Filter fields and the date range are passed as two separate JSON objects.
        final JSONObject search = buildQueryParams();
        final JSONObject dateInfo = new JSONBuilder()
                .putArray("billing_date", billingDateCondition)
                .getJson();
        // The page number is 1-based and derived from rows already loaded, using integer division:
        // 0 rows with limit 20 requests page 1, and 40 or 45 rows request page 3.
        listPresenter.loadOrders(mode, search, dateInfo, data.size() / limit + 1, limit);

        // 重置已选择
        choiceDelegate.clearChecked();
        // countView exists only in TRANS_TO_TRANS mode, hence the null check.
        if (countView != null) {
            countView.setText("0");
        }
        showEmptyView();
    }

    @Override
    public void showError(ApiResponse response) {
        // A failed load shows the empty state together with the error message.
        setEmptyVisible(true);
        showTips(response.getErrMsg());
    }

    private class WaybillItemHolder extends RefreshViewHolder {

        WaybillItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Stores the checked state by adapter position and refreshes the count in the bottom bar.
         */
        private void onItemChecked(int position, CompoundButton compoundButton, boolean checked) {
            choiceDelegate.setItemChecked(position, checked);
            updateSelectionCount();
        }

        private void doCancelTrans(WaybillInfo item, DialogInterface dialogInterface, int i) {
            // Sends a one-element array that identifies the waybill by link id and transfer batch
            // id. The progress dialog shown here is dismissed in onCancelSuccess or onCancelError.
            final JSONArray array = new JSONArray();
            final JSONBuilder builder = new JSONBuilder()
                    .putString("od_link_id", item.orderLinkId)
                    .putString("b_trans_batch_id", item.bTransBatchID);
            array.put(builder.getJson());
            showProgressDialog("");
            orderTypePresenter.submitOrders(array, "1");
        }

        private void onCancelTransClick(WaybillInfo item, View v) {
            // Cancelling a transfer needs confirmation, and only the positive button sends the
            // request.
            new AlertDialogHelper(TransferListActivity.this)
                    .setTitle("提示")
                    .setMessage("确定取消中转")
                    .setPositiveButton(getString(R.string.confirm), (dialog, which) -> doCancelTrans(item, dialog, which))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show();
        }

        private void openOrderDetail(WaybillInfo waybill, View v) {
            // Opens the order detail route with the waybill's orderLinkId as order_id, using the
            // same bundle key that start() uses.
            Router.getInstance().build("order/detail")
                    .withBundleKey("default_bundle_key")
                    .withString("order_id", waybill.orderLinkId)
                    .navigate();
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object item_tmp, int position, int item_flag) {
            CheckableRowView row = ((CheckableRowView) holder.itemView);
            final WaybillInfo info = (WaybillInfo) item_tmp;

            // A new cancel view is inflated on every bind and stays hidden unless the mode is
            // TRANS_TRANSED.
            final View contentView = LayoutInflater.from(TransferListActivity.this).inflate(R.layout.layout_trans_cancel, null);
            final TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel_trans);
            contentView.setVisibility(View.GONE);
            if (TextUtils.equals(mode, TRANS_TO_TRANS)) {
                row.setCheckMode(2);
                row.setOnCheckedChangeListener((compoundButton, b) -> onItemChecked(position, compoundButton, b));
                // The check state is restored from choiceDelegate by position, so a reused row
                // shows the state of the waybill now bound to it.
                row.setChecked(choiceDelegate.isItemChecked(position));
            } else if (TextUtils.equals(mode, TRANS_TRANSED)) {
                contentView.setVisibility(View.VISIBLE);
                cancelView.setText("取消中转");
                cancelView.setOnClickListener(v -> onCancelTransClick(info, v));
            }

            // Transferred rows show the transfer fee transF; other rows show the freight
            // actualPrice.
            String feeStr = TextUtils.equals(mode, TRANS_TRANSED) ? String.format("中转费: %s元", info.transF) : String.format("运费: %s元", info.actualPrice);
            // 货物
            String gNameStr = "";
            String gNStr = "";
            String gWeightStr = "";
            String gVolStr = "";
            String gPkgStr = "";
            // Each goods list is joined with |, and null lists are skipped.
            if (info.gName != null) {
                gNameStr = TextUtils.join("|", info.gName);
            }
            if (info.gN != null) {
                gNStr = TextUtils.join("|", info.gN);
            }
            if (info.gVolume != null) {
                gVolStr = TextUtils.join("|", info.gVolume);
            }
            if (info.gPkg != null) {
                //多包装
                gPkgStr = TextUtils.join("|", info.gPkg);
            }
            // Goods detail keeps a fixed order (name, count with 件, weight with the default unit,
            // volume with 方, packaging) and drops empty parts, e.g. names A and B with counts 2
            // and 3 give A|B,2|3件.
            ArrayList<String> detailList = new ArrayList<>();
            if (!TextUtils.isEmpty(gNameStr)) {
                detailList.add(gNameStr);
            }
            if (!TextUtils.isEmpty(gNStr)) {
                detailList.add(gNStr + "件");
            }
            ArrayList<String> weightList = new ArrayList<>();
            // Each weight is formatted on its own, and the unit is appended once after joining;
            // this loop expects gWeight to be non-null.
            for (String tmp : info.gWeight) {
                weightList.add(WeightUnitUtils.formatWeightTextDefault(tmp));
            }
            if (!weightList.isEmpty()) {
                gWeightStr = TextUtils.join("|", weightList) + WeightUnitUtils.getDefaultWeightUnit();
                detailList.add(gWeightStr);
            }
            if (!TextUtils.isEmpty(gVolStr)) {
                detailList.add(gVolStr + "方");
            }
            if (!TextUtils.isEmpty(gPkgStr)) {
                detailList.add(gPkgStr);
            }
            String goodDetail = TextUtils.join(",", detailList);
            row.content()
                    .setOrderNum(info.orderNum)
                    .setBillingDate(info.billingDate)
                    .setStart(info.start)
                    .setArr(info.arr)
                    .setFee(feeStr)//运费
                    .setCorName(info.corName)
                    .setCeeName(info.ceeName)
                    .setGoods(goodDetail)//货物
                    .setExtraView(contentView);

            // Tapping the row content opens the order detail.
            row.setContentClickListener(v -> openOrderDetail(info, v));
        }
    }
}
