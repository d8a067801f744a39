/*
 * Drives the screen that loads scanned waybills onto a vehicle batch, or hands them to the next
 * network point as a transfer. onCreate reads the launch extras and derives the next station from
 * the route list, then loads scan settings and creates the three presenters. Confirming copies
 * every entry not flagged errType 1 into scanDataList. From there one of three paths runs: a
 * route-suggestion request followed by a truck-form submit, a direct load through
 * DeliveryPresenter, or a shortage dialog first. Server callbacks flag failed entries, update
 * carNo, batchNo and basicId, remove the loaded entries, and finish when nothing is left.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import assistant.common.internet.NetworkException;
import assistant.common.utility.gson.GsonHelper;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.presenter.AbnormalReportPresenter;
import com.talritix.assistant.components.common.voice.player.VoicePlayer;
import com.talritix.assistant.config.AppConfig;
import com.talritix.assistant.config.AppConfigManager;
import com.talritix.assistant.contract.pda.BatchLoadContract;
import com.talritix.assistant.contract.pda.SubmitScanContract;
import com.talritix.assistant.contract.truck.TruckBatchFormContract;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.entity.pda.ShipRouteSug;
import com.talritix.assistant.model.entity.pda.StashScanData;
import com.talritix.assistant.model.entity.pda.TruckLoadEvent;
import com.talritix.assistant.presenter.pda.BatchLoadPresenter;
import com.talritix.assistant.presenter.pda.DeliveryPresenter;
import com.talritix.assistant.presenter.truck.TruckBatchFormPresenter;
import com.talritix.assistant.view.widget.ScanShortageDialog;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.dialog.CommonDialog;
import com.talritix.library.widget.dialog.SimpleDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import data.local.preference.JsonSupport;
import framework.common.base.utility.task.AsyncTaskBase;
import framework.common.base.utility.task.AsyncTaskRunner;
import framework.common.router.api.annotation.Route;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened by route path or by the two static starters. The scanning UI, list adapter and shared
 * request state come from ScanVehicleBaseActivity. The three contracts route load,
 * route-suggestion and truck-form results back into this activity.
 */
