/*
 * Runs a delivery scan screen. It parses the launch bundle's JSON into the request body, basic
 * info, fee list and batch link id, reads the company delivery settings and the saved scan mode,
 * then loads either the planned orders or a single query result. On completion, doSubmit first
 * fetches a delivery price when the first fee entry has none, then submits the load details of
 * every item without an error flag. The success callback marks the items the server rejects and
 * offers to resubmit the rest. With no rejections it binds the batch, then either ends the
 * delivery (mode 0) or passes the batch link id on to BatchDetailPresenter (mode 1).
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.api.DispatchContract;
import app.api.LoadScanContract;
import app.api.ScanCompleteContract;
import app.price.RequestApi;
import app.price.RequestApi2;
import app.route.RoutePath;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.presenter.pda.BatchDetailPresenter;
import com.talritix.assistant.presenter.pda.LoadScanPresenter;
import com.talritix.assistant.presenter.pda.ScanStatusPresenter;
import com.talritix.assistant.presenter.price.PriceHelperImpl;
import com.talritix.assistant.presenter.price.PricePresenter;
import com.talritix.assistant.utility.DeviceMemoryUtil;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talritix.assistant.R;

/**
 * 扫描派件
 */
@RoutePath(path = "scan/delivery")
public class ScanDeliveryActivity extends ScanVehicleBaseActivity implements LoadScanContract.LoadScanView, ScanCompleteContract.ScanCompleteContractView, DispatchContract.DispatchContractView {
    /**
     * Taken from bsc_info.tr_num and shown in the car number view.
     */
    private String trNum;
    /**
     * Taken from bsc_info.truck_id and written back into requestBody only in dispatch mode 0.
     */
    private String truckId;
    /**
     * The company_id of the first fee_info entry, which is sent only in dispatch mode 0.
     */
    private String companyId;
    /**
     * Parsed from the optional carInfo object and left null when it is absent; used only to build
     * the vehicle price request.
     */
    private CarInfoModel carInfo;
    /**
     * Parsed from the optional drInfo object and left null when it is absent; also passed to the
     * vehicle price request.
     */
    private DriverInfo driverInfo;
    private LoadScanPresenter orderPresenter;
    private ScanStatusPresenter submitPresenter;
    /**
     * requestBody is the parsed reqInfo object itself, so submitDelivery adds its fields to it in
     * place and onSaveFinished stores that same object.
     */
    private JsonObject requestBody, bscInfo;
    /**
     * Its first entry carries company_id and b_delivery_f; doSubmit reads the fee from it and
     * requestPrices overwrites the fee there.
     */
    private JsonArray feeInfo;
    /**
     * Items with no error flag (errType other than 1), rebuilt before each submission;
     * submitDelivery sends only these.
     */
    private ArrayList<ScanVehicleData> validData = new ArrayList<>();
    private RequestApi.PriceApi pricePresenter = new PricePresenter();
    private RequestApi2.PriceHelper priceHelper = new PriceHelperImpl();
    private BatchDetailPresenter batchPresenter;
    /**
     * Once true, the confirm button closes the screen instead of submitting again.
     */
    private boolean delivered = false;
    /** The company settings "destination_delivery_only" (checked) and "can_delivery_audit" (splitValue). */
    private String destinationDeliveryOnly = "";
    private String pickupStatus = "";

    @Override
    int getLoadType() {
        return 0;
    }

