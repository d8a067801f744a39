/*
 * Runs a delivery scanning screen on top of a shared vehicle-scan base class. On creation it reads
 * the launch request JSON and the app configuration, then queries the orders to scan through a
 * delivery presenter and restores locally saved scan progress. On submit, scanned items without an
 * error are sent as a load request. The confirm callback then posts the scan submission, flags
 * items the server reports as not operable, and offers to resend the rest. taskMode, read from the
 * "tag" argument, selects between two request shapes in loading, confirming and querying. Once
 * submitted is set, the next submit closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import assistant.common.internet.NetworkException;
import assistant.common.utility.gson.GsonHelper;

import com.talritix.assistant.R;
import com.talritix.assistant.components.common.view.toast.ToastManager;
import com.talritix.assistant.config.AppConfig;
import com.talritix.assistant.config.AppConfigManager;
import com.talritix.assistant.contract.scan.OrderCancelCallbacks;
import com.talritix.assistant.contract.scan.OrderQueryCallbacks;
import com.talritix.assistant.contract.scan.OrderSubmitCallbacks;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.presenter.scan.BatchPresenter;
import com.talritix.assistant.presenter.scan.DeliveryPresenter;
import com.talritix.assistant.presenter.scan.LoadPresenter;
import com.talritix.library.widget.dialog.MessageDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import data.local.prefs.JsonSupport;
import framework.core.common.utils.UriUtils;
import framework.core.common.utils.task.AsyncTaskBase;
import framework.core.common.utils.task.AsyncTaskRunner;
import framework.core.router.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "scan/delivery")
public class ScanDeliveryActivity extends ScanVehicleBaseActivity implements
        OrderSubmitCallbacks.Callback,
        OrderCancelCallbacks.Callback,
        OrderQueryCallbacks.Callback {

    /**
     * Holds the parsed launch request, and is set only when reqInfo is non-empty. isTrSplitEnabled
     * adds to this object and sends it whole, and onScanFinished logs it.
     */
    private JsonObject requestBody;

    private String carNum;
    private String truckId;
    private String companyId;
    private JsonObject vehicleInfo;
    private JsonArray ordersArray;
    private DeliveryPresenter deliveryPresenter;
    private LoadPresenter loadPresenter;
    private BatchPresenter batchPresenter;
    /**
     * Holds the items for the next load request. It is rebuilt on every submit and again after a
     * partial failure.
     */
    private ArrayList<ScanVehicleData> selectedData = new ArrayList<>();
    /**
     * Once true, submitData finishes the activity instead of sending anything.
     */
    private boolean submitted = false;

    /**
     * Reads taskMode from "tag" and parses reqInfo. car_batch becomes carNo, and batchNo takes
     * b_link_id or falls back to an empty string when that field is missing or blank. companyId
     * comes from the first order, so the orders array must be non-empty.
     */
    private void loadRequestInfo() {
        taskMode = getArgs().getInt("tag");
        String requestInfo = getArgs().getString("reqInfo");
        if (!TextUtils.isEmpty(requestInfo)) {
            JsonElement json = GsonHelper.getGson().fromJson(requestInfo, JsonElement.class);
            requestBody = json.getAsJsonObject();
            carNo = json.getAsJsonObject().get("car_batch").getAsString();
            vehicleInfo = json.getAsJsonObject().getAsJsonObject("");
            if (json.getAsJsonObject().has("b_link_id") &&
                    !TextUtils.isEmpty(json.getAsJsonObject().get("b_link_id").getAsString())) {
                batchNo = json.getAsJsonObject().get("b_link_id").getAsString();
            } else {
                batchNo = "";
            }
            carNum = vehicleInfo.getAsJsonObject().get("tr_num").getAsString();
            truckId = vehicleInfo.getAsJsonObject().get("truck_id").getAsString();
            ordersArray = json.getAsJsonObject().getAsJsonArray("");
            companyId = ordersArray.get(0).getAsJsonObject().get("company_id").getAsString();
        }
    }

    /**
     * Each of the four configuration entries is applied only when it is present and is a JSON
     * object, so any missing entry leaves its field unchanged. deliveryModes is replaced only when
     * the entry's value is an array.
     */
    private void refreshColumnVisibility() {
        String config = AppConfigManager.getInstance().getConfigString();
        if (!TextUtils.isEmpty(config)) {
            JsonElement json = GsonHelper.getGson().fromJson(config, JsonElement.class);
            JsonElement canDeliveryType = json.getAsJsonObject().get("can_delivery_type");
            JsonElement canDeliveryStock = json.getAsJsonObject().get("can_delivery_stock");
            JsonElement destinationDeliveryOnly = json.getAsJsonObject().get("destination_delivery_only");
            JsonElement canDeliveryAudit = json.getAsJsonObject().get("can_delivery_audit");

            if (canDeliveryType != null && canDeliveryType.isJsonObject()) {
                JsonElement value = canDeliveryType.getAsJsonObject().get("value");
                if (value.isJsonArray()) {
                    deliveryModes = GsonHelper.getGson().fromJson(value.toString(), new TypeToken<ArrayList<String>>(){}.getType());
                }
            }
            if (canDeliveryStock != null && canDeliveryStock.isJsonObject()) {
                orderType = canDeliveryStock.getAsJsonObject().get("splitValue").getAsString();
            }
            if (destinationDeliveryOnly != null && destinationDeliveryOnly.isJsonObject()) {
                transType = destinationDeliveryOnly.getAsJsonObject().get("checked").getAsString();
            }
            if (canDeliveryAudit != null && canDeliveryAudit.isJsonObject()) {
                financeType = canDeliveryAudit.getAsJsonObject().get("splitValue").getAsString();
            }
        }
    }

    /**
     * Disables the confirm button and shows loading. Only onConfirmSuccess and onConfirmFail
     * re-enable the button. Mode 0 writes company, truck and batch fields, with old_car_batch set
     * equal to car_batch, and mode 1 only tags the source. Because requestBody is reused, a second
     * call after a partial failure overwrites load_od_link_detail instead of appending to it.
     */
    private void isTrSplitEnabled() {
        mTvConfirmBtn.setEnabled(false);
        showLoading("");
        if (taskMode == 0) {
            requestBody.addProperty("company_id", companyId);
            requestBody.addProperty("truck_id", truckId);
            requestBody.addProperty("car_batch", carNo);
            requestBody.addProperty("old_car_batch", carNo);
            requestBody.add("", ordersArray);
            requestBody.add("", vehicleInfo);
            requestBody.addProperty("isCheck", true);
        } else if (taskMode == 1) {
            requestBody.addProperty("from", "scan_delivery_load");
        }
        JsonArray odLinkDetails = new JsonArray();
        // Each selected item becomes one detail entry with fixed sp_type and sub_sp_type values.
        // For example, three selected items produce a three-element array.
        for (ScanVehicleData data : selectedData) {
            JsonObject odLinkDetail = new JsonObject();
            odLinkDetail.addProperty("od_link_id", data.getOdLinkId());
            odLinkDetail.addProperty("sp_type", "1");
            odLinkDetail.addProperty("sub_sp_type", "1");
            odLinkDetail.addProperty("scan_type", data.scanType);
            odLinkDetail.addProperty("weight", data.getLoadWeight());
            odLinkDetail.addProperty("volume", data.getLoadVolume());
            odLinkDetail.addProperty("num", data.getScanCount());

            JsonArray snArray = new JsonArray();
            JsonArray subArray = new JsonArray();
            // Serial numbers are URI-encoded before being sent, while suborder numbers are added
            // unchanged.
            for (String sn : data.scanSnList) {
                snArray.add(UriUtils.encodeValue(sn));
            }
            for (String sn : data.scanSubList) {
                subArray.add(sn);
            }
            odLinkDetail.add("serial_num", snArray);
            odLinkDetail.add("suborder_num", subArray);
            odLinkDetails.add(odLinkDetail);
        }

        requestBody.add("load_od_link_detail", odLinkDetails);

        loadPresenter.load(requestBody.toString());
    }

    @Override
    public void onScanResult(ScanVehicleResponse result, boolean success) {

    }

    /**
     * Starts the screen in mode 0.
     */
    public static void start(Context context, String requestInfo) {
        start(context, requestInfo, 0);
    }

    /**
     * The "reqInfo" and "tag" keys match what loadRequestInfo reads back.
     */
    public static void start(Context context, String requestInfo, int tag) {
        Intent intent = new Intent(context, ScanDeliveryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("reqInfo", requestInfo);
        bundle.putInt("tag", tag);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    /**
     * Every item whose errType is not 1 is copied into selectedData. For example, with 5 scanned
     * items of which 2 have errType 1, 3 are sent. If none remain, only the summary is shown and
     * no request is made.
     */
    @Override
    void submitData() {
        if (submitted) {
            finish();
        } else {
            selectedData.clear();
            List<ScanVehicleData> dataList = getScanDataList();
            for (ScanVehicleData data : dataList) {
                // 跳过有错误的货物
                if (data.errType != 1) {
                    ScanVehicleData vehicleData = new ScanVehicleData(data);
                    selectedData.add(vehicleData);
                }
            }
            if (selectedData.size() > 0) {
                isTrSplitEnabled();
            } else {
                showResultSummary();
            }
        }
    }

    @Override
    public void onOrderFail(NetworkException e) {
    }

    /**
     * Marks the delivery as done, shows the summary and stops further scanning, so that the next
     * submit closes the screen.
     */
    @Override
    public void onSubmitSuccess(NetworkException e) {
        submitted = true;
        showResultSummary();
        scanEnabled = false;
        showMessage("", 0);
    }

    @Override
    String getTitleText() {
        return "";
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    int getPageMode() {
        return 0;
    }

    @Override
    protected String getScanHint() {
        return null;
    }

    /**
     * Reports the request body only in mode 0 and only when at least one item was scanned.
     */
    @Override
    void onScanFinished() {
        List<ScanVehicleData> dataList = getScanDataList();
        if (dataList.size() > 0) {
            JsonObject logDataJson = new JsonObject();
            if (taskMode == 0) {
                logDataJson.addProperty("req", requestBody.toString());
                JsonSupport.report("", "", logDataJson.toString(), new int[0]);
            }
        }
    }

    /**
     * Restores the button, then submits the scan data together with scan_op "7" and the b_basic_id
     * returned by the server. Every scanned item is marked as a result before the error list is
     * examined.
     */
    @Override
    public void onConfirmSuccess(NetworkException e) {
        mTvConfirmBtn.setEnabled(true);
        dismissLoading();
        ScanVehicleResponse response = GsonHelper.getGson().fromJson(e.getBody(), ScanVehicleResponse.class);
        requestJson.addProperty("scan_op", "7");
        requestJson.addProperty("b_basic_id", response.basicId);
        submitHelper.submit(requestJson);

        //执行成功 扫出的数据全部不展示
        for (ScanVehicleData data : getScanDataList()) {
            data.isResult = true;
        }
        // 部分成功
        if (response.getUnableOpDetail() != null && response.getUnableOpDetail().size() > 0) {
            for (ScanVehicleData data : getScanDataList()) {
                for (ScanVehicleResponse.ErrorModel errorModel : response.getUnableOpDetail()) {
                    if (TextUtils.equals("1", data.scanType) || TextUtils.equals("3", data.scanType)) {
                        //  errorModel 是运单号状态错误的时候  取扫出的单号@参数 判断是否本次扫出对应的运单
                        //  errorModel 是运单+子单状态错误的时候 取子单号参数 判断是那个子单报错
                        if (errorModel.ext != null && !TextUtils.isEmpty(errorModel.ext.operable)) {
                            if (TextUtils.equals(data.scanContent, errorModel.ext.operable) ||
                                    TextUtils.equals(data.scanContent, errorModel.getOrderNum())) {
                                data.errType = 1;
                                data.setErrorReason(errorModel.getMsg());
                            }
                        } else {
                            if (data.getOrderNum().equals(errorModel.getOrderNum())) {
                                data.errType = 1;
                                data.setErrorReason(errorModel.getMsg());
                            }
                        }
                    } else {
                        if (data.getOrderNum().equals(errorModel.getOrderNum())) {
                            data.errType = 1;
                            data.setErrorReason(errorModel.getMsg());
                        }
                    }
                }
            }
            scanVehicleAdapter.notifyDataSetChanged();
            refreshAdapters();
            // 部分能操作
            selectedData.clear();
            for (ScanVehicleData data : getScanDataList()) {
                if (data.errType != 1) {
                    selectedData.add(data);
                }
            }
            if (selectedData.size() > 0) {
                MessageDialog dialog = new MessageDialog(ScanDeliveryActivity.this).setMessage("部分货物有问题，是否继续提交没问题的货物");
                // Confirming resends only the remaining good items through isTrSplitEnabled, and
                // declining does nothing.
                dialog.setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        isTrSplitEnabled();
                    }
                });
                dialog.setNegativeButton("", null);
                dialog.show();
            } else {
                showMessage("没有符合派件的货物", 3);
            }
        } else {
            // With no unsendable items, mode 1 goes on to query the batch by its returned link id.
            // Mode 0 finishes the same way onSubmitSuccess does.
            if (taskMode == 1) {
                JsonObject json = new JsonObject();
                JsonArray linkIds = new JsonArray();
                linkIds.add(response.getBatchLinkId());
                json.add("b_link_ids", linkIds);
                batchPresenter.queryBatch(json.toString());
            } else {
                submitted = true;
                showResultSummary();
                scanEnabled = false;
                showMessage("", 0);
            }
        }
    }

    /**
     * Shows the error and undoes the button and loading state set by isTrSplitEnabled.
     */
    @Override
    public void onConfirmFail(NetworkException e) {
        showMessage(e.getMessage(), 3);
        mTvConfirmBtn.setEnabled(true);
        dismissLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // pageType is assigned before super.onCreate so that it is already set while the base
        // class is created.
        pageType = "key_delivery";
        super.onCreate(savedInstanceState);
        loadRequestInfo();
        // 初始化配置
        refreshColumnVisibility();
        ScanVehicleBaseActivity.businessType = "";
        sortKey = "";

        // The stored index maps to a (side, direction) pair: 0→(0,0), 1→(0,1), 2→(1,0), 3→(1,1),
        // so for example index 2 gives side 1 and direction 0. A missing value (-1) uses (0,0).
        // Any other value leaves the current side and direction unchanged but still calls
        // switchInputMode.
        scanIndex = JsonSupport.getInt("", pageType, -1, new int[0]);
        if (scanIndex != -1) {
            switch (scanIndex) {
                case 0:
                    scanSide = 0;
                    scanDirection = 0;
                    break;
                case 1:
                    scanSide = 0;
                    scanDirection = 1;
                    break;
                case 2:
                    scanSide = 1;
                    scanDirection = 0;
                    break;
                case 3:
                    scanSide = 1;
                    scanDirection = 1;
                    break;
            }
            switchInputMode(scanSide, scanDirection);
        } else {
            switchInputMode(0, 0);
        }

        mTvBatchNum.setText("" + (TextUtils.isEmpty(carNo) ? "-" : carNo));
        mTvCarNum.setText(carNum);
        mTvConfirmBtn.setText("");

        // The presenters are created after the request info is parsed and before initViews.
        deliveryPresenter = new DeliveryPresenter(this);
        loadPresenter = new LoadPresenter(this);
        batchPresenter = new BatchPresenter(this);

        initViews();
        showSettingTitle();
    }

    /**
     * Runs on a background task, loading the saved order and scan logs for batchNo and
     * businessType into requestJson and the scan list. Any exception is printed and swallowed, so
     * onPostExecute still refreshes the view.
     */
    private void loadLocalData(final ArrayList<ScanVehicleData> planOderList) {

        AsyncTaskRunner.execute(new AsyncTaskBase<Object, ArrayList<ScanVehicleData>>(null) {

            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object o) {
                ArrayList<ScanVehicleData> records = new ArrayList<>();
                try {
                    LocalSaveOrder saveOrder = LocalSaveOrder.getLocalData(batchNo, businessType);
                    List<LocalSaveScanLog> scanLogList = LocalSaveScanLog.getLocalData(batchNo, businessType);

                    requestJson.addProperty("b_link_id", batchNo);
                    for (LocalSaveScanLog log : scanLogList) {
                        JsonObject dataJson = new JsonObject();
                        dataJson.addProperty("", log.scanTime);
                        dataJson.addProperty("", log.op);
                        // Logs are keyed by scan content, so a later log with the same content
                        // replaces an earlier one.
                        scanDataJson.add(log.scanContent, dataJson);
                    }
                    requestJson.add("scan_data", scanDataJson);

                    if (saveOrder != null) {
                        switchInputMode(saveOrder.inputType, saveOrder.countType);
                        ArrayList<ScanVehicleData> orderList = GsonHelper.getGson().fromJson(saveOrder.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                        }.getType());
                        appendScanList(orderList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return records;
            }

            @Override
            public void onPostExecute(Object o, ArrayList<ScanVehicleData> records) {
                refreshView(true);
            }
        });
    }

    @Override
    public void onDataLoaded(ArrayList<ScanVehicleData> recordList, String lastSn, int total) {
        this.lastOrderNum = lastSn;
        if (manualLoad) {
            if (recordList.size() > 0) {
                for (ScanVehicleData data : recordList) {
                    orderMap.put(data.getOdLinkId(), data);
                }
                refreshView(true);
            } else {
                ToastManager.getInstance().show("未查询到货物", R.string.error_msg);
            }
        } else {
            planOrders.clear();
            planOrders.addAll(recordList);
            for (ScanVehicleData data : recordList) {
                orderMap.put(data.getOdLinkId(), data);
            }
            loadLocalData(recordList);
        }
        rescanLastCode();
    }

    @Override
    public void onQueryFail(NetworkException e) {
        showMessage(e.getMessage(), 3);
    }

    @Override
    public void loadData() {
        // Without lastSn, builds a full query that is filtered by batch id in mode 1 and paged in
        // mode 0. A stored value of "60317" skips the network and restores local data only. With
        // lastSn, the query continues from that serial number within the batch.
        if (TextUtils.isEmpty(lastSn)) {
            String stf = JsonSupport.getString("", "", "", new int[0]);
            JsonObject orderQuery = new JsonObject();
            orderQuery.addProperty("tab", "od_all");
            orderQuery.addProperty("fetch_mode", "all");
            orderQuery.addProperty("category", "Order");
            if (taskMode == 1) {
                JsonObject queryJson = new JsonObject();
                JsonArray array = new JsonArray();
                array.add(batchNo);
                queryJson.add("b_delivery_batch_id", array);
                orderQuery.add("query", queryJson);
            } else {
                orderQuery.addProperty("page_size", AppConfig.getPageSize());
            }

            if (TextUtils.equals("60317", stf)) {
                refreshView(true);
                loadLocalData(null);
            } else {
                deliveryPresenter.query(orderQuery.toString());
            }
        } else {
            showToast("");
            deliveryPresenter.query(batchNo, lastSn, "od_all", "delivery");
        }
    }
}