@Route(path = "scan/load")
public class ScanVehicleLoadActivity extends ScanVehicleBaseActivity
        implements SubmitScanContract.View, BatchLoadContract.View,
        TruckBatchFormContract.View {
    /**
     * vehiclePresenter runs every load and order-fetch call. carrierPresenter asks for route
     * suggestions, and truckFormPresenter submits the assembled form. All three are created in
     * initSetting, so no callback path works before onCreate has run it.
     */
    private DeliveryPresenter vehiclePresenter;
    private BatchLoadContract.Presenter carrierPresenter;
    private TruckBatchFormContract.Presenter truckFormPresenter;


    /**
     * Read as a serializable extra. When null, initSetting shows carNum as the plate instead. The
     * batch-mode branch of onRouteSuggestResult dereferences it, so that branch needs it set.
     */
    private CarInfoModel carInfo;
    /**
     * Plate text shown when carInfo is null. submitData refuses the transfer path while it is
     * empty.
     */
    private String carNum;
    private String payMode;

    /**
     * Holds the force-smaller-lot flag of the latest submitLoad, so the retry offered in
     * onBatchResult reuses the same mode.
     */
    private boolean splitLoad;
    protected boolean showTrScanPoint;
    /**
     * Returned by isCarArriveEnabled and forwarded to CarArriveActivity once the batch is fully
     * loaded.
     */
    private boolean passBatch = false;


    private String oldCarBatch;
    private String planTruckTime;
    private String planNo;
    private String extraJson;
    private String sealNum;
    private String userId;
    /**
     * Holds copies of scanned entries whose errType is not 1. submitData and submitLoad rebuild
     * it. submitCarrierOrder and onRouteSuggestResult only read it, so the transfer path relies on
     * submitData having filled it just before.
     */
    ArrayList<ScanVehicleData> scanDataList = new ArrayList<>();


    /**
     * Ordered route nodes, from the route_infos extra plus one node per net point. initBundleData
     * searches it for the node after the current company.
     */
    private ArrayList<BscFeeInfoBean> routeInfos = new ArrayList<>();
    /**
     * Prebuilt request JSON from startLoadWithRoutes. When non-empty it selects loadWithRequest
     * and the request-copy branch of the truck form. When empty, loads go through loadToBatch with
     * the separate batch fields.
     */
    private String requestJson2;
    private ArrayList<ScanVehicleData.NetPointInfo> netPoints;


    /**
     * Must run before initSetting, which reads carNo, carInfo and carNum from here. Also fills
     * routeComIds, stationCode, arriveStationCode and truckNo.
     */
    private void initBundleData() {
        Bundle bundle = getExtraBundle();

        // startLoad never sets route_infos, so this is null on that entry. The net-point loop
        // below creates the list when needed.
        routeInfos = (ArrayList<BscFeeInfoBean>)bundle.getSerializable("route_infos");

        requestJson2 = bundle.getString("req", "");

        sealNum = bundle.getString("seal_num", "");

        planTruckTime = bundle.getString("plan_truck_t", "");

        planNo = bundle.getString("", "");

        extraJson = bundle.getString("", "");

        // Both default to "0" when missing. The check at the end of this method treats "0" like an
        // empty batch id.
        basicId = bundle.getString("basic_id", "0");
        batchNo = bundle.getString("link_id", "0");

        oldCarBatch = bundle.getString("old_car_batch", "");
        carNo = bundle.getString("car_batch", "");

        netPoints = (ArrayList<ScanVehicleData.NetPointInfo>)bundle.getSerializable("net_points");

        carInfo = (CarInfoModel)bundle.getSerializable("");     // 车辆信息

        carNum = bundle.getString("", "");

        passBatch = bundle.getBoolean("is_pass_batch");


        currentComId = JsonSupport.getString("", "company_id_true", "", new int[]{});

        userId = JsonSupport.getString("", "", "", new int[]{});

        // Each net point becomes a BscFeeInfoBean appended after any route_infos entries. The
        // point's companyType is stored as the bean's type.
        if (netPoints != null && netPoints.size() > 0) {
            if (null == routeInfos) {
                routeInfos = new ArrayList<>();
            }
            for (ScanVehicleData.NetPointInfo point : netPoints) {
                BscFeeInfoBean item = new BscFeeInfoBean();
                item.companyId = point.companyId;
                item.companyName = point.companyName;
                item.type = point.companyType;
                routeInfos.add(item);
            }
        }

        // Collects every non-empty company id into routeComIds. When an entry matches
        // currentComId, the following entry supplies stationCode (its type) and arriveStationCode
        // (its companyId). Example: routes A, B, C with current company B give C's type and C's
        // id. If the current company is last or absent, both keep their previous values. If it
        // appears more than once, the last match wins.
        for (int i = 0; null != routeInfos && i < routeInfos.size(); i++) {
            if (!TextUtils.isEmpty(routeInfos.get(i).companyId)) {
                routeComIds.add(routeInfos.get(i).companyId);
                if (TextUtils.equals(currentComId, routeInfos.get(i).companyId)) {
                    if (routeInfos.size() > i + 1) {
                        stationCode = routeInfos.get(i + 1).type;
                        arriveStationCode = routeInfos.get(i + 1).companyId;
                    }
                }
            }
        }

        // Car info and net points are serialized together with Gson, and the JSON string is kept
        // in truckNo.
        StashScanData stashScanData = new StashScanData();
        stashScanData.carInfo = carInfo;
        stashScanData.netPoints = netPoints;

        truckNo = GsonHelper.getGson().toJson(stashScanData);

        // The car-detail menu icon is shown only for a real batch id. Empty or "0" hides it.
        if (TextUtils.isEmpty(batchNo) || TextUtils.equals(batchNo, "0")) {
            mIvMenuMoreCarDetail.setVisibility(View.INVISIBLE);
        } else {
            mIvMenuMoreCarDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isSplitEnabled() {
        // The load page always allows splitting. onSplitClick then sends the single entry with
        // force-smaller-lot set.
        return true;
    }

    @Override
    protected boolean isCarArriveEnabled() {
        // The car-arrival follow-up offered after a full load depends only on the launch flag.
        return passBatch;
    }

    // 初始化下设置
    private void initSetting() {
        // Each known settings entry is read only when it is a JSON object, so missing or malformed
        // entries leave the base-class defaults in place. Cash-related keys come from the "value"
        // field, rule keys from "splitValue", the pay mode from "values" and the scan-point toggle
        // from "checked".
        String scanParams = AppConfigManager.getInstance().getScanSetting();
        if (!TextUtils.isEmpty(scanParams)) {
            JsonElement jsonElement = GsonHelper.getGson().fromJson(scanParams, JsonElement.class);
            JsonElement jeCashPay = jsonElement.getAsJsonObject().get("tr_load_billing_cash");

            JsonElement jeCashPayReturn = jsonElement.getAsJsonObject().get("tr_load_cashreturn_cash");
            JsonElement jePickup = jsonElement.getAsJsonObject().get("tr_load_pickup_f_cash");

            JsonElement jeEmptyRoute = jsonElement.getAsJsonObject().get("order_route_empty");
            JsonElement jeVLContinue = jsonElement.getAsJsonObject().get("tr_load_route");
            JsonElement jeDestNotMatch = jsonElement.getAsJsonObject().get("destination_not_match");
            JsonElement jeRouteCheck = jsonElement.getAsJsonObject().get("can_load_stock");

            JsonElement jePayMode = jsonElement.getAsJsonObject().get("");

            JsonElement jeLoadShowTrScanPoint = jsonElement.getAsJsonObject().get("");

            // cashPayKey, cashReturnKey and pickupKey are base-class fields, so their new values
            // apply to the shared scan checks.
            if (null != jeCashPay && jeCashPay.isJsonObject()) {
                cashPayKey = jeCashPay.getAsJsonObject().get("value").getAsString();
            }

            if (null != jeCashPayReturn && jeCashPayReturn.isJsonObject()) {
                cashReturnKey = jeCashPayReturn.getAsJsonObject().get("value").getAsString();
            }
            if (null != jePickup && jePickup.isJsonObject()) {
                pickupKey = jePickup.getAsJsonObject().get("value").getAsString();
            }

            // These four split values feed the base class's route-empty, route-continue,
            // destination-mismatch and stock checks.
            if (null != jeEmptyRoute && jeEmptyRoute.isJsonObject()) {
                routeKey = jeEmptyRoute.getAsJsonObject().get("splitValue").getAsString();
            }
            if (null != jeVLContinue && jeVLContinue.isJsonObject()) {
                vehicleStopKey = jeVLContinue.getAsJsonObject().get("splitValue").getAsString();
            }
            if (null != jeDestNotMatch && jeDestNotMatch.isJsonObject()) {
                destKey = jeDestNotMatch.getAsJsonObject().get("splitValue").getAsString();
            }
            if (null != jeRouteCheck && jeRouteCheck.isJsonObject()) {
                routeCheckKey = jeRouteCheck.getAsJsonObject().get("splitValue").getAsString();
            }
            // payMode is the fallback used in onRouteSuggestResult for orders without their own
            // pay mode, or with "pay_multi".
            if (null != jePayMode && jePayMode.isJsonObject()) {
                payMode = jePayMode.getAsJsonObject().get("values").getAsString();
            }

            if (null != jeLoadShowTrScanPoint) {
                if (jeLoadShowTrScanPoint.isJsonObject()) {
                    showTrScanPoint = jeLoadShowTrScanPoint.getAsJsonObject().get("checked").getAsBoolean();
                }
            }
        }

        // The transfer-point row is visible only when the setting is checked. Otherwise it takes
        // no layout space (GONE).
        if (showTrScanPoint) {
            llTrScanPt.setVisibility(View.VISIBLE);
        } else {
            llTrScanPt.setVisibility(View.GONE);
        }

        businessType = "";

        llScanResultLeft.setVisibility(View.VISIBLE);

        // pageType also serves as the preference key for the saved scan-mode index. Index 0 to 3
        // maps to side = index / 2 and direction = index % 2, so index 2 gives side 1, direction
        // 0. Without a saved index the mode falls back to 0, 0. An index above 3 keeps the current
        // side and direction but still calls switchInputMode.
        pageType = "key_load";
        sortKey = "";
        scanIndex = JsonSupport.getInt("", pageType, -1, new int[]{});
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

        // The batch label falls back to "-" when no car batch was passed.
        mTvBatchNum.setText(new StringBuilder().append("").append(TextUtils.isEmpty(carNo) ? "-" : carNo).toString());
        if (null == carInfo) {
            mTvCarNum.setText(carNum);
        } else {
            mTvCarNum.setText(carInfo.trNum);
        }
        // Created here rather than in initBundleData, so every callback and submit path depends on
        // initSetting having run.
        vehiclePresenter = new DeliveryPresenter(this);
        carrierPresenter = new BatchLoadPresenter(this);
        truckFormPresenter = new TruckBatchFormPresenter(this);

        // A stored "1" checks the transfer box and then removes the stored entry, so the restore
        // happens once.
        String boolStr = JsonSupport.getString("", "", "0", new int[]{});
        if (TextUtils.equals(boolStr, "1")) {
            cbScanPointTr.setChecked(true);
            JsonSupport.remove("", "");
        }
    }

    /**
     * Batch-based entry. No route_infos or req extras are set, so requestJson2 stays empty and
     * loads go through loadToBatch with these fields. The bundle is nested under
     * "default_bundle_key", which getExtraBundle reads back.
     */
    public static void startLoad(Context context, String sealNum, String planTruckTime, String planNo, String extraJson, String basicId, String batchNo, String oldCarBatch, String carNo, ArrayList<ScanVehicleData.NetPointInfo> netPoints, CarInfoModel carInfo, boolean passBatch) {
        Intent intent = new Intent(context, ScanVehicleLoadActivity.class);


        Bundle bundle = new Bundle();

        bundle.putString("seal_num", sealNum);

        bundle.putString("plan_truck_t", planTruckTime);

        bundle.putString("", extraJson);

        bundle.putString("", planNo);

        bundle.putString("basic_id", basicId);
        bundle.putString("link_id", batchNo);

        bundle.putString("old_car_batch", oldCarBatch);
        bundle.putString("car_batch", carNo);
        bundle.putSerializable("net_points", netPoints);

        bundle.putSerializable("", carInfo);
        bundle.putBoolean("is_pass_batch", passBatch);


        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    /**
     * Request-based entry. requestJson makes later loads use loadWithRequest and makes the truck
     * form copy its fields from that JSON. Seal number, plan time and net points are not passed,
     * so the fields that read them stay at their defaults.
     */
    public static void startLoadWithRoutes(Context context, ArrayList<BscFeeInfoBean> routeInfos, String requestJson, String batchNo, String carNo, String carInfoJson, boolean passBatch) {
        Intent intent = new Intent(context, ScanVehicleLoadActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("route_infos", routeInfos);
        bundle.putString("req", requestJson);

        bundle.putString("link_id", batchNo);
        bundle.putString("car_batch", carNo);
        bundle.putString("", carInfoJson);
        bundle.putBoolean("is_pass_batch", passBatch);

        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }


    /**
     * Sends the current scan set to DeliveryPresenter. The result arrives in onBatchResult, or in
     * onFailResult on failure. isFirst and isForceSmallerLot are forwarded unchanged. splitLoad
     * keeps the latter for the partial-success retry.
     */
    private void submitLoad(boolean isFirst, boolean isForceSmallerLot) {
        splitLoad = isForceSmallerLot;

        if (!cbScanPointTr.isChecked()) {
            // Rebuilt from the scan list, which submitData may have filled already.
            scanDataList.clear();
            for (ScanVehicleData entity : getScanDataList()) {
                if (entity.errType != 1) {
                    ScanVehicleData tmpData = new ScanVehicleData(entity);
                    scanDataList.add(tmpData);
                }
            }
        }
        // With no loadable entry, the loading dialog is dismissed and nothing is sent.
        if (scanDataList.size() > 0) {
            if (TextUtils.isEmpty(requestJson2)) {

                // The batch path needs both a batch id and a car batch. Without them loading is
                // dismissed and the confirm button stays enabled.
                if (TextUtils.isEmpty(batchNo) || TextUtils.isEmpty(carNo)) {
                    dismissLoading();
                    showMessage("", 3);
                    return;
                }
                vehiclePresenter.loadToBatch(batchNo, scanDataList, oldCarBatch, carNo, netPoints, carInfo, scanDirection, isFirst, isForceSmallerLot);

            } else {
                // The stored request must parse to a JSON object before it is forwarded. Otherwise
                // a message is shown and the method returns before the button is disabled.
                JsonParser parser = new JsonParser();
                boolean b = parser.parse(requestJson2).isJsonObject();
                if (b) {
                    vehiclePresenter.loadWithRequest(scanDataList, requestJson2, isFirst, isForceSmallerLot);
                    // In request mode loading is shown here. In batch mode the callers show it
                    // before calling.
                    showLoading("");
                } else {
                    showMessage("", 3);
                    return;
                }
            }
            // The button stays disabled until onBatchResult or onFailResult enables it again.
            mTvConfirmBtn.setEnabled(false);
        } else {
            dismissLoading();
            showMessage("\u65e0\u53ef\u88c5\u8f66\u8fd0\u5355", 3);
        }
    }

    /**
     * Builds the route-suggestion request: arriveStationCode from initBundleData, plus one object
     * per entry in scanDataList with its link id, company id and route id. The answer comes back
     * in onRouteSuggestResult, which walks the same scanDataList.
     */
    private void submitCarrierOrder(boolean isFirst, boolean isForceSmallerLot) {
        JsonObject reqJson = new JsonObject();
        reqJson.addProperty("", arriveStationCode);
        JsonArray tranArray = new JsonArray();
        for (ScanVehicleData data : scanDataList) {
            JsonObject o = new JsonObject();
            o.addProperty("od_link_id", data.getOdLinkId());
            o.addProperty("", data.comId);
            o.addProperty("route_id", data.routeId);
            tranArray.add(o);
        }
        reqJson.add("", tranArray);

        carrierPresenter.suggestRoute(reqJson.toString());

    }


    /**
     * Runs on a background task. It reads the locally saved order snapshot and scan log for this
     * batch and business type, and adds the log to the shared requestJson that the result
     * callbacks later upload. It then appends the saved orders to the scan list. Exceptions are
     * printed and swallowed. onPostExecute ignores the returned list and refreshes the list on the
     * UI thread either way.
     */
    private void saveLocalScanData(final ArrayList<ScanVehicleData> mScanList) {
        AsyncTaskRunner.execute(new AsyncTaskBase<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object args) {
                ArrayList<ScanVehicleData> result = new ArrayList<>();
                try {
                    LocalSaveOrder dbResult = LocalSaveOrder.getLocalData(batchNo, ScanVehicleBaseActivity.businessType);
                    List<LocalSaveScanLog> scanLogResult = LocalSaveScanLog.getLocalData(batchNo, ScanVehicleBaseActivity.businessType);
                    requestJson.addProperty("b_link_id", batchNo);
                    // Each log row is stored under its scanned content with time and op. A
                    // repeated content replaces the earlier row, because JsonObject.add overwrites
                    // an existing member.
                    for (LocalSaveScanLog scanlog : scanLogResult) {
                        JsonObject logTimeOp = new JsonObject();
                        logTimeOp.addProperty("", scanlog.scanTime);
                        logTimeOp.addProperty("", scanlog.op);
                        scanDataJson.add(scanlog.scanContent, logTimeOp);
                    }
                    requestJson.add("scan_data", scanDataJson);

                    // With no saved orders the scan log is still attached to the request before
                    // returning.
                    if (null == dbResult) {
                        return result;
                    }

                    JSONArray jsonArr = new JSONArray(dbResult.orders);
                    ArrayList<ScanVehicleData> dataList = new ArrayList<>();
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject itemObj = jsonArr.getJSONObject(i);
                        ScanVehicleData data = GsonHelper.getGson().fromJson(itemObj.toString(), ScanVehicleData.class);
                        // route_raw is kept as a raw JSON string. onRouteSuggestResult parses it
                        // back into route_nodes for joined routes.
                        if (itemObj.has("route_raw")) {
                            data.setRouteRawJson(itemObj.optString("route_raw"));
                        }
                        dataList.add(data);
                    }

                    appendScanList(dataList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onPostExecute(Object args, ArrayList<ScanVehicleData> result) {
                refreshList(true);
            }
        });
    }

    /**
     * Confirm handler. It copies every entry not flagged errType 1 into scanDataList, then
     * branches three ways: the transfer-point path, a direct load when getSubmitScanData is empty,
     * or a shortage dialog listing those entries first.
     */
    @SuppressWarnings("unchecked")
    @Override
    void submitData() {
        if(getScanDataList().isEmpty()){
            showMessage("\u8bf7\u5f55\u5165\u8fd0\u5355\u540e\u64cd\u4f5c", 3);
            return;
        }

        scanDataList.clear();
        List<ScanVehicleData> repeatList = getSubmitScanData();
        for (ScanVehicleData entity : getScanDataList()) {
            if (entity.errType != 1) {
                ScanVehicleData tmpData = new ScanVehicleData(entity);
                scanDataList.add(tmpData);
            }
        }

        // Transfer path. It needs at least one loadable entry and a plate. Without a plate it
        // stores a flag, shows a toast and saves the scan data locally instead of submitting.
        if (cbScanPointTr.isChecked()) {

            if (scanDataList.isEmpty()) {
                new SimpleDialog(this)
                        .setMessage("\u6ca1\u6709\u53ef\u88c5\u8f66\u8fd0\u5355\uff01")
                        .setPositiveButton("", null)
                        .show();
            } else {

                if (TextUtils.isEmpty(carNum)) {
                    JsonSupport.putString("", "", "1", new int[]{});
                    showToast("\u8f66\u724c\u53f7\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\uff01\u626b\u7801\u88c5\u8f66\u540c\u65f6\u7f51\u70b9\u4e2d\u8f6c\uff0c\u5fc5\u987b\u5f55\u5165\u8f66\u724c\u53f7");
                    saveLocalData(true, false);
                } else {
                    // A plate is present, so route suggestions are requested. The truck-form
                    // submit follows in onRouteSuggestResult.
                    showLoading("");
                    submitCarrierOrder(true, false);
                }

            }
        } else if (repeatList.isEmpty()) {
            showLoading("");
            submitLoad(true, false);
        } else {
            // The order numbers of the short entries are joined with commas for the dialog, after
            // an audio cue.
            List<String> list = new ArrayList<>();
            for (ScanVehicleData item : repeatList) {
                list.add(item.getOrderNum());
            }
            VoicePlayer.getInstance()
                    .play("", R.raw.error_msg);

            String message = String.format("\u6709%d\u4e2a\u8fd0\u5355\u7684\u626b\u63cf\u4ef6\u6570\u5c11\u4e8e\u5e93\u5b58\u4ef6\u6570", repeatList.size());
            String orderNums = TextUtils.join(",", list);
            new ScanShortageDialog(this)
                    .setMessage(message, orderNums)
                    .setLeftButtonText("")
                    .setMiddleButtonText("")
                    .setRightButtonText("")
                    .setOnActionListener((isSplitLot, isSkip) -> {
                        // Splitting needs the "trSplit" permission. Without it the listener
                        // returns false after the voice and toast warnings, and nothing is
                        // submitted.
                        if (isSplitLot) {
                            if (!AppConfigManager.getInstance().hasPermission("trSplit")) {
                                VoicePlayer.getInstance()
                                        .play("\u60a8\u6ca1\u6709\u62c6\u5355\u88c5\u8f66\u7684\u6743\u9650", R.raw.error_msg);
                                showToast("\u60a8\u6ca1\u6709\u62c6\u5355\u88c5\u8f66\u7684\u6743\u9650!");
                                return false;
                            }
                            // A skip records the shortfall through AbnormalReportPresenter, using
                            // quantity = canScanCount - scanCount per link id; 10 in stock with 7
                            // scanned reports 3. The load starts only from the report's completion
                            // callback, here with force-smaller-lot set.
                            if (isSkip) {
                                JsonObject options = new JsonObject();
                                options.addProperty("add_company_id", JsonSupport.getValue("", "", new int[]{}));
                                options.addProperty("add_user_id", JsonSupport.getValue("", "", new int[]{}));
                                options.addProperty("type", "");
                                options.addProperty("assign_company_id", JsonSupport.getValue("", "", new int[]{}));
                                JsonObject odLinkQuantity = new JsonObject();
                                List<String> odLinkIds = new ArrayList<>();

                                for (ScanVehicleData entity : repeatList) {
                                    odLinkIds.add(entity.getOdLinkId());
                                    JsonObject quantity = new JsonObject();
                                    quantity.addProperty("quantity", entity.getCanScanCount() - entity.getScanCount());
                                    quantity.addProperty("", "");
                                    odLinkQuantity.add(entity.getOdLinkId(), quantity);
                                }
                                showLoading("");
                                new AbnormalReportPresenter(() -> submitLoad(true, true))
                                        .report(odLinkIds, "1", options, odLinkQuantity);
                            } else {
                                showLoading("");
                                submitLoad(true, isSplitLot);
                            }
                        } else {

                            // Same shortage report as the split branch, but the load that follows
                            // does not force a smaller lot.
                            if (isSkip) {
                                JsonObject options = new JsonObject();
                                options.addProperty("add_company_id", JsonSupport.getValue("", "", new int[]{}));
                                options.addProperty("add_user_id", JsonSupport.getValue("", "", new int[]{}));
                                options.addProperty("type", "");
                                options.addProperty("assign_company_id", JsonSupport.getValue("", "", new int[]{}));
                                JsonObject odLinkQuantity = new JsonObject();
                                List<String> odLinkIds = new ArrayList<>();

                                for (ScanVehicleData entity : repeatList) {
                                    odLinkIds.add(entity.getOdLinkId());
                                    JsonObject quantity = new JsonObject();
                                    quantity.addProperty("quantity", entity.getCanScanCount() - entity.getScanCount());
                                    quantity.addProperty("", "");
                                    odLinkQuantity.add(entity.getOdLinkId(), quantity);
                                }
                                showLoading("");
                                new AbnormalReportPresenter(() -> submitLoad(true, false))
                                        .report(odLinkIds, "1", options, odLinkQuantity);
                            } else {

                                // Neither split nor skip: every short entry is treated as fully
                                // scanned. Without goods serials, scanSnList gets each index from
                                // 0 to canScanCount - 1 that is missing from scannedSerialNum;
                                // canScanCount 4 with "0" and "2" scanned gives "1" and "3". With
                                // goods serials, scanSubList is replaced by goodSn. Either way
                                // scanCount is raised to canScanCount.
                                for (ScanVehicleData data : (List<ScanVehicleData>) repeatList) {
                                    if (data.goodSn.isEmpty()) {
                                        data.scanSnList.clear();
                                        for (int i = 0; i < data.getCanScanCount(); i++) {
                                            if (!data.scannedSerialNum.contains(String.valueOf(i))) {
                                                data.scanSnList.add(String.valueOf(i));
                                            }
                                        }
                                    } else {
                                        data.scanSubList.clear();
                                        data.scanSubList.addAll(data.goodSn);
                                    }
                                    data.setScanCount(data.getCanScanCount());
                                }
                                showLoading("");
                                submitLoad(true, isSplitLot);
                            }
                        }
                        return true;
                    }).show();
        }
    }

    /**
     * Page mode 0 is also passed to CarArriveActivity after a full load.
     */
    @Override
    int getPageMode() {
        return 0;
    }

    @Override
    String getTitleText() {
        return "";
    }

    @Override
    protected String getScanHint() {
        return "\u8fd0\u5355\u65e0\u6cd5\u88c5\u8f66,\u53ef\u80fd\u539f\u56e0\u6709:\u975e\u672c\u6279\u6b21\u8fd0\u5355\u3001\u91cd\u590d\u88c5\u8f7d";
    }

    /**
     * Parses the server's success and failure lists from the exception data, after the scan log is
     * uploaded with scan_op "3". Entries whose link id is in getSuccessOpIds are collected. The
     * others are matched to failure details by order number, flagged errType 1 with the server's
     * reason, and the adapter is refreshed.
     */
    @Override
    public void onLoadResult(NetworkException responeThrowable) {
        dismissLoading();
        requestJson.addProperty("scan_op", "3");
        submitHelper.upload(requestJson);
        ScanVehicleResponse result = GsonHelper.getGson().fromJson(responeThrowable.getData(), ScanVehicleResponse.class);
        StringBuilder message = new StringBuilder();
        ArrayList<ScanVehicleData> successList = new ArrayList<>();
        for (ScanVehicleData data : getScanDataList()) {
            if (result.getSuccessOpIds().contains(data.getOdLinkId())) {
                successList.add(data);
            } else if (result.getUnableOpDetail() != null) {
                for (ScanVehicleResponse.ErrorModel unAvailableOrder : result.getUnableOpDetail()) {
                    if (!TextUtils.isEmpty(message.toString())) {
                        message.append("\n");
                    }
                    message.append(String.format("\u8fd0\u5355%s%s\uff0c\u4e0d\u80fd\u7f51\u70b9\u4e2d\u8f6c", unAvailableOrder.getOrderNum(), unAvailableOrder.getMsg()));
                    if (data.getOrderNum().equals(unAvailableOrder.getOrderNum())) {
                        if (data.errType != 1) {
                            data.errType = 1;
                            data.setErrorReason(unAvailableOrder.getMsg());
                        }
                    }
                }
                adapter.updateData();
                adapter.notifyDataSetChanged();
            }
        }
        // On any success, the local snapshot and scan log are cleared and the batch identifiers
        // are taken from the response. The loaded entries are removed, and the screen finishes
        // after posting TruckLoadEvent(4) once nothing is left.
        if (successList.size() > 0) {
            submitAbnormal(false);
            LocalSaveOrder.clearData(batchNo, ScanVehicleBaseActivity.businessType);
            LocalSaveScanLog.clearData(batchNo, ScanVehicleBaseActivity.businessType);
            mTvConfirmBtn.setEnabled(true);
            carNo = result.getCarBatch();
            // batchNo changes only when the response carries a non-empty link id. carNo and
            // basicId are always overwritten.
            if (result.getBatchLinkId() != null && !TextUtils.isEmpty(result.getBatchLinkId())) {
                batchNo = result.getBatchLinkId();
            }
            basicId = result.basicId;
            removeScanData(successList);
            if (getScanDataList().isEmpty()) {
                RxBus.getDefault().post(new TruckLoadEvent(4));
                finish();
            } else {
                if (successList.isEmpty()) {
                    return;
                }
            }
            showMessage("", 0);
        } else {
            mTvConfirmBtn.setEnabled(true);
            if (!TextUtils.isEmpty(message)) {
                new SimpleDialog(this)
                        .setMessage(message.toString())
                        .setPositiveButton("", null)
                        .show();
            }
            submitAbnormal(false);
        }
    }


    @Override
    public void onFailure(NetworkException responeThrowable) {
        // Dismisses loading and shows the server message. The confirm button is left as it was.
        dismissLoading();
        showToast(responeThrowable.getMsg());
    }


    @Override
    public void onScanList(ArrayList<ScanVehicleData> scanList, String lastOrderNum, int total) {
        this.lastOrderNum = lastOrderNum;
        if (manualLoad) {
            for (ScanVehicleData data : scanList) {
                orderMap.put(data.getOdLinkId(), data);
            }
            refreshList(true);
        } else {
            for (ScanVehicleData data : scanList) {
                orderMap.put(data.getOdLinkId(), data);
            }
            saveLocalScanData(scanList);
        }
        rescanLastCode();
    }

    @Override
    public void onError(NetworkException responeThrowable) {
        dismissLoading();
        showMessage(responeThrowable.getMsg(), 3);
    }

    @Override
    protected void onSplitClick(final ScanVehicleData scanData) {
        if (null == scanData || scanData.getScanCount() <= 0) {
            return;
        }
        ArrayList<ScanVehicleData> scanList = new ArrayList<>();
        scanList.add(scanData);

        if (TextUtils.isEmpty(requestJson2)) {
            vehiclePresenter.loadToBatch(batchNo, scanList, oldCarBatch, carNo, netPoints, carInfo, scanDirection, false, true);
        } else {
            vehiclePresenter.loadWithRequest(scanList, requestJson2, false, true);
        }
        showLoading("");
        mTvConfirmBtn.setEnabled(false);
    }


    @Override
    public void onScanCode(String code) {
        showToast(code);
        mActvOrder.setText("");
    }


    @Override
    void onScanFinished() {
        if (getScanDataList().size() > 0) {
            JsonObject jsonObject = new JsonObject();
            if (TextUtils.isEmpty(requestJson2)) {

                return;
            }
            String routeInfoRes = GsonHelper.getGson().toJson(routeInfos);
            jsonObject.addProperty("routeInfoArray", routeInfoRes == null ? "" : routeInfoRes);
            jsonObject.addProperty("req", requestJson2);
            String carBatch = this.carNo;
            jsonObject.addProperty("car_batch", carBatch == null ? "" : carBatch);
            String extra = this.carNum;
            jsonObject.addProperty("", extra == null ? "" : extra);
            JsonSupport.putString("", "", jsonObject.toString(), new int[]{});
        }
    }

    @Override
    public void onRouteSuggestResult(NetworkException e) {
        ArrayList<ShipRouteSug> workAccountIds = GsonHelper.getGson().fromJson(e.getData(),
                new TypeToken<ArrayList<ShipRouteSug>>() {
                }.getType());
        JsonObject jsonBuilder = new JsonObject();
        JsonArray loadArr = new JsonArray();
        JsonArray odArr = new JsonArray();


        for (ScanVehicleData data : scanDataList) {
            JsonObject jsObj = new JsonObject();
            JsonObject od = new JsonObject();
            jsObj.addProperty("od_link_id", data.getOdLinkId());
            od.addProperty("od_link_id", data.getOdLinkId());
            odArr.add(od);

            jsObj.addProperty("point_trans_t", DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0L));

            // The order's own pay mode wins unless it is empty or "pay_multi", in which case the
            // configured payMode is used. For "pay_arrival" the arrival amount fills both the
            // arrival and the settle fields. Example: order mode "pay_multi", setting
            // "pay_arrival", payArrival 50 gives mode pay_arrival with both fields at 50.
            if (TextUtils.isEmpty(data.payMode) || TextUtils.equals("pay_multi", data.payMode)) {
                jsObj.addProperty("point_trans_pay_mode", payMode);

                if (TextUtils.equals("pay_arrival", payMode)) {
                    jsObj.addProperty("point_trans_pay_arrival", data.payArrival);
                    jsObj.addProperty("point_trans_settle_money", data.payArrival);
                }

            } else {
                jsObj.addProperty("point_trans_pay_mode", data.payMode);
                if (TextUtils.equals("pay_arrival", data.payMode)) {
                    jsObj.addProperty("point_trans_pay_arrival", data.payArrival);
                    jsObj.addProperty("point_trans_settle_money", data.payArrival);
                }
            }

            jsObj.addProperty("point_trans_n", data.num);

            {

                if (null != data.gVolume) {
                    JsonArray jsonArray = new JsonArray();
                    for (String string : data.gVolume) {
                        jsonArray.add(string);
                    }
                    jsObj.add("point_trans_v_detail", jsonArray);
                }


                if (null != data.gWeight) {
                    JsonArray jsonArray = new JsonArray();
                    for (String string : data.gWeight) {
                        jsonArray.add(string);
                    }
                    jsObj.add("point_trans_v_detail", jsonArray);
                }
            }

            // Every suggestion whose link id matches the order writes into routeObj. isJoin 0 with
            // a default route copies the default route's id, name, price modes, nodes and time.
            // isJoin 1 uses the suggestion's route id with the order's own name, raw nodes and
            // time, plus price modes when a default route exists. Later matches overwrite earlier
            // properties. routeObj is attached even when nothing matched.
            if (null != workAccountIds) {
                JsonObject routeObj = new JsonObject();

                for (int j = 0; j < workAccountIds.size(); j++) {
                    ShipRouteSug itemData = workAccountIds.get(j);
                    if (TextUtils.equals(data.getOdLinkId(), itemData.odLinkId)) {
                        if (itemData.isJoin == 0 && null != itemData.defRoute) {

                            routeObj.addProperty("route_id", itemData.defRoute.id);
                            routeObj.addProperty("route_nick", itemData.defRoute.routeName);

                            routeObj.addProperty("price_mode", itemData.defRoute.priceMode);
                            routeObj.addProperty("old_price_mode", itemData.defRoute.oldPriceMode);
                            routeObj.add("route_nodes", itemData.defRoute.getRouteNodes());
                            routeObj.addProperty("route_time", itemData.defRoute.routeTime);
                        } else if (itemData.isJoin == 1) {
                            routeObj.addProperty("route_id", itemData.routeId);
                            routeObj.addProperty("route_nick", data.route);
                            routeObj.add("route_nodes", JsonParser.parseString(data.getRouteRawJson()));
                            routeObj.addProperty("route_time", data.routeTime);

                            if (null != itemData.defRoute) {
                                routeObj.addProperty("price_mode", itemData.defRoute.priceMode);
                                routeObj.addProperty("old_price_mode", itemData.defRoute.oldPriceMode);
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }

                    }
                }
                jsObj.add("point_trans_route", routeObj);
            }
            // These arrays are set again here, so the final volume detail always comes from
            // gVolume and the weight detail from gWeight. A null source list yields an empty
            // array.
            JsonArray vol = new JsonArray();
            JsonArray w = new JsonArray();

            if (null != data.gVolume) {
                for (String gvItem : data.gVolume) {
                    vol.add(gvItem);
                }
            }

            if (null != data.gWeight) {
                for (String gwItem : data.gWeight) {
                    w.add(gwItem);
                }
            }
            jsObj.add("point_trans_v_detail", vol);
            jsObj.add("point_trans_w_detail", w);
            jsObj.addProperty("point_trans_w", data.weightAmount);
            jsObj.addProperty("point_trans_v", data.volumeAmount);

            loadArr.add(jsObj);
        }
        // The top-level flags fix this submit as a transfer: load_order false, trans_type 3.
        jsonBuilder.add("orders", loadArr);
        jsonBuilder.addProperty("load_order", false);
        jsonBuilder.addProperty("trans_type", 3);

        JsonObject carrier = new JsonObject();
        // The carrier is the next station found in initBundleData. The transfer time is taken from
        // the device clock at submit time.
        carrier.addProperty("carrier_id", arriveStationCode);
        carrier.addProperty("trans_pick_type", "to_carrier");
        carrier.addProperty("trans_t", DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0L));

        carrier.addProperty("", userId);

        JsonObject form = new JsonObject();
        form.addProperty("insured", 0);
        form.add("load_od_link_detail", odArr);

        // Batch mode fills the form from activity state. carInfo and netPoints are dereferenced
        // here, so both must be non-null, and extraJson is parsed into a JSON element.
        if (TextUtils.isEmpty(requestJson2)) {
            carrier.addProperty("" , planNo);

            form.addProperty("car_batch", carNo);
            form.addProperty("old_car_batch", oldCarBatch);
            form.addProperty("batch_link_id", batchNo);
            form.addProperty("b_link_id", batchNo);
            form.addProperty("truck_id", carInfo.id);

            JsonElement jsExt = GsonHelper.getGson().fromJson(extraJson, JsonElement.class);
            form.add("", jsExt);

            JsonArray routeCopy = new JsonArray();

            // 表单中的route对象
            for (ScanVehicleData.NetPointInfo item : netPoints) {
                JsonObject aRoute = new JsonObject();
                aRoute.addProperty("company_id", item.companyId);
                aRoute.addProperty("company_name", item.companyName);
                routeCopy.add(aRoute);
            }
            form.add("route", routeCopy);

            JsonObject truckFormData = new JsonObject();
            truckFormData.add("route_custom", routeCopy);
            truckFormData.addProperty("tr_num", carInfo.trNum);
            truckFormData.addProperty("dr_name", carInfo.drName);
            truckFormData.addProperty("dr_phone", carInfo.drTel);

            truckFormData.addProperty("" , planNo);
            truckFormData.addProperty("b_load_type", 1);
            truckFormData.addProperty("seal_num", sealNum);
            truckFormData.addProperty("is_auto_import", false);
            truckFormData.addProperty("plan_truck_t", planTruckTime);
            truckFormData.addProperty("", userId);
            truckFormData.addProperty("route_type", 0);
            truckFormData.addProperty("truck_id", carInfo.id);
            form.add("", truckFormData);

        } else {    // 直接使用入参2
            JsonElement json = GsonHelper.getGson().fromJson(requestJson2, JsonElement.class); // requestJson2中的各项读取

            // In request mode the stored JSON must contain every key read here (car_batch,
            // old_car_batch, batch_link_id, b_link_id, truck_id, route, route_id), since
            // getAsString is called on each value.
            carrier.addProperty("", json.getAsJsonObject().get("").getAsJsonObject().get("").getAsString());
            form.addProperty("car_batch", json.getAsJsonObject().get("car_batch").getAsString());
            form.addProperty("old_car_batch", json.getAsJsonObject().get("old_car_batch").getAsString());
            form.addProperty("batch_link_id", json.getAsJsonObject().get("batch_link_id").getAsString());
            form.addProperty("b_link_id", json.getAsJsonObject().get("b_link_id").getAsString());
            form.addProperty("truck_id", json.getAsJsonObject().get("truck_id").getAsString());
            form.add("", json.getAsJsonObject().get(""));
            form.add("route", json.getAsJsonObject().get("route"));
            form.addProperty("route_id", json.getAsJsonObject().get("route_id").getAsString());

            // The nested truck-form object from the parsed request is modified in place and then
            // attached to the new form.
            JsonObject truckFormData = json.getAsJsonObject().get("").getAsJsonObject();
            truckFormData.addProperty("is_auto_import", false);
            truckFormData.addProperty("", userId);
            truckFormData.addProperty("truck_id", json.getAsJsonObject().get("truck_id").getAsString());

            form.add("", truckFormData);
        }

        // Both company fields use the current company id from preferences, whichever branch built
        // the form.
        form.addProperty("", currentComId);
        form.addProperty("company_id", currentComId);

        jsonBuilder.add("", carrier);
        jsonBuilder.add("truckForm", form);
        // The payload is always sent with isCheck and is_app_scan true.
        jsonBuilder.addProperty("isCheck", true);

        jsonBuilder.addProperty("is_app_scan", true);

        truckFormPresenter.submit(jsonBuilder.toString());
    }


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        initBundleData();
        initSetting();
        initView();
    }

    @Override
    protected void onScanDataChanged(ScanVehicleData data) {
        if (null == data) {
            return;
        } else {
            ArrayList<ScanVehicleData> scanList = new ArrayList<>();
            scanList.add(data);

            vehiclePresenter.loadToBatch(batchNo, scanList, oldCarBatch, carNo, netPoints, carInfo, scanDirection, false, false);
            showLoading("");
            mTvConfirmBtn.setEnabled(false);
        }
    }


    @Override
    public void fetchList() {
        if (TextUtils.isEmpty(lastSn)) {
            JsonObject tab = new JsonObject();
            tab.addProperty("tab", "app_tr_list");
            tab.addProperty("fetch_mode", "body");
            tab.addProperty("category", "Order");
            tab.addProperty("page_size", AppConfig.getPageSize());
            tab.addProperty("b_link_id", batchNo);
            vehiclePresenter.fetchOrderList(tab.toString());
        } else {
            showToast("");
            vehiclePresenter.fetchOrderBySn(batchNo, lastSn, "app_tr_list", "load");

        }
    }

    @Override
    public void onFailResult(NetworkException responeThrowable) {
        String message = responeThrowable.getMsg();
        if (!TextUtils.isEmpty(responeThrowable.getData())) {
            try {
                JSONObject jsonObject = new JSONObject(responeThrowable.getData());
                if (jsonObject.has("failed_detail")) {
                    JSONArray tmp = jsonObject.optJSONArray("failed_detail");
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length(); i++) {
                            JSONObject item = tmp.optJSONObject(i);
                            if (item == null) {
                                continue;
                            }
                            if (item.has("msg")) {
                                message = item.optString("msg");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(ScanVehicleLoadActivity.class.getSimpleName(), e.toString());
            }
        }
        showMessage(message, 3);
        dismissLoading();
        mTvConfirmBtn.setEnabled(true);
    }

    @Override
    public void onBatchResult(ScanVehicleResponse result, boolean isSplitLot) {
        dismissLoading();
        requestJson.addProperty("scan_op", "3");
        submitHelper.upload(requestJson);
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<ScanVehicleData> successList = new ArrayList<>();

        // The live scan list, not a copy, so the errType flags and list clearing below change the
        // displayed entries.
        ArrayList<ScanVehicleData> shadowList = getScanDataList();

        // An entry counts as loaded when its link id is in getSuccessOpIds. Separately, each
        // failure detail is appended to the message, and an entry whose order number matches one
        // is flagged errType 1 with the server's reason.
        for (ScanVehicleData entity : shadowList) {
            if (result.getSuccessOpIds().contains(entity.getOdLinkId())) {
                successList.add(entity);
            }

            if (result.getUnableOpDetail() != null) {
                for (ScanVehicleResponse.ErrorModel unAvailableOrder : result.getUnableOpDetail()) {
                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                        stringBuilder.append("\n");
                    }
                    stringBuilder.append(String.format("\u8fd0\u5355%s%s\uff0c\u4e0d\u80fd\u88c5\u8f66", unAvailableOrder.getOrderNum(), unAvailableOrder.getMsg()));
                    if (entity.getOrderNum().equals(unAvailableOrder.getOrderNum())) {
                        if (entity.errType != 1) {
                            entity.errType = 1;
                            entity.setErrorReason(unAvailableOrder.getMsg());
                        }
                    }
                }
                adapter.updateData();
                adapter.notifyDataSetChanged();
            }
        }
        if (successList.size() > 0) {
            // Mixed result: a dialog offers to resubmit only the loaded entries, with isFirst
            // false and the stored splitLoad flag, on the same path as before. Declining only
            // enables the button again.
            if (result.getUnableOpDetail() != null && result.getUnableOpDetail().size() > 0) {
                new CommonDialog.Builder(this)
                        .setMessage(stringBuilder.toString())
                        .setPositiveButton("", (dialogInterface, i) -> {

                            if (TextUtils.isEmpty(requestJson2)) {
                                vehiclePresenter.loadToBatch(batchNo, successList, oldCarBatch, carNo, netPoints,
                                        carInfo, scanDirection, false, splitLoad);
                            } else {
                                boolean b = new JsonParser().parse(requestJson2).isJsonObject();
                                if (b) {
                                    vehiclePresenter.loadWithRequest(successList, requestJson2, false, splitLoad);
                                } else {
                                    showToast("");
                                    return;
                                }
                            }

                            showLoading("");
                            mTvConfirmBtn.setEnabled(false);
                        }).setNegativeButton("", (dialogInterface, i) -> {
                    mTvConfirmBtn.setEnabled(true);
                }).create().show();

            } else {
                // Full success: abnormal data is submitted, the local snapshot and scan log are
                // cleared, and the batch identifiers are taken from the response, as in
                // onLoadResult.
                submitAbnormal(false);
                LocalSaveOrder.clearData(batchNo, ScanVehicleBaseActivity.businessType);
                LocalSaveScanLog.clearData(batchNo, ScanVehicleBaseActivity.businessType);
                mTvConfirmBtn.setEnabled(true);
                carNo = result.getCarBatch();
                if (result.getBatchLinkId() != null && !TextUtils.isEmpty(result.getBatchLinkId())) {
                    batchNo = result.getBatchLinkId();
                }
                basicId = result.basicId;

                // Updates the stock left on each loaded order in orderMap, found by a key equal to
                // its link id. Bundled orders and non-split loads are set to 0. A split load keeps
                // canScanCount - scanCount, so 10 in stock with 6 loaded leaves 4. The scanned
                // serial lists are then cleared. Any exception in this step is caught and the loop
                // continues.
                for (ScanVehicleData data : successList) {
                    Iterator<String> iterator = orderMap.keySet().iterator();
                    String odLinkId = "";
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (TextUtils.equals(data.getOdLinkId(), key)) {
                            odLinkId = key;
                            break;
                        }
                    }

                    int index = shadowList.indexOf(data);
                    try {
                        ScanVehicleData tmpData = orderMap.get(odLinkId);
                        ScanVehicleData shadowData = shadowList.get(index);
                        if (shadowData.isBundle() || !isSplitLot) {
                            tmpData.updateCanScanCount(0);
                        } else {
                            tmpData.updateCanScanCount(shadowData.getCanScanCount() - shadowData.getScanCount());
                        }
                        if (!shadowData.scanSnList.isEmpty()) {
                            shadowData.scanSnList.clear();
                        }
                        if(!shadowData.scanSubList.isEmpty()){
                            shadowData.scanSubList.clear();
                        }
                    } catch (Exception e) {

                    }
                }

                removeScanData(successList);
                // Once every entry is loaded, a confirm dialog posts TruckLoadEvent(4) and
                // finishes on both buttons. The positive button also opens CarArriveActivity with
                // the updated batchNo and basicId.
                if (getScanDataList().isEmpty()) {
                    SimpleDialog.createConfirm(this, "", (dialogInterface, i) -> {

                        RxBus.getDefault().post(new TruckLoadEvent(4));
                        finish();
                        CarArriveActivity.start(this, batchNo, basicId, "", getPageMode(), 0, isCarArriveEnabled());
                    }, (dialogInterface, i) -> {
                        RxBus.getDefault().post(new TruckLoadEvent(4));
                        finish();
                    }, "", "").show();
                } else {
                    if (successList.isEmpty()) {
                        return;
                    }
                    showMessage("", 0);
                }
            }
        } else {
            // Nothing loaded: the button is enabled again, the collected failure text is shown if
            // present, and abnormal data is submitted.
            mTvConfirmBtn.setEnabled(true);
            if (!TextUtils.isEmpty(stringBuilder)) {
                new SimpleDialog(this)
                        .setMessage(stringBuilder.toString())
                        .setPositiveButton("", null)
                        .show();
            }
            submitAbnormal(false);
        }
    }
}