    @Override
    String getTitleText() {
        return "派件扫描";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, and used below as the key under which the saved scan mode is
        // read.
        pageType = "key_delivery";
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate. It sets dispatchMode, requestBody, bscInfo, feeInfo and
        // linkId, which the rest of onCreate and every later request rely on.
        parseRequest();
        loadDeliveryRules();
        businessType = "4";
        scanSettingKey = "307d1a9929031c9f";
        // A stored value of -1 (the default) means no mode was saved, so input and count modes
        // fall back to 0 and 0.
        scanMode = SharedPrefsHelper.getInteger(
                "152e071200d0435c",
                pageType,
                -1
        );
        // Modes 0 to 3 encode inputType as scanMode / 2 and countType as scanMode % 2; for
        // example, 3 gives input 1 and count 1. Any other value leaves inputType and countType as
        // they already were.
        if (scanMode != -1) {
            switch (scanMode) {
                case 0: {
                    inputType = 0;
                    countType = 0;
                    break;
                }
                case 1: {
                    inputType = 0;
                    countType = 1;
                    break;
                }
                case 2: {
                    inputType = 1;
                    countType = 0;
                    break;
                }
                case 3: {
                    inputType = 1;
                    countType = 1;
                    break;
                }
            }
            setInputMode(inputType, countType);
        } else {
            setInputMode(0, 0);
        }
        // An empty car batch is shown as "-".
        mTvBatchNum.setText("当前批次: " + (TextUtils.isEmpty(carBatch) ? "-" : carBatch));
        mTvCarNum.setText(trNum);
        mTvConfirmBtn.setText("扫描完成");
        orderPresenter = new LoadScanPresenter(this);
        submitPresenter = new ScanStatusPresenter(this);
        batchPresenter = new BatchDetailPresenter(this);
        resetState();
        updateMenu();
    }

    @Override
    public void showError(String tips) {
        showTips(tips);
    }

    @Override
    public void showScanDetails(ArrayList<ScanVehicleData> data, String link, int totalNum) {
        // The link from the response is kept in pendingSn in both branches.
        pendingSn = link;
        // A query result is merged into scanDataMap by od link id, so an id that is already
        // present is replaced rather than added twice.
        if (remoteQueryPending) {
            if (data.size() > 0) {
                for (ScanVehicleData item : data) {
                    scanDataMap.put(item.getOdLinkId(), item);
                }
                // 将查询到的数据设定为“扫描”结果进行显示。
                setEmptyVisible(true);
            } else {
                // 查询的结果没找到。
                BaiduTtsSpeaker.getInstance().speakOrFallback("未查询到货物", R.raw.no_result_tip);
            }
        } else {
            // A plan load replaces the whole dispatch plan and then restores the locally saved
            // scans on top of it.
            dispatchPlanList.clear();
            dispatchPlanList.addAll(data);
            for (ScanVehicleData item : data) {
                scanDataMap.put(item.getOdLinkId(), item);
            }
            // 先加载完计划，然后才能进行本地的扫描相关的信息。
            loadLocalOrders(data);
        }

        // Runs after scanDataMap has been updated, whichever branch ran.
        retryLastScan();
    }

    @Override
    public void showSubmitResult(ScanVehicleResponse response, boolean isPlanScan) {

    }

