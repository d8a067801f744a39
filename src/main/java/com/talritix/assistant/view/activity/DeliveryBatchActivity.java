/*
 * Shows a paged list of delivery batches and the actions available on each one. The filter values
 * kept in this activity's string fields are sent with every page request through the list
 * presenter. onBatchListLoaded parses the reply into BatchInfo rows, company and status filter
 * options and a load-more flag, then hands the rows to the refresh base class on the UI thread.
 * Row buttons start the cancel, finish, modify and scan flows, and the presenter results go to
 * handleResult, which shows the outcome and usually reloads the list after two seconds. The from
 * value passed at start switches the screen between scan-delivery mode and the normal list with
 * its filter and scan menu.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import event.SearchEvent;
import app.route.RoutePath;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.components.scan.ScanDeliveryActivity;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle;
import com.talritix.assistant.presenter.car.ArrivalSubmitPresenter;
import com.talritix.assistant.presenter.car.CarBindPresenter;
import com.talritix.assistant.presenter.car.CarTaskPresenter;
import com.talritix.assistant.utility.BatchResultParser;
import com.talritix.assistant.view.activity.view.BasePopupWindow;
import com.talritix.assistant.view.activity.view.DeliveryBatchFilterPopupWindow;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.MessageDialog;
import com.talritix.library.widget.StampView;
import com.talritix.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import contract.CarBindContract;
import contract.CarTaskContract;
import contract.ArrivalSubmitContract;

@RoutePath(path = "deliver/batch/list")
public class DeliveryBatchActivity
        extends AbstractRecyclerRefreshActivity
        implements ArrivalSubmitContract.View, CarBindContract.View, CarTaskContract.View {
    public static final int PAGE_SIZE = 100;
    /**
     * Request codes for screens opened for a result; onActivityResult tells the returns apart by
     * these values.
     */
    public static final int REQUEST_FILTER = 1001;
    public static final int REQUEST_MODIFY = 1002;
    private static final int REQUEST_SCAN = 2000;

    /**
     * Three presenters share this activity as their view: list loading, batch cancel and batch
     * finish, all created in onCreate.
     */
    private CarBindContract.Presenter cancelPresenter;
    private ArrivalSubmitContract.Presenter listPresenter;
    private CarTaskContract.Presenter finishPresenter;

    private RefreshAdapter adapter;

    /**
     * Current filter values, all sent with each page request in loadData. They start empty and are
     * replaced by the filter screen, the filter popup, a scan result or a search event. They
     * become null when the filter screen returns no extra for a key, because getStringExtra gives
     * null for a missing extra.
     */
    private String carNumber = "";
    private String driverName = "";
    private String batchNumber = "";
    private String deliveryStart = "";
    private String deliveryEnd = "";
    private String finishStart = "";
    private String finishEnd = "";
    private String status = "";
    private String companyId = "";
    /**
     * Batch number that the last lookup searched for. When it is non-empty and the next loaded
     * page has no rows, a not-found tip names it. It is cleared after every successful parse.
     */
    private String keyword = "";

    /**
     * Launch mode read from the start bundle; "scan_delivery" hides the operate panel and changes
     * the row buttons and status labels.
     */
    private String from;

    @BindView(R2.id.ll_panel_operate)
    LinearLayout operatePanel;

    /**
     * page is the 1-based number of the last requested page and pageSize is its row count. Both
     * are set in loadData and read by onBatchListLoaded for the load-more test.
     */
    private int page;
    private int pageSize;

    /**
     * Filter options from the last successful list parse; showFilter does nothing until both lists
     * are set.
     */
    private ArrayList<DeliveryBatchFilter> companyFilters;
    private ArrayList<DeliveryBatchFilter> statusFilters;

    /**
     * Nests the from value in a Bundle stored under the extra "default_bundle_key"; initView later
     * reads from through getBundle.
     */
    public static void start(Activity activity, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);

        Intent intent = new Intent(activity, DeliveryBatchActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar(R.string.delivery_batch_list, true);
        // Registered here and unregistered in onDestroy. Search events only update the filter
        // fields, and the new values are used on the next refresh, such as the one in onResume.
        RxBus.getDefault().register(busListener, SearchEvent.class);
        notifyDataChanged();

        View layoutScan = LayoutInflater.from(this).inflate(R.layout.view_btn_scan_c, null);
        addView(layoutScan, 1, 4);

        View inflate = LayoutInflater.from(this).inflate(R.layout.view_btn_add_c, null);
        addView(inflate, 3, 4);
        TextView tvAdd = inflate.findViewById(R.id.tv_add);
        tvAdd.setText("新增送货");

        // Binds the activity's own annotated members, operatePanel and the add click, after both
        // addView calls, one of which adds the layout that holds tv_add.
        ButterKnife.bind(this);

        // Each presenter gets this activity as its view, so its result callbacks come back to the
        // methods below.
        listPresenter = new ArrivalSubmitPresenter(this);
        cancelPresenter = new CarBindPresenter(this);
        finishPresenter = new CarTaskPresenter(this);

        // initView runs after binding because it sets operatePanel's visibility.
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled, so a cancelled filter or scan leaves the filters
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_FILTER) {
                // Every filter field except keyword is replaced with what the filter screen
                // returned, and then the list is refreshed.
                carNumber = data.getStringExtra("car_number");
                driverName = data.getStringExtra("driver_name");
                batchNumber = data.getStringExtra("batch_number");
                deliveryStart = data.getStringExtra("delivery_start");
                deliveryEnd = data.getStringExtra("delivery_end");
                finishStart = data.getStringExtra("finish_start");
                finishEnd = data.getStringExtra("finish_end");
                status = data.getStringExtra("status");
                companyId = data.getStringExtra("company_id");

                onRefreshRequested();
            } else if (requestCode == REQUEST_SCAN) {
                String content = data.getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    // A scanned code becomes a lookup by batch number alone. The company filter is
                    // cleared, the code is set as both batchNumber and keyword so that an empty
                    // result names it, and status is set to "_NULL_".
                    companyId = null;
                    batchNumber = content;
                    keyword = content;
                    status = "_NULL_";
                    onRefreshRequested();
                }

            }
            // This check stands outside the chain above; a return from the modify screen, opened
            // with REQUEST_MODIFY from a row, only refreshes the list.
            if (requestCode == REQUEST_MODIFY)
                onRefreshRequested();
        }
    }

    /**
     * Scan, finish, cancel and modify results all go through handleResult.
     */
    public void onScanResult(final ApiResponse response) {
        handleResult(response);
    }

    @Override
    public void onFinishResult(ApiResponse response) {
        handleResult(response);
    }

    /**
     * A failed response (errno below zero) is passed to BatchResultParser, which supplies the
     * title and items of an error dialog; when the parser returns null, no dialog is shown. A
     * successful response can still list failed items under "failed_detail". In that case the same
     * dialog is shown and the method returns without the success tip or the delayed reload.
     * Otherwise a success tip is shown. The plain failure path and the success path both reload
     * the list after 2000 ms.
     */
    private void handleResult(ApiResponse response){

        if (response.getErrno() < 0) {
            BatchResultParser.FailureResult failure = BatchResultParser.parseBatchResult(response.getErrno(), response.getErrMsg(), response.getData());
            if (failure != null){
                new MessageDialog(DeliveryBatchActivity.this, true)
                        .setTitle(failure.message)
                        .setItems(failure.items)
                        .setType(2)
                        .setOkButton("确定", null)
                        .create().show();
            }
        } else {
            try {
                // a successful response may still carry per-item failures
                JSONObject jsonObject = new JSONObject(response.getData());

                if (jsonObject.has("failed_detail")){
                    JSONArray failedDetail = jsonObject.optJSONArray("failed_detail");
                    if (failedDetail != null && failedDetail.length() > 0) {
                        // Passes -1 so the parser receives a negative errno, as in the failure
                        // branch above, even though the response itself succeeded.
                        BatchResultParser.FailureResult failure = BatchResultParser.parseBatchResult(-1, response.getErrMsg(), response.getData());
                        if (failure != null){
                            new MessageDialog(DeliveryBatchActivity.this, true)
                                    .setTitle(failure.message)
                                    .setItems(failure.items)
                                    .setType(2)
                                    .setOkButton("确定", null)
                                    .create().show();
                            return;
                        }
                    }
                }

            } catch (JSONException e) {
                // Data that is not a JSON object is logged, and the response is then treated as a
                // plain success.
                e.printStackTrace();
            }
            showCompatTips("操作成功", 0);

        }
        // new Handler() binds to the calling thread's Looper and throws if that thread has none;
        // the reload runs on that thread two seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        }, 2000);

    }

    @Override
    public void onCancelResult(ApiResponse response) {
        handleResult(response);
    }

    /**
     * Kept as a field so the same listener instance is passed to both register and unregister.
     */
    RxBus.OnEventListener busListener = event -> onBatchEvent(event);

    /**
     * Applies a batch number from a SearchEvent in the same way as a scan result, except that the
     * company filter is kept. It starts no load itself.
     */
    private void onBatchEvent(Object event){
        if (event instanceof SearchEvent){
            String batch = ((SearchEvent) event).getBatchNumber();
            if (!TextUtils.isEmpty(batch)){
                batchNumber = batch;
                keyword = batchNumber;
                status = "_NULL_";
            }
        }
    }

    private void initView(){
        // Defaults to an empty string when the start bundle has no from value, which selects the
        // normal list mode.
        from = getBundle().getString("from", "");
        // Scan-delivery mode retitles the app bar and hides the operate panel. Otherwise
        // view_panel, which showFilter uses as the popup anchor, is hidden and the toolbar menu
        // with the filter and scan items is shown.
        if (TextUtils.equals("scan_delivery", from)){
            initAppBar("送货任务列表", true);
            operatePanel.setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_panel).setVisibility(View.GONE);
            showMenu(R.menu.waybill_toolbar);
        }
    }

    private void reload(){
        onRefreshRequested();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        RxBus.getDefault().unregister(busListener);
    }

    public void onModifyResult(ApiResponse response) {
        handleResult(response);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes on every resume, so returning from detail, scan or edit screens reloads the
        // list, and filter values set by a search event take effect.
        onRefreshRequested();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter item opens the filter UI. The scan item opens the scan screen through the
        // router with a title and finishClose, and passes no request code.
        if (item.getItemId() == R.id.action_filter) {
            showFilter();
        } else if (item.getItemId() == R.id.action_scan) {
            Router.getInstance()
                    .build("scan/scanCode")
                    .bundleKey("default_bundle_key")
                    .withString("title", "查询批次")
                    .withBoolean("finishClose", true)
                    .navigate();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Keeps the adapter in a field and supplies VH, built from item_delivery_batch, as the
        // holder for every row.
        return adapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_batch, parent, false));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> data, int pageIndex) {
        // Derives the next page from the rows already held. For example, 200 rows with a page size
        // of 100 gives page = 200 / 100 + 1 = 3. pageIndex is used as the page size, and a value
        // of zero would throw ArithmeticException.
        page = data.size() / pageIndex + 1;
        pageSize = pageIndex;
        // Sends every filter field plus from; the reply arrives at onBatchListLoaded or showError.
        listPresenter.loadBatchOrders(companyId, deliveryStart, deliveryEnd,
                finishStart, finishEnd, status, carNumber, driverName, batchNumber, page, pageIndex, from);
    }

    @Override
    public void showError(final String errMsg) {
        // runOnUiThread lets this be called from any thread; the tip shows the message and the
        // empty view is hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCompatTips(errMsg, 3);
                setEmptyVisible(false);
            }
        });
    }

    /**
     * Parses one page: rows from data, the load-more flag from total.count, and the company and
     * status filter options. A JSONException, for example from a missing data, buttons or
     * od_link_ids key, discards the whole page and shows an empty list through setData(null,
     * false).
     */
    @Override
    public void onBatchListLoaded(ApiResponse response) {
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            final ArrayList<BatchInfo> list = new ArrayList();

            // More can load only while total.count is above page * pageSize. For example, page 2
            // with page size 20 and count 41 shows it, and count 40 does not.
            boolean isShowLoadMore = jsonObject.optJSONObject("total").optInt("count") > page * pageSize;

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Gson gson = GsonHolder.getGson();
            BatchInfo itemInfo;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // Gson fills most of the row's fields from its JSON; the ids and button flags are
                // added by hand below.
                itemInfo = BatchInfo.objectFromData(item.toString(), gson);
                // The row's order ids are stored in od_link_ids under a key equal to the row's own
                // bLinkId, and a missing key throws for the whole page.
                JSONArray ids = item.getJSONObject("od_link_ids").getJSONArray(itemInfo.bLinkId);
                for (int j = 0; j < ids.length(); j++) {
                    itemInfo.ids.add(ids.getString(j));
                }

                JSONObject buttons = item.getJSONObject("buttons");
                // Each button flag only checks that its key exists in buttons and ignores the
                // value.
                itemInfo.isShowModify = buttons.has("modify_batch");
                itemInfo.isShowCancel = buttons.has("cancel_delivery");
                itemInfo.isShowFinish = buttons.has("delivery_finish");

                list.add(itemInfo);
            }

            // A lookup by scan or search that returns no rows shows the searched number. keyword
            // is then cleared so that later refreshes show no tip.
            if (list.size() <= 0 && !TextUtils.isEmpty(keyword)){
                final String errMsg = keyword;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCompatTips("未查询到批次：" + errMsg, 3);
                    }
                });
            }
            keyword = "";

            companyFilters = new ArrayList<>();
            DeliveryBatchFilter filter;
            JSONArray companyFilterArray = jsonObject.getJSONObject("filter").getJSONObject("company_id")
                    .getJSONObject("props").getJSONObject("otherProps").getJSONArray("data");
            for (int i = 0; i < companyFilterArray.length(); i++) {
                JSONObject temp = companyFilterArray.getJSONObject(i);

                // An entry without a sug key gets sug = true, while an entry with one keeps the
                // value Gson parsed; showFilter offers only entries whose sug is true.
                filter = gson.fromJson(temp.toString(), new TypeToken<DeliveryBatchFilter>(){}.getType());
                if (temp.has("sug")){
                    companyFilters.add(filter);
                } else {
                    filter.sug = true;
                    companyFilters.add(filter);
                }
            }

            // An absent status data string comes back as an empty string, which Gson parses to
            // null. statusFilters is then null and showFilter does nothing.
            String statusFilterArray = jsonObject.optJSONObject("filter").optJSONObject("bsc_flag")
                    .optJSONObject("props").optJSONObject("otherProps").optString("data");
            statusFilters = gson.fromJson(statusFilterArray, new TypeToken<ArrayList<DeliveryBatchFilter>>(){}.getType());

            final boolean finalIsShowLoadMore = isShowLoadMore;
            // setData runs on the UI thread; isShowLoadMore is copied to a final local so the
            // inner class can read it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setData(list, finalIsShowLoadMore);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setData(null, false);
                }
            });
        }
    }

    /**
     * Needs both option lists from a load and offers only companies marked sug. On API level 23
     * and below, a separate filter activity is opened for REQUEST_FILTER and handled in
     * onActivityResult. Above that level, a popup drops down under view_panel and its callback
     * applies the result directly.
     */
    void showFilter() {
        if (companyFilters == null || statusFilters == null)
            return;

        ArrayList<DeliveryBatchFilter> sugFilter = new ArrayList<>();
        DeliveryBatchFilterBundle cacheFilter;

        for (DeliveryBatchFilter filter : companyFilters) {
            if (filter.sug)
                sugFilter.add(filter);
        }

        // Packs the suggested companies and all status options so the popup can show them.
        cacheFilter = new DeliveryBatchFilterBundle();
        cacheFilter.compayFilter.addAll(sugFilter);
        cacheFilter.statusFilter.addAll(statusFilters);

        if(android.os.Build.VERSION.SDK_INT<=23) {
            DeliveryFilterBatchActivity.startForResult(this, sugFilter, statusFilters, deliveryStart, deliveryEnd,
                    finishStart, finishEnd, REQUEST_FILTER);
        } else {
            DeliveryBatchFilterPopupWindow filterPopWin = new DeliveryBatchFilterPopupWindow(this, new BasePopupWindow.ConfirmCallback() {
                @Override
                public void onResult(Object object) {

                    // A null result or one of another type leaves the filters as they were.
                    if (object != null && object instanceof DeliveryBatchFilterPopupWindow.FilterResult){
                        DeliveryBatchFilterPopupWindow.FilterResult result = (DeliveryBatchFilterPopupWindow.FilterResult) object;
                        carNumber = result.carNumber;
                        driverName = result.driverName;
                        batchNumber = result.batchNumber;

                        deliveryStart = result.deliveryStartDate;
                        deliveryEnd = result.deliveryEndDate;
                        finishStart = result.finishStartDate;
                        finishEnd = result.finishEndDate;
                        // The popup returns keys for status and company, and every filter field
                        // except keyword is replaced before the refresh.
                        status = result.statusKey;
                        companyId = result.companyKey;

                        onRefreshRequested();
                    }
                }
            }, DeliveryBatchActivity.this, cacheFilter,
                    deliveryStart, deliveryEnd, finishStart, finishEnd);

            filterPopWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            filterPopWin.showAsDropDown(findViewById(R.id.view_panel));
        }
    }

    /**
     * Starts the list in normal mode with an empty from.
     */
    public static void startDefault(Activity activity){
        start(activity, "");
    }

    @OnClick(R2.id.tv_add)
    void add() {
        // Logs an analytics event, opens the new-delivery screen and then closes this list.
        AnalyticsUtils.trackEvent(this, "delivery_002");
        DeliveryOrderActivity.startForResult(this, 1004, 100);
        finish();
    }

    public class VH extends RefreshViewHolder {

        /**
         * Batch shown by this holder; bindData replaces it, and every click handler acts on it.
         */
        BatchInfo batchInfo;

        @BindView(R2.id.tv_batch_num)
        TextView tvBatchNum;
        @BindView(R2.id.tv_status)
        StampView tvStatus;
        @BindView(R2.id.tv_driver_name)
        TextView tvDriverName;
        @BindView(R2.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R2.id.tv_driver_phone)
        TextView tvDriverPhone;
        @BindView(R2.id.tv_goods_info)
        TextView tvGoodsInfo;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.tv_modify)
        TextView tvModify;
        @BindView(R2.id.tv_cancel)
        TextView tvCancel;
        @BindView(R2.id.tv_finish)
        TextView tvFinish;
        @BindView(R2.id.tv_scan_continue)
        TextView tvScanContinue;
        @BindView(R2.id.tv_scan_load)
        TextView tvScanLoad;
        @BindView(R2.id.ll_action_layout)
        LinearLayout llActionBar;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder myHolder, final Object data, int position, int flag) {

            batchInfo = ((BatchInfo) data);
            tvBatchNum.setText("批次号：" + NumberUtil.safeText(batchInfo.deliveryBatch));

            // All buttons and the bar are hidden first because holders are reused, so a row must
            // not keep buttons from the row it showed before.
            tvModify.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvFinish.setVisibility(View.GONE);
            tvScanContinue.setVisibility(View.GONE);
            tvScanLoad.setVisibility(View.GONE);
            llActionBar.setVisibility(View.GONE);

            // Scan-delivery mode picks buttons by status code: 10 or 30 shows continue-scan, 70
            // shows scan-load, and any other code shows none. Normal mode shows one button per
            // flag set from the buttons object, and it shows the bar when at least one button is
            // visible.
            if (TextUtils.equals("scan_delivery", from)){

                if (TextUtils.equals(batchInfo.batchSt, "10") || TextUtils.equals(batchInfo.batchSt, "30")){
                    llActionBar.setVisibility(View.VISIBLE);
                    tvScanContinue.setVisibility(View.VISIBLE);

                } else if (TextUtils.equals(batchInfo.batchSt, "70")){

                    llActionBar.setVisibility(View.VISIBLE);
                    tvScanLoad.setVisibility(View.VISIBLE);

                }
            } else {
                if (batchInfo.isShowModify) {
                    llActionBar.setVisibility(View.VISIBLE);

                    tvModify.setVisibility(View.VISIBLE);
                }

                if (batchInfo.isShowCancel) {
                    llActionBar.setVisibility(View.VISIBLE);

                    tvCancel.setVisibility(View.VISIBLE);
                }

                if (batchInfo.isShowFinish) {
                    llActionBar.setVisibility(View.VISIBLE);

                    tvFinish.setVisibility(View.VISIBLE);
                }
            }

            // Scan mode uses fixed labels for codes 10, 30 and 70 and sets no text for any other
            // code. Normal mode uses the batch's own status text with style 2, 1, 2, or 0 for any
            // other code.
            if (TextUtils.equals("scan_delivery", from)){

                if (TextUtils.equals(batchInfo.batchSt, "10")){
                    tvStatus.showText("送货中", 2);
                } else if (TextUtils.equals(batchInfo.batchSt, "30")){
                    tvStatus.showText("已完成", 1);
                } else if (TextUtils.equals(batchInfo.batchSt, "70")){
                    tvStatus.showText("已接单", 2);
                }
            } else {
                if (TextUtils.equals(batchInfo.batchSt, "10")){
                    tvStatus.showText(batchInfo.getStatus(), 2);
                } else if (TextUtils.equals(batchInfo.batchSt, "30")){
                    tvStatus.showText(batchInfo.getStatus(), 1);
                } else if (TextUtils.equals(batchInfo.batchSt, "70")){
                    tvStatus.showText(batchInfo.getStatus(), 2);
                } else
                    tvStatus.showText(batchInfo.getStatus(), 0);
            }

            tvDriverName.setText("送货司机：" + NumberUtil.safeText(batchInfo.drName));
            if (!TextUtils.isEmpty(batchInfo.trNum))
                tvCarNumber.setText(NumberUtil.safeText(batchInfo.trNum));
            tvDriverPhone.setText("司机电话：" + NumberUtil.safeText(batchInfo.drTel));
            // Counts the ids taken from od_link_ids. For example, 3 ids and remark "x" give
            // "包含货物信息：3票，备注信息：x"; the remark part is dropped when the remark is empty.
            tvGoodsInfo.setText("包含货物信息：" + batchInfo.ids.size() + "票" + (TextUtils.isEmpty(NumberUtil.safeText(batchInfo.remark)) ? "" : "，备注信息：" + batchInfo.remark));
            tvTime.setText("送货时间：" + NumberUtil.safeText(batchInfo.deliveryTruckT));
        }


        @OnClick(R2.id.tv_modify)
        void modify() {
            Router.getInstance()
                    .build("deliver/batch/add")
                    .bundleKey("default_bundle_key")
                    .withInt("page", 1001)
                    .withString("bLinkId", batchInfo.bLinkId)
                    .withString("companyId", batchInfo.companyId)
                    .withStringArrayList("ids", batchInfo.ids)
                    .withString("carNumber", batchInfo.trNum)
                    .withString("driverName", batchInfo.drName)
                    .withString("driverPhone", batchInfo.drTel)
                    .navigateForResult(DeliveryBatchActivity.this, REQUEST_MODIFY);
        }

        @OnClick(R2.id.tv_cancel)
        void cancel() {
            // Asks for confirmation before the cancel presenter runs, and its reply arrives at
            // onCancelResult. The analytics event is logged after the request is sent.
            new MessageDialog(DeliveryBatchActivity.this, false)
                    .setType(2)
                    .setTitle("取消送货？")
                    .setConfirmButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelPresenter.bind("b_list", batchInfo.bLinkId, batchInfo.companyId);
                            AnalyticsUtils.trackEvent(DeliveryBatchActivity.this, "delivery_003");
                        }
                    })
                    .setCancelButton("取消", null)
                    .create().show();

        }

         @OnClick(R2.id.tv_finish)
        void finish() {
            // Inside VH this method shadows the activity's finish. It asks for confirmation, and
            // the presenter's reply arrives at onFinishResult.
            new MessageDialog(DeliveryBatchActivity.this, false)
                    .setType(2)
                    .setTitle("完成送货？")
                    .setConfirmButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishPresenter.linkCompany(batchInfo.bLinkId, batchInfo.companyId);
                        }
                    })
                    .setCancelButton("取消", null)
                    .create().show();

        }

        @OnClick(R2.id.view_batch_item)
        void item() {
             // Opens the batch detail screen with the row's link id and ids.
             DeliveryBatchDetailActivity.start(DeliveryBatchActivity.this, batchInfo.bLinkId, batchInfo.ids);
        }

        @OnClick(R2.id.tv_scan_continue)
        void scanContinue(){
            // Builds the scan screen's JSON from the row. The batch number is sent as both
            // car_batch and old_car_batch, empty strings replace empty or null text in most
            // fields, fee values come from the first bscExtFee entry when there is one, and
            // isCheck is true. Only the launch tag, 2 here and 1 in scanLoad, differs from
            // scanLoad's payload.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("car_batch", batchInfo.deliveryBatch);
            jsonObject.addProperty("old_car_batch", batchInfo.deliveryBatch);
            jsonObject.addProperty("company_id", TextUtils.isEmpty(batchInfo.companyId) ? "" : batchInfo.companyId);
            jsonObject.addProperty("batch_link_id", TextUtils.isEmpty(batchInfo.bLinkId) ? "" : batchInfo.bLinkId);
            jsonObject.addProperty("b_link_id", TextUtils.isEmpty(batchInfo.bLinkId) ? "" : batchInfo.bLinkId);

            // fee_info
            JsonArray feeInfoList = new JsonArray();
            JsonObject feeInfo = new JsonObject();
            feeInfo.addProperty("company_id", TextUtils.isEmpty(batchInfo.companyId) ? "" : batchInfo.companyId);
            if (batchInfo.getBscExtFee() != null && batchInfo.getBscExtFee().size() > 0){
                feeInfo.addProperty("b_delivery_f", batchInfo.getBscExtFee().get(0).bDeliveryF);
                feeInfo.addProperty("delivery_f_total", batchInfo.getBscExtFee().get(0).deliveryFTotal);
            }
            feeInfoList.add(feeInfo);
            jsonObject.add("fee_info", feeInfoList);

            JsonObject bscInfo = new JsonObject();
            bscInfo.addProperty("fee_ave_type", batchInfo.feeAveType);
            bscInfo.addProperty("tr_num", TextUtils.isEmpty(batchInfo.trNum) ? "" : batchInfo.trNum);
            // The payee fields are added as they are; JsonObject.addProperty writes a JSON null
            // for a null string.
            bscInfo.addProperty("tr_payee_name", batchInfo.bTrPayeeName);
            bscInfo.addProperty("tr_payee_id", batchInfo.bTrPayeeID);
            bscInfo.addProperty("tr_payee_open_bank", batchInfo.bTrPayeeOpenBank);
            bscInfo.addProperty("tr_payee_open_phone", batchInfo.bTrPayeeOpenPhone);
            bscInfo.addProperty("tr_payee_bank_card_num", batchInfo.bTrPayeeBankCardNum);
            bscInfo.addProperty("tr_payee_id_card", batchInfo.bTrPayeeIdCard);
            bscInfo.addProperty("dr_name", TextUtils.isEmpty(batchInfo.drName) ? "" : batchInfo.drName);
            bscInfo.addProperty("dr_phone", TextUtils.isEmpty(batchInfo.drTel) ? "" : batchInfo.drTel);
            bscInfo.addProperty("remark", TextUtils.isEmpty(batchInfo.remark) ? "" : batchInfo.remark);
            bscInfo.addProperty("truck_t", TextUtils.isEmpty(batchInfo.deliveryTruckT) ? "" : batchInfo.deliveryTruckT);
            bscInfo.addProperty("truck_id", TextUtils.isEmpty(batchInfo.bTrId) ? "" : batchInfo.bTrId);
            jsonObject.add("bsc_info", bscInfo);

            jsonObject.addProperty("isCheck", true);

            ScanDeliveryActivity.launchWithTag(DeliveryBatchActivity.this, jsonObject.toString(), 2);
        }

        @OnClick(R2.id.tv_scan_load)
        void scanLoad(){
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("car_batch", batchInfo.deliveryBatch);
            jsonObject.addProperty("old_car_batch", batchInfo.deliveryBatch);
            jsonObject.addProperty("company_id", TextUtils.isEmpty(batchInfo.companyId) ? "" : batchInfo.companyId);
            jsonObject.addProperty("batch_link_id", TextUtils.isEmpty(batchInfo.bLinkId) ? "" : batchInfo.bLinkId);
            jsonObject.addProperty("b_link_id", TextUtils.isEmpty(batchInfo.bLinkId) ? "" : batchInfo.bLinkId);

            // fee_info
            JsonArray feeInfoList = new JsonArray();
            JsonObject feeInfo = new JsonObject();
            feeInfo.addProperty("company_id", TextUtils.isEmpty(batchInfo.companyId) ? "" : batchInfo.companyId);
            if (batchInfo.getBscExtFee() != null && batchInfo.getBscExtFee().size() > 0){
                feeInfo.addProperty("b_delivery_f", batchInfo.getBscExtFee().get(0).bDeliveryF);
                feeInfo.addProperty("delivery_f_total", batchInfo.getBscExtFee().get(0).deliveryFTotal);
            }
            feeInfoList.add(feeInfo);
            jsonObject.add("fee_info", feeInfoList);

            JsonObject bscInfo = new JsonObject();
            bscInfo.addProperty("fee_ave_type", batchInfo.feeAveType);
            bscInfo.addProperty("tr_num", TextUtils.isEmpty(batchInfo.trNum) ? "" : batchInfo.trNum);
            bscInfo.addProperty("tr_payee_name", batchInfo.bTrPayeeName);
            bscInfo.addProperty("tr_payee_id", batchInfo.bTrPayeeID);
            bscInfo.addProperty("tr_payee_open_bank", batchInfo.bTrPayeeOpenBank);
            bscInfo.addProperty("tr_payee_open_phone", batchInfo.bTrPayeeOpenPhone);
            bscInfo.addProperty("tr_payee_bank_card_num", batchInfo.bTrPayeeBankCardNum);
            bscInfo.addProperty("tr_payee_id_card", batchInfo.bTrPayeeIdCard);
            bscInfo.addProperty("dr_name", TextUtils.isEmpty(batchInfo.drName) ? "" : batchInfo.drName);
            bscInfo.addProperty("dr_phone", TextUtils.isEmpty(batchInfo.drTel) ? "" : batchInfo.drTel);
            bscInfo.addProperty("remark", TextUtils.isEmpty(batchInfo.remark) ? "" : batchInfo.remark);
            bscInfo.addProperty("truck_t", TextUtils.isEmpty(batchInfo.deliveryTruckT) ? "" : batchInfo.deliveryTruckT);
            bscInfo.addProperty("truck_id", TextUtils.isEmpty(batchInfo.bTrId) ? "" : batchInfo.bTrId);
            jsonObject.add("bsc_info", bscInfo);

            jsonObject.addProperty("isCheck", true);

            ScanDeliveryActivity.launchWithTag(DeliveryBatchActivity.this, jsonObject.toString(), 1);
        }
    }
}
