/*
 * Shows a paged, filterable list of vehicle batches, and for each batch lets the user depart,
 * confirm arrival, unload or message consignees. Filter values come from the drop-down popup, a
 * filter activity result, a content-search result or a scan event on RxBus. Each of these paths
 * overwrites the shared filter fields and calls resetState, and loadData reads those fields to
 * build the list request. A non-empty title from the launch bundle switches to an alternate mode
 * with a different query key and parameters, no options menu and no per-row action bar. Arrival
 * and unload results come back through the view callbacks, which show tips or dialogs and then
 * call setItemDelay.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.route.RoutePath;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.NewBatchInfo;
import com.talritix.assistant.model.entity.pda.UnloadResponse;
import com.talritix.assistant.presenter.car.VehicleListPresenter;
import com.talritix.assistant.presenter.car.UnloadPresenter;
import com.talritix.assistant.presenter.pda.CarrierPresenter;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.view.activity.view.BasePopupWindow;
import com.talritix.assistant.view.activity.view.CarManagementFilterPopupWindow;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.StampView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;

import event.ScanResultEvent;

import java.util.ArrayList;

import app.arrival.ArrivalTimeContract;
import contract.BatchContract;
import contract.UnloadContract;

@RoutePath(path = "car/list/arrive")
public class CarManagementActivity extends AbstractRecyclerRefreshActivity implements BatchContract.View2, ArrivalTimeContract.ArrivalTimeContractView, UnloadContract.View {
    /**
     * The three presenters are created in init, and each receives this activity as its view.
     */
    private BatchContract.Presenter listPresenter;
    private ArrivalTimeContract.ArrivalTimeContractListener pdaPresenter;
    private UnloadContract.Presenter unloadPresenter;

    private LayoutInflater inflater;
    /**
     * The default date window runs from 30 days before today to today, as yyyy-MM-dd strings. Scan
     * and content search widen the start to 365 days back.
     */
    private String startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -30L);
    private String endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
    /**
     * This default is replaced in init by the stored preference, which itself falls back to "20".
     * Scan and content search also reset it to "20".
     */
    private String statusFilter = "20";

    /**
     * Computed in loadData and reused in onBatchListLoaded, so the more-pages check compares
     * against the page just requested.
     */
    private int pageCount;

    private String startStation = "";
    private String pointStation = "";
    private String batchNum = "";
    private String driverName = "";
    private String driverPhone = "";

    /**
     * These four values are read from the launch bundle in init. A non-empty title selects the
     * alternate mode everywhere TextUtils.isEmpty(title) is tested.
     */
    private String companyId = "";
    private String title = "";
    private String showTime = "";
    private String dateTime = "";

    /**
     * A full-width view of zero height that is added to the content and used only as the anchor
     * for the filter drop-down.
     */
    private View anchorView;
    private CarManagementFilterPopupWindow filterPopup;

    public static final int REQUEST_FILTER = 1000;
    private static final int REQUEST_CONTENT_SEARCH = 2000;
    /**
     * Holds the batch number of the request in flight. It is set in loadData and cleared after the
     * response, so the not-found tip names the number that was actually searched.
     */
    private String lastBatchNum;

    // 记录选中批次，再次发起卸车请求使用（错误重新点继续卸车返回结果界面使用）
    private BatchInfo selectedBatch;

    // 是否是一键卸车：1，是；0，不是（是的话有失败运单时弹窗）
    private int unloadMode = 1;

    public CarManagementActivity() {
    }

    /**
     * Puts the four values under the same keys init reads back, nested in a bundle extra named
     * default_bundle_key.
     */
    public static void launch(Context context, String show_time, String date_time, String company_id, String title) {
        Bundle bundle = new Bundle();

        bundle.putString("show_time", show_time);
        bundle.putString("date_time", date_time);
        bundle.putString("company_id", company_id);
        bundle.putString("title", title);

        Intent it = new Intent(context, CarManagementActivity.class);
        it.putExtra("default_bundle_key", bundle);

        context.startActivity(it);
    }

    private void init() {

        // The anchor is added and notifyDataChanged is called before any filters or presenters
        // exist, so the popup always has a view to drop below.
        anchorView = new View(this);
        anchorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(anchorView);
        notifyDataChanged();

        companyId = getBundle().getString("company_id");
        showTime = getBundle().getString("show_time");
        dateTime = getBundle().getString("date_time");
        // Only title gets an empty default, so a missing title extra means normal mode. The other
        // three values may be null.
        title = getBundle().getString("title", "");

        inflater = LayoutInflater.from(this);
        listPresenter = new VehicleListPresenter(this);
        pdaPresenter = new CarrierPresenter(this);
        unloadPresenter = new UnloadPresenter(this);

        // Restores the last saved status filter, using "20" when nothing has been stored.
        statusFilter = SharedPrefsHelper.getScopedString("152e071200d0435c", "filter_branch_state", "20", 1);
        initAppBar(TextUtils.isEmpty(title) ? "到车管理" : title, true);

        // The popup callback ignores null or foreign results. Otherwise it overwrites all eight
        // filter fields from the popup data and calls resetState.
        filterPopup = new CarManagementFilterPopupWindow(CarManagementActivity.this, new BasePopupWindow.ConfirmCallback() {

            @Override
            public void onResult(Object o) {
                if (o != null && o instanceof CarManagementFilterPopupWindow.CarManagementFilterData) {
                    CarManagementFilterPopupWindow.CarManagementFilterData data = (CarManagementFilterPopupWindow.CarManagementFilterData) o;

                    statusFilter = data.mStatusText;
                    startStation = data.mPointId;
                    pointStation = data.mPointStation;
                    startDate = data.mDateStart;
                    endDate = data.mDateEnd;
                    batchNum = data.mBatchNum;
                    driverName = data.mDriverName;
                    driverPhone = data.mDriverPhone;

                    CarManagementActivity.this.resetState();
                }


            }
        }, this);

    }

    /**
     * Kept as a field so that the same instance registered in onCreate can be passed to unregister
     * in onDestroy.
     */
    RxBus.OnEventListener onEventListener = new RxBus.OnEventListener() {

        @Override
        public void onEvent(Object o) {
            CarManagementActivity.this.onRxEvent(o);
        }
    };

    private void onRxEvent(Object o) {
        // Only a ScanResultEvent with non-empty content has an effect. It replaces the batch
        // number, resets the status to "20" and widens the dates to the last 365 days, while the
        // station and driver filters keep their previous values.
        if (o instanceof ScanResultEvent) {
            String content = ((ScanResultEvent) o).getContent();
            if (!TextUtils.isEmpty(content)) {
                batchNum = content;
                statusFilter = "20";

                startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -365L);
                endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);

                resetState();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

        // Subscribes only to ScanResultEvent, and the subscription is matched by the unregister in
        // onDestroy.
        RxBus.getDefault().register(onEventListener, ScanResultEvent.class);

        resetState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(onEventListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so a cancelled filter or search screen leaves
        // the current filters as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_FILTER) {
                if (data == null) {
                    return;
                }

                Bundle bundle = data.getBundleExtra("default_bundle_key");
                // Every filter field is overwritten, so a key missing from the returned bundle
                // becomes null rather than keeping its old value.
                statusFilter = bundle.getString("status");
                startStation = bundle.getString("startStation");
                pointStation = bundle.getString("pointStation");
                startDate = bundle.getString("startTime");
                endDate = bundle.getString("endTime");
                batchNum = bundle.getString("batchNum");
                driverName = bundle.getString("driverName");
                driverPhone = bundle.getString("driverPhone");

                resetState();
            } else if (requestCode == REQUEST_CONTENT_SEARCH) {
                // A content-search result is applied the same way as a scan: batch number, a
                // 365-day range and status "20".
                String content = data.getStringExtra("content");

                if (!TextUtils.isEmpty(content)) {
                    batchNum = content;
                    startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -365L);
                    endDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
                    statusFilter = "20";

                    resetState();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The popup is resized to full width and content height each time, just before it drops
        // below anchorView.
        if (item.getItemId() == R.id.menu_filter) {
            if (filterPopup != null) {
                filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

                filterPopup.showAsDropDown(anchorView);
            }
        } else if (item.getItemId() == R.id.menu_scan) {
            // The scan screen is opened through the router without a request code, so its outcome
            // is not delivered to onActivityResult.
            Router.getInstance().build("scan/scanCode").withBundleKey("default_bundle_key").putString("title", "查询批次").putBoolean("finishClose", true).navigate();
        }

        // Every item, handled or not, is passed on to super, and super's return value is used.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public RefreshAdapter createAdapter() {
        RefreshAdapter adapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(final ViewGroup parent, final int viewType) {
                // Inflating with a null parent means the row root's layout params are not resolved
                // against the list.
                return new ViewHolder(inflater.inflate(R.layout.item_car_management, null));
            }
        };

        return adapter;
    }

    @Override
    public void loadData(final ArrayList<?> list, int pageNumber) {
        AnalyticsUtils.trackEvent(this, "vend_001");

        // pageNumber is used as the divisor. For example, 40 loaded items with pageNumber 20 gives
        // 40/20+1 = 3, and integer division makes 45 items give 3 as well.
        pageCount = list.size() / pageNumber + 1;

        // Snapshots the searched batch number so onBatchListLoaded can report it even if batchNum
        // changes meanwhile.
        lastBatchNum = batchNum;

        // Normal mode sends the full filter set. Titled mode puts companyId, showTime, an empty
        // string and dateTime in the status, start-station, point-station and start-date
        // positions, and leaves the end date and driver filters as they are.
        if (TextUtils.isEmpty(title)) {
            listPresenter.loadList("tr_down_mobile", statusFilter, startStation, pointStation, startDate, endDate, batchNum, driverName, driverPhone, pageCount, pageNumber);
        } else {
            listPresenter.loadList("tr_bi_mobile", companyId, showTime, "", dateTime, endDate, batchNum, driverName, driverPhone, pageCount, pageNumber);
        }
    }

    @Override
    public void onBatchListLoaded(ApiResponse response) {
        NewBatchInfo info = NewBatchInfo.objectFromData(response.getData());

        if (TextUtils.isEmpty(title)) {
            // The menu is shown only in normal mode, and only once a list response has arrived.
            showMenu(R.menu.car_management_menu);
        }

        boolean hasMore = false;

        // More pages exist when the total exceeds pageCount pages of 20. With pageCount 3, a count
        // of 65 gives 65 > 60 (true) and 60 gives false. A missing totalInfo always means no more
        // pages.
        if (info.totalInfo != null && info.totalInfo.count > pageCount * 20) {
            hasMore = true;
        }

        // Null data is replaced by an empty list, so setData always receives a list.
        if (info.data == null) {
            setData(new ArrayList<BatchInfo>(), hasMore);
        } else {
            setData(info.data, hasMore);
        }

        // The not-found tip appears only when a batch number was searched and no rows came back.
        // An empty result without a batch number shows nothing.
        if ((info.data != null && info.data.size() > 0) || TextUtils.isEmpty(lastBatchNum)) {

        } else {
            showCompatTips("未查询到批次：" + lastBatchNum, 3);
        }

        // Cleared so that later page loads do not repeat the tip.
        lastBatchNum = "";
    }

    @Override
    public void onUnloadFailed(String errorMsg) {
        showTips(errorMsg);
        dismissProgressDialog();
    }

    @Override
    public void onRequestFailed(ApiResponse response) {
        showTips(response.getErrMsg());
        // Hides the empty view after a failure, so only the error tip is shown.
        setEmptyVisible(false);
    }

    /**
     * 继续卸车
     */
    private void onContinueUnloadClick(DialogInterface dialogInterface, int i) {

        // Mode 0 makes the next onUnloadSuccess show a plain success tip with no failure dialog.
        // The request reuses selectedBatch, which onUnloadClick must have set first.
        unloadMode = 0;

        unloadPresenter.unloadSimple(selectedBatch.bLinkId, selectedBatch.companyId, "b_list", 0);

        showProgressDialog("网络请求中...");
    }

    /**
     * 卸车返回结果
     */
    @Override
    public void onUnloadSuccess(UnloadResponse bean) {
        dismissProgressDialog();

        // In one-key mode the outcome depends on the result. With no failures, a tip is shown.
        // With some successes, a two-button dialog offers to continue. With no successes at all, a
        // single confirm dialog only lists the failures.
        if (unloadMode == 1) {
            if (bean.failedDetail == null || bean.failedDetail.size() == 0) {
                // 无需弹出错误界面
                showTips("卸车成功");
            } else {
                if (bean.successId != null && bean.successId.size() != 0) {// 并未完全失败
                    StringBuilder sb = new StringBuilder();
                    sb.append("以下运单无法卸车\n");

                    // At most the first five failed waybills are listed, each as "number,msg;" on
                    // its own line. For example, 8 failures list 5 and 3 failures list 3.
                    int num = bean.failedDetail.size() <= 5 ? bean.failedDetail.size() : 5;

                    for (int i = 0; i < num; i++) {
                        sb.append(bean.failedDetail.get(i).number).append(",").append(bean.failedDetail.get(i).msg).append(";\n");
                    }

                    AppDialog alertDialogHelper = AlertDialogHelper.createTitleMessageTwoButtonDialog(CarManagementActivity.this, "提示", sb.toString(),
                            (dialogInterface, i) -> onContinueUnloadClick(dialogInterface, i), (dialogInterface, i) -> onCancelUnloadClick(dialogInterface, i), "继续卸载", "取消");

                    alertDialogHelper.showDialog();
                } else {// 全部失败了
                    StringBuilder sb = new StringBuilder();
                    sb.append("以下运单无法卸车\n");

                    int num = bean.failedDetail.size() <= 5 ? bean.failedDetail.size() : 5;

                    for (int i = 0; i < num; i++) {
                        sb.append(bean.failedDetail.get(i).number).append(",").append(bean.failedDetail.get(i).msg).append(";\n");
                    }

                    AlertDialogHelper
                            .createTitleMessageConfirmDialog(CarManagementActivity.this, "提示", sb.toString(), (dialogInterface, i) -> onNoopConfirm(dialogInterface, i))
                            .showDialog();
                }
            }
        } else {
            showTips("卸车成功");
        }

        // Every branch ends here, including those that leave a dialog open.
        setItemDelay(1, 2000L);
    }

    private static void onCancelUnloadClick(DialogInterface dialogInterface, int i) {
        // 仅取消弹窗，不做处理
    }

    @Override
    public void onArriveSuccess(ApiResponse response) {
        dismissProgressDialog();

        showTips("成功到达");
        setItemDelay(1, 2000L);
    }

    @Override
    public void onArriveFailed(ApiResponse response) {
        dismissProgressDialog();
        // The server's error message is shown in a dialog that must be acknowledged, rather than
        // as a passing tip.
        AlertDialogHelper.createMessageConfirmDialog(CarManagementActivity.this, response.getErrMsg(), "我知道了").showDialog();
    }

    private static void onNoopConfirm(DialogInterface dialog, int which) {
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, and the binding
     * class must reference the same ids.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(R2.id.tv_batch_num)
        TextView tvBatchNum;

        @BindView(R2.id.tv_status)
        StampView tvStatus;

        @BindView(R2.id.tv_start_address)
        TextView tvStartAddress;

        @BindView(R2.id.tv_car_info)
        TextView tvCarInfo;

        @BindView(R2.id.tv_route_info)
        TextView tvRouteInfo;

        @BindView(R2.id.tv_batch_info)
        TextView tvBatchInfo;

        @BindView(R2.id.v_action_bar_divider)
        View vActionBarDivider;

        @BindView(R2.id.tv_tag1)
        TextView tvTag1;

        @BindView(R2.id.tv_tag3)
        TextView tvTag3;

        @BindView(R2.id.tv_tag4)
        TextView tvTag4;

        @BindView(R2.id.tv_tag5)
        TextView tvTag5;

        @BindView(R2.id.ll_action_bar)
        LinearLayout llActionBar;

        @BindView(R2.id.ll_item)
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(RefreshViewHolder holder, final Object d, int i, int viewType) {
            final BatchInfo item = (BatchInfo) d;

            // All four tags are hidden first because holders are reused. Only tags whose button
            // exists for this batch are shown again below.
            tvTag1.setVisibility(View.GONE);
            tvTag3.setVisibility(View.GONE);
            tvTag4.setVisibility(View.GONE);
            tvTag5.setVisibility(View.GONE);

            tvBatchNum.setText("批次号：" + item.carBatch);

            setStatusStamp(item.batchSt, item.batchStDisp);

            tvStartAddress.setText(ellipsize(item.startCity) + " - " + ellipsize(item.toCity));

            tvCarInfo.setText(item.trNum);

            // An empty bArrF is shown as "0", so the amount never appears blank.
            String temp = String.format("%s(%s)驾驶，到付运输费%s元", item.drName, item.drTel, TextUtils.isEmpty(item.bArrF) ? "0" : item.bArrF);

            tvRouteInfo.setText(temp);

            temp = String.format("%s发车，装载%s单/%s/%s方", item.truckTime, item.orderCount, WeightUnitUtils.formatWeightTextDefaultUnit(item.loadWeight), NumberUtil.formatNumber(NumberUtil.parseNumber(item.loadVolume)));

            tvBatchInfo.setText(temp);

            // The action bar appears only in normal mode with a non-null buttons object. It stays
            // visible even when all four buttons are null.
            if (item.buttons != null && TextUtils.isEmpty(title)) {
                {// 发车
                    if (item.buttons.depart != null) {
                        tvTag1.setVisibility(View.VISIBLE);
                        tvTag1.setText(item.buttons.depart.title);

                        tvTag1.setOnClickListener(v -> onDepartClick(item, v));
                    }
                }

                {// 到车
                    if (item.buttons.arrival != null) {
                        tvTag3.setVisibility(View.VISIBLE);
                        tvTag3.setText(item.buttons.arrival.title);

                        tvTag3.setOnClickListener(v -> onArrivalClick(item, v));
                    }
                }
                {// 一键卸车
                    if (item.buttons.unload != null) {
                        tvTag4.setVisibility(View.VISIBLE);
                        tvTag4.setText(item.buttons.unload.title);

                        tvTag4.setOnClickListener(v -> onUnloadClick(item, v));
                    }
                }
                {// 发收货人消息
                    if (item.buttons.arrivalMsg != null) {
                        tvTag5.setVisibility(View.VISIBLE);
                        tvTag5.setText(item.buttons.arrivalMsg.title);

                        tvTag5.setOnClickListener(v -> onArrivalMsgClick(item, v));
                    }
                }

                llActionBar.setVisibility(View.VISIBLE);
                vActionBarDivider.setVisibility(View.VISIBLE);
            } else {
                llActionBar.setVisibility(View.GONE);
                vActionBarDivider.setVisibility(View.GONE);
            }

            llItem.setOnClickListener(v -> onItemClick(item, v));
        }

        /**
         * Cuts text longer than 8 characters to its first 8 plus "...". A 10-character city
         * becomes 8 characters and "...", an 8-character city is unchanged, and null or empty
         * becomes "".
         */
        String ellipsize(String src) {
            if (!TextUtils.isEmpty(src)) {
                if (src.length() > 8) {
                    src = src.substring(0, 8) + "...";
                }
            } else {
                src = "";
            }

            return src;
        }


        /**
         * An empty status uses style 0, "30" or "40" use style 1, and any other value uses style
         * 2. The display text is shown in every case.
         */
        void setStatusStamp(String status, String disp) {
            if (TextUtils.isEmpty(status)) {
                tvStatus.showText(disp, 0);
                return;
            }

            switch (status) {
                case "30":
                case "40":
                    tvStatus.showText(disp, 1);
                    break;

                default:
                    tvStatus.showText(disp, 2);
                    break;
            }
        }

        /**
         * 发车
         */
        private void onDepartClick(BatchInfo item, View v) {
            CarDepartActionActivity.launch(CarManagementActivity.this, item.carBatch, item.bLinkId, item.orderCount, 1, item.companyId);
        }

        /**
         * 到车
         */
        private void onArrivalClick(BatchInfo item, View v) {
            AppDialog alertDialogHelper = AlertDialogHelper.createTwoButtonLabelDialog(CarManagementActivity.this, "确认车辆" + item.trNum + "已到达？",
                    (dialogInterface, i) -> confirmArrive(item, dialogInterface, i), (dialogInterface, i) -> onArriveCancel(dialogInterface, i), "确定", "取消");

            alertDialogHelper.showDialog();
        }

        private void onArriveCancel(DialogInterface dialogInterface, int i) {
        }

        private void confirmArrive(BatchInfo item, DialogInterface dialogInterface, int i) {
            AnalyticsUtils.trackEvent(CarManagementActivity.this, "vend_002");
            // Sends the arrival with the current time formatted to seconds. The result arrives in
            // onArriveSuccess or onArriveFailed, which dismiss the progress dialog shown here.
            pdaPresenter.loadCarrierInfo(item.bLinkId, DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0L), item.companyId);
            showProgressDialog("网络请求中...");
        }

        /**
         * 一键卸车
         */
        private void onUnloadClick(BatchInfo item, View v) {
            // 通知后台开始卸车，并拿到结果
            selectedBatch = item;
            // Mode 1 flags this as a one-key unload, so failures in the response open a dialog.
            // Together with selectedBatch, it lets the continue button resend the request for the
            // same batch.
            unloadMode = 1;
            unloadPresenter.unloadSimple(item.bLinkId, item.companyId, "b_list", unloadMode);

            showProgressDialog("网络请求中...");
        }

        private void onArrivalMsgClick(BatchInfo item, View v) {
            CarSendMsgToConActivity.launch(CarManagementActivity.this, 2, item.bTrBasicId, item.bLinkId);
        }


        /**
         * item点击事件
         */
        private void onItemClick(BatchInfo item, View v) {
            AnalyticsUtils.trackEvent(CarManagementActivity.this, "vend_003");

            if (TextUtils.isEmpty(title)) {
                // The two branches differ only in the fourth argument: 1 in normal mode and 0 in
                // titled mode.
                CarArriveActivity.start(CarManagementActivity.this, item.bLinkId, item.bBasicId, item.companyId, 1, 0);
            } else {
                CarArriveActivity.start(CarManagementActivity.this, item.bLinkId, item.bBasicId, item.companyId, 0, 0);
            }
        }
    }
}