    @Override
    public void showScanCompleteSuccess(final ApiResponse response) {
        // Re-enables the button that submitDelivery disabled, whatever the server reports below.
        mTvConfirmBtn.setEnabled(true);
        dismissProgressDialog();
        ScanVehicleResponse res = GsonHolder.getGson().fromJson(response.getData(), ScanVehicleResponse.class);
        // The scan op report goes out with the returned basic id even when some items are rejected
        // below.
        requestParams.addProperty("scan_op", "7");
        requestParams.addProperty("b_basic_id", res.basicId);
        pdaPresenter.submitScanOp(requestParams);

        // Every item is marked as a result first, before the rejected ones are given their error
        // reason.
        for (ScanVehicleData data : getScanDataList()) {
            data.isResult = true;
        }
        if (res.getUnableOpDetail() != null && res.getUnableOpDetail().size() > 0) {
            for (final ScanVehicleData bill : getScanDataList()) {
                for (ScanVehicleResponse.ErrorModel trans : res.getUnableOpDetail()) {
                    // For scan types "1" and "3", an error carrying ext.operable is matched
                    // against scanContent, first by operable and then by order number. The order
                    // number check after this block is then skipped.
                    if (TextUtils.equals("1", bill.scanType) || TextUtils.equals("3", bill.scanType)) {
                        if (trans.ext != null && !TextUtils.isEmpty(trans.ext.operable)) {
                            if (TextUtils.equals(bill.scanContent, trans.ext.operable)) {
                                bill.errType = 1;
                                bill.setErrorReason(trans.getMsg());
                                continue;
                            }
                            if (TextUtils.equals(bill.scanContent, trans.getOrderNum())) {
                                bill.errType = 1;
                                bill.setErrorReason(trans.getMsg());
                            }
                            continue;
                        }
                    }

                    // For other scan types, or errors without ext.operable, an item matches by
                    // order number; for example, order "A1" in the unable list gives every item
                    // with order "A1" errType 1.
                    if (bill.getOrderNum().equals(trans.getOrderNum())) {
                        bill.errType = 1;
                        bill.setErrorReason(trans.getMsg());
                    }

                }
            }
            scanAdapter.notifyDataSetChanged();
            refreshList();
            // Unlike checkAndSubmit, this keeps the same item objects rather than copies.
            validData.clear();
            for (ScanVehicleData item : getScanDataList()) {
                if (item.errType != 1) {
                    validData.add(item);
                }
            }
            // Choosing "continue" resubmits exactly this validData through onContinueConfirm.
            if (validData.size() > 0) {
                new AlertDialogHelper(this)
                        .setMessage("部分货物有问题，是否继续提交没问题的货物")
                        .setPositiveButton("继续", this::onContinueConfirm)
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                showCompatTips("没有符合派件的货物", 3);
            }
        } else {
            // Both callbacks are empty, so the bind result is ignored and the flow continues
            // without waiting for it.
            priceHelper.bindBatch(res.getBatchLinkId(), new RequestApi2.Callback() {
                @Override
                public void onFailure(@Nullable ApiResponse response) {

                }

                @Override
                public void onSuccess(@Nullable ApiResponse response) {

                }
            });


            // Mode 1 sends the new batch link id as a one-element b_link_ids array; other modes
            // finish the delivery here.
            if (dispatchMode == 1) {
                // This local shadows the requestParams field used at the top of the method.
                JsonObject requestParams = new JsonObject();
                JsonArray array = new JsonArray();
                array.add(res.getBatchLinkId());
                requestParams.add("b_link_ids", array);
                batchPresenter.handleResult(requestParams.toString());
            } else {
                delivered = true;
                showResultView();
                // Scanning stops once the delivery has succeeded.
                scanAllowed = false;
                showCompatTips("派件成功", 0);
            }
        }
    }


    @Override
    public void onRefreshRequested() {
        // 刷新
        if (TextUtils.isEmpty(pendingQueryCode)) {
            // 重新加载在派列表
            String priceSp = SharedPrefsHelper.getScopedString(
                    "152e071200d0435c",
                    "fa2de97d8556e955",
                    ""
            );
            // Builds the request for the full order list; its results arrive in showScanDetails.
            JsonObject queryParams = new JsonObject();
            queryParams.addProperty("tab", "od_all");
            queryParams.addProperty("fetch_mode", "all");
            queryParams.addProperty("category", "Order");
            // Mode 1 limits the query to the current batch link id. Other modes fetch one page
            // sized by available device memory.
            if (dispatchMode == 1) {
                JsonObject queryObj = new JsonObject();
                JsonArray array = new JsonArray();
                array.add(linkId);
                queryObj.add("b_delivery_batch_id", array);
                queryParams.add("query", queryObj);
            } else {
                queryParams.addProperty("page_size", DeviceMemoryUtil.getMaxRowsForMemory());
            }
            // When the stored scoped value equals this code, nothing is fetched; only the locally
            // saved orders are restored.
            if (TextUtils.equals("60317", priceSp)) {
                setEmptyVisible(true);
                loadLocalOrders(null);
            } else {
                orderPresenter.fetchBatchOrders(queryParams.toString());
            }
        } else {
            showTips("网络请求中...");
            // A pending query code looks up that code within the current link id instead of
            // reloading the plan.
            orderPresenter.queryOrders(linkId, pendingQueryCode, "od_all",
                    "delivery");
        }


    }

    @Override
    public void showScanCompleteError(ApiResponse response) {
        // Re-enables the button so the user can submit again after a failed completion.
        showCompatTips(response.getErrMsg(), 3);
        mTvConfirmBtn.setEnabled(true);
        dismissProgressDialog();
    }


    @Override
    void onSaveFinished() {
        // Only in dispatch mode 0 and with at least one scanned item is the request body saved,
        // wrapped under "req"; mode 1 saves nothing here.
        if (getScanDataList().size() > 0) {
            JsonObject object = new JsonObject();
            if (dispatchMode == 0) {
                object.addProperty("req", requestBody.toString());
                SharedPrefsHelper.putString(
                        "152e071200d0435c",
                        "b8f0756b91afa4c1",
                        object.toString()
                );
            }
        }
    }

    private void parseRequest() {
        // The "tag" extra becomes dispatchMode; launch passes 0 and launchWithTag passes the
        // caller's value.
        dispatchMode = getBundle().getInt("tag");
        String reqInfo = getBundle().getString("reqInfo");
        Log.d("ScanDelivery", reqInfo);
        // With an empty reqInfo, no fields are set here and all of them keep their defaults.
        if (!TextUtils.isEmpty(reqInfo)) {
            JsonElement element = GsonHolder.getGson().fromJson(reqInfo, JsonElement.class);
            requestBody = element.getAsJsonObject();
            // car_batch must be present, because getAsString is called on it directly.
            carBatch = element.getAsJsonObject().get("car_batch").getAsString();
            bscInfo = element.getAsJsonObject().getAsJsonObject("bsc_info");
            // A missing or empty b_link_id falls back to "0", so linkId is never empty after
            // a non-empty reqInfo.
            if (element.getAsJsonObject().has("b_link_id")) {
                String link = element.getAsJsonObject().get("b_link_id").getAsString();
                if (TextUtils.isEmpty(link)) {
                    linkId = "0";
                } else {
                    linkId = link;
                }
            } else {
                linkId = "0";
            }
            // bsc_info must contain tr_num and truck_id.
            trNum = bscInfo.getAsJsonObject().get("tr_num").getAsString();
            truckId = bscInfo.getAsJsonObject().get("truck_id").getAsString();
            feeInfo = element.getAsJsonObject().getAsJsonArray("fee_info");
            // Only the first fee_info entry is read, so fee_info must have at least one entry.
            companyId = feeInfo.get(0).getAsJsonObject().get("company_id").getAsString();

            // carInfo and drInfo are optional; when absent, carInfo and driverInfo stay null.
            if (element.getAsJsonObject().get("carInfo") != null) {
                carInfo = GsonHolder.getGson().fromJson(element.getAsJsonObject().get("carInfo").getAsJsonObject().toString(), CarInfoModel.class);
            }

            if (element.getAsJsonObject().get("drInfo") != null) {
                driverInfo = GsonHolder.getGson().fromJson(element.getAsJsonObject().get("drInfo").getAsJsonObject().toString(), DriverInfo.class);
            }

        }
    }

    @Override
    void doSubmit() {
        // After a successful delivery the confirm button only closes the screen.
        if (delivered) {
            finish();
        } else {
            // Reads b_delivery_f from the first fee entry, passing an empty string when it is
            // missing. A fee below 0.0001 (for example "0") fetches a price first, while "12.5"
            // submits straight away.
            double price = NumberUtil.toDouble(feeInfo != null && feeInfo.size() > 0 && feeInfo.get(0).getAsJsonObject().has("b_delivery_f") ? feeInfo.get(0).getAsJsonObject().get("b_delivery_f").getAsString() : "");
            if (price < 0.0001) {
                requestPrices();
            } else {
                checkAndSubmit();
            }
        }
    }

    @Override
    public void showSubmitError(final ApiResponse response) {

    }

    private void requestPrices() {
        // The first request prices the orders by fee_ave_type, which is empty when missing or
        // null. Its success only records the result and fetches the price rules, and none of its
        // callbacks triggers submission.
        pricePresenter.fetchPrice(
                "delivery_pt",
                bscInfo.has("fee_ave_type") && !bscInfo
                        .get("fee_ave_type")
                        .isJsonNull() ? bscInfo
                        .get("fee_ave_type")
                        .getAsString() : "",
                pricePresenter.buildOrderParams(getScanDataList()),
                new RequestApi.Callback() {

                    @Override
                    public void onFailure(@NonNull ApiResponse response) {

                    }

                    @Override
                    public void onSuccess(@NonNull ApiResponse response) {
                        priceHelper.recordPriceResult(response);
                        priceHelper.fetchPriceRules(new RequestApi2.Callback() {
                            @Override
                            public void onFailure(@Nullable ApiResponse response) {

                            }

                            @Override
                            public void onSuccess(@Nullable ApiResponse response) {

                            }
                        });
                    }

                    @Override
                    public void onSkipped() {

                    }
                });
        // The second request prices the vehicle and driver. All three of its callbacks end in
        // checkAndSubmit, so submission goes ahead whether or not a price came back.
        pricePresenter.fetchPrice(
                "delivery_pt",
                "",
                pricePresenter.buildVehicleParams(carInfo, driverInfo, getScanDataList()),
                new RequestApi.Callback() {
                    @Override
                    public void onFailure(@NonNull ApiResponse response) {
                        checkAndSubmit();
                    }

                    @Override
                    public void onSuccess(@NonNull ApiResponse response) {
                        try {
                            // Data that is not JSON or has no "price" array throws JSONException,
                            // which is printed; checkAndSubmit still runs after it.
                            JSONArray array = new JSONObject(response.getData()).getJSONArray("price");
                            if (array != null && array.length() > 0) {
                                if (array.optJSONObject(0).has("delivery_pt")) {
                                    // optString falls back to "" when price[0].delivery_pt has no
                                    // b_delivery_f.
                                    String fee = array.optJSONObject(0).optJSONObject("delivery_pt").optString("b_delivery_f", "");
                                    JsonObject feeObj = feeInfo.get(0).getAsJsonObject();
                                    feeObj.addProperty("b_delivery_f", fee);
                                    // The updated first entry is removed and appended, so it moves
                                    // to the end; for example, [A, B] becomes [B, A].
                                    feeInfo.remove(0);
                                    feeInfo.add(feeObj);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        priceHelper.recordPriceSuccess(response);
                        checkAndSubmit();
                    }

                    @Override
                    public void onSkipped() {
                        checkAndSubmit();
                    }
                });
    }

    /**
     * A setting key that is missing, or whose value is not an object, is ignored and leaves the
     * inherited default.
     */
    private void loadDeliveryRules() {
        String settings = GlobalInfoManager.getInstance().getSetting();
        if (!TextUtils.isEmpty(settings)) {
            // The settings string is parsed as one JSON object holding the delivery rule entries.
            JsonElement element = GsonHolder.getGson().fromJson(settings, JsonElement.class);

            JsonElement ruleDeliveryType = element.getAsJsonObject().get("can_delivery_type");
            JsonElement canDeliveryStock = element.getAsJsonObject().get("can_delivery_stock");
            JsonElement destinationDeliveryOnly = element.getAsJsonObject().get("destination_delivery_only");
            JsonElement canDeliveryAudit = element.getAsJsonObject().get("can_delivery_audit");

            if (ruleDeliveryType != null && ruleDeliveryType.isJsonObject()) {
                JsonElement valueArray = ruleDeliveryType.getAsJsonObject().get("value");
                // Only an array "value" is turned into the allowed delivery mode list; any other
                // value keeps the inherited list.
                if (valueArray.isJsonArray()) {
                    allowedDeliveryModes = GsonHolder.getGson().fromJson(valueArray.toString(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                }
            }

            if (canDeliveryStock != null && canDeliveryStock.isJsonObject()) {
                // The splitValue of can_delivery_stock becomes currentStationName.
                currentStationName = canDeliveryStock.getAsJsonObject().get("splitValue").getAsString();
            }

            if (destinationDeliveryOnly != null && destinationDeliveryOnly.isJsonObject()) {
                // The local variable shadows the field, so this.destinationDeliveryOnly is needed
                // to store the value.
                this.destinationDeliveryOnly = destinationDeliveryOnly.getAsJsonObject().get("checked").getAsString();
            }
            if (canDeliveryAudit != null && canDeliveryAudit.isJsonObject()) {
                pickupStatus = canDeliveryAudit.getAsJsonObject().get("splitValue").getAsString();
            }
        }

    }

    private void onContinueConfirm(DialogInterface dialogInterface, int i) {
        // Submits validData as built in showScanCompleteSuccess, without rebuilding it through
        // checkAndSubmit.
        submitDelivery();
    }

    /**
     * Runs in the background. It restores the saved scan log into scanLogs as {t, op} keyed by
     * scan content and puts the saved orders back into the list. Failures are only printed, and
     * the returned list is always empty.
     */
    private void loadLocalOrders(final ArrayList<ScanVehicleData> oLinkList) {
        // 恢复本地扫描的信息
        AsyncTaskRunner.execute(new AsyncTask2<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object o) {
                ArrayList<ScanVehicleData> list = new ArrayList<>();
                try {
                    // Saved orders and scan logs are looked up by linkId and businessType, so both
                    // must already be set, which parseRequest and onCreate do.
                    LocalSaveOrder saveOrder = LocalSaveOrder.getLocalData(linkId, businessType);
                    List<LocalSaveScanLog> logList = LocalSaveScanLog.getLocalData(linkId, businessType);
                    requestParams.addProperty("b_link_id", linkId);
                    for (LocalSaveScanLog log : logList) {
                        JsonObject logObj = new JsonObject();
                        logObj.addProperty("t", log.scanTime);
                        logObj.addProperty("op", log.op);
                        // scanLogs is keyed by scan content, so a later log with the same content
                        // replaces the earlier entry.
                        scanLogs.add(log.scanContent, logObj);
                    }
                    requestParams.add("scan_data", scanLogs);
                    if (saveOrder != null) {
                        // A saved order restores its own input and count modes, overriding the
                        // ones read from preferences in onCreate.
                        setInputMode(saveOrder.inputType, saveOrder.countType);
                        ArrayList<ScanVehicleData> datas = GsonHolder.getGson().fromJson(
                                saveOrder.orders,
                                new com.google.gson.reflect.TypeToken<ArrayList<ScanVehicleData>>() {
                                }.getType());
                        // Restored items are set on the UI thread, since this code runs in the
                        // background.
                        runOnUiThread(() -> setScanDataList(datas));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return list;
            }

            @Override
            public void onPostExecute(Object o, ArrayList<ScanVehicleData> datas) {
                // Shows the list view once restoring has finished, including when it failed.
                setEmptyVisible(true);
            }
        });
    }

    @Override
    protected String getDefaultTip() {
        return null;
    }

    public static void launch(Context context, String data) {
        // Starts the screen in dispatch mode 0.
        launchWithTag(context, data, 0);
    }

    public static void launchWithTag(Context context, String data, int tag) {
        Intent intent = new Intent(context, ScanDeliveryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("reqInfo", data);
        bundle.putInt("tag", tag);
        // The bundle is stored under "default_bundle_key", and parseRequest reads its "tag" and
        // "reqInfo" entries.
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    private void checkAndSubmit() {
        validData.clear();
        for (ScanVehicleData data : getScanDataList()) {
            if (data.errType != 1) {
                // Copies each item, so later changes to the copy do not touch the displayed list.
                ScanVehicleData item = new ScanVehicleData(data);
                validData.add(item);
            }
        }
        // When every item has an error, no request is sent and only the result view is shown.
        if (validData.size() > 0) {
            submitDelivery();
        } else {
            showResultView();
        }
    }

    private void submitDelivery() {
        // Stays disabled until a completion callback re-enables it, which blocks a second
        // submission while one is running.
        mTvConfirmBtn.setEnabled(false);
        showProgressDialog("");
        if (dispatchMode == 0) {
            // Mode 0 writes the company, truck, batch and fee info back into the body, with the
            // same batch as both car_batch and old_car_batch.
            requestBody.addProperty("company_id", companyId);
            requestBody.addProperty("truck_id", truckId);
            requestBody.addProperty("car_batch", carBatch);
            requestBody.addProperty("old_car_batch", carBatch);
            requestBody.add("fee_info", feeInfo);
            requestBody.add("bsc_info", bscInfo);
            requestBody.addProperty("isCheck", true);
        } else if (dispatchMode == 1) {
            requestBody.addProperty("from", "scan_delivery_load");
        }
        JsonArray detailArray = new JsonArray();
        for (ScanVehicleData data : validData) {
            JsonObject detailObj = new JsonObject();
            detailObj.addProperty("id", data.getId());
            detailObj.addProperty("od_link_id", data.getOdLinkId());
            detailObj.addProperty("sp_type", "1");
            detailObj.addProperty("sub_sp_type", "1");
            detailObj.addProperty("scan_type", data.scanType);
            detailObj.addProperty("weight", data.getLoadWeight());
            detailObj.addProperty("volume", data.getLoadVolume());
            detailObj.addProperty("num", data.getScanCount());
            JsonArray serialArray = new JsonArray();
            JsonArray linkArray = new JsonArray();
            // Explicit serial numbers are sent as they are. Otherwise serials are counted on from
            // the items already loaded: with 10 goods, 4 left and 3 scanned, start is 6 and the
            // serials are 7, 8 and 9.
            if (data.scanSnList.size() > 0) {
                for (String sn : data.scanSnList) {
                    serialArray.add(NumberUtil.toJsonPrimitive(sn));
                }
            } else {
                if (data.getScanCount() > 0) {
                    int start = data.customGoodSn.size() - data.leftCount;
                    int end = start + data.getScanCount();
                    // Caps the range at the goods count; with 10 goods, 2 left and 5 scanned, the
                    // end of 13 is cut to 10, giving 9 and 10.
                    int anInt = Math.min(end, data.customGoodSn.size());
                    for (int i = start + 1; i <= anInt; i++) {
                        serialArray.add(i);
                    }
                }
            }
            for (String link : data.scanSubList) {
                linkArray.add(link);
            }
            detailObj.add("serial_num", serialArray);
            detailObj.add("suborder_num", linkArray);
            detailArray.add(detailObj);
        }
        requestBody.add("load_od_link_detail", detailArray);
        // ScanStatusPresenter was built with this activity as its view, so the outcome comes back
        // through the scan complete callbacks.
        submitPresenter.submitScanComplete(requestBody.toString());
    }

    @Override
    public void onDispatchDone(ApiResponse response) {
        // Leaves the screen in the same state as a successful mode 0 delivery.
        delivered = true;
        showResultView();
        scanAllowed = false;
        showCompatTips("派件成功", 0);
    }

    @Override
    public void onDispatchFailed(ApiResponse response) {
        // delivered stays false, so the confirm button submits again rather than closing the
        // screen.
        showCompatTips(response.getErrMsg(), 3);
    }
}
