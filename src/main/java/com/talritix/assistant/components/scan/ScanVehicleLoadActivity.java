/*
 * Drives the vehicle-loading scan screen. It takes the batch, vehicle and route details from its
 * launch extras, reads company settings and the saved scan mode, and submits the scanned waybills
 * either as a load or, when the point-transfer box is ticked, as a transfer to the next stop.
 * doSubmit starts a full submit: the load path may pass through the short-count dialog and
 * handleSubmit before submitOrders hands submitList to LoadScanPresenter, while the transfer path
 * calls requestTruckInfo and then builds the request in showTruckInfo from the same submitList.
 * Whether reqJson is empty decides, for every submit, between submitLoadBatch with separate batch
 * fields and submitLoad with the prebuilt request. A successful reply replaces carBatch, linkId
 * and basicId, so later submits on this screen go to the batch the server returned.
 */
package com.talritix.assistant.components.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import app.abnormal.api.OpAbnormalContract;
import app.api.LoadScanContract;
import app.api.TruckInfoContract;
import app.order.contract.OrderStatusContract;
import app.order.presenter.OrderStatusPresenter;
import com.talritix.assistant.R;
import app.route.RoutePath;

import com.talritix.assistant.components.abnormal.presenter.SubmitPresenter;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.entity.pda.ShipRouteSug;
import com.talritix.assistant.model.entity.pda.StashScanData;
import com.talritix.assistant.model.entity.pda.TruckLoadEvent;
import com.talritix.assistant.presenter.pda.LoadScanPresenter;
import com.talritix.assistant.presenter.pda.TruckInfoPresenter;
import com.talritix.assistant.utility.DeviceMemoryUtil;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.activity.CarArriveActivity;
import com.talritix.assistant.view.widget.ActionDialog;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.event.AsyncTask2;
import com.talritix.library.utility.event.AsyncTaskRunner;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under the route path shown. It implements three view contracts so the load,
 * truck-info and order-status presenters created in initViews can call back into this screen.
 */
@RoutePath(path = "scan/load/scan")
public class ScanVehicleLoadActivity extends ScanVehicleBaseActivity implements LoadScanContract.LoadScanView, TruckInfoContract.TruckInfoContractView, OrderStatusContract.View {

    /**
     * Created in initViews. Every load submit, batch fetch and order query on this screen goes
     * through it, using submitLoadBatch when reqJson is empty and submitLoad otherwise.
     */
    private LoadScanPresenter loadScanPresenter;
    /**
     * Created in initViews and used only by showTruckInfo, to send the finished point-transfer
     * request.
     */
    private OrderStatusContract.Presenter orderStatusPresenter;
    /**
     * Created in initViews; requestTruckInfo asks it for route suggestions for the rows in
     * submitList.
     */
    private TruckInfoContract.TruckInfoContractListener truckInfoPresenter;
    /**
     * Set only by start(). It is sent as old_car_batch in batch submits, and in the transfer form
     * when reqJson is empty.
     */
    private String oldCarBatch;
    /**
     * Plate number for point transfer. doSubmit refuses the transfer path while it is empty, and
     * initViews shows it in the header only when carInfo is null.
     */
    private String carTrNum;
    /**
     * Prebuilt request from startWithRoutes, empty when the screen was opened by start(). A
     * non-empty value must parse as a JSON object for submits, and showTruckInfo reads the batch,
     * truck, fee and route fields out of it.
     */
    private String reqJson;
    /**
     * Stops passed by start(). initBundle appends them to bscfeeInfoList, and when reqJson is
     * empty showTruckInfo turns each one into a company_id/company_name entry of the route.
     */
    private ArrayList<ScanVehicleData.NetPointInfo> netPoints;
    /**
     * Vehicle passed by start(); it is null after startWithRoutes. The reqJson-empty branch of
     * showTruckInfo reads its id, plate and driver fields.
     */
    private CarInfoModel carInfo;
    /**
     * sealNum, planTruckT, feeAveType and bscExtFee come only from start(). They feed the bsc_info
     * and fee_info parts of the transfer form, and bscExtFee is parsed as JSON there.
     */
    private String sealNum;
    private String planTruckT;
    private String feeAveType;
    private String bscExtFee;
    /**
     * Returned by canShowBatchDetail and passed on to CarArriveActivity after a full load.
     */
    private boolean isPassBatch = false;

    /**
     * Ordered stops of the route. initBundle replaces this list with the route_infos extra,
     * appends the net points, and scans it for the current company to find the vehicle station;
     * onSaveFinished serialises it.
     */
    private ArrayList<BscFeeInfoBean> bscfeeInfoList = new ArrayList<>();
    /**
     * Rows about to be submitted: a new ScanVehicleData made from each scan row whose errType is
     * not 1. doSubmit and submitOrders rebuild it. requestTruckInfo and showTruckInfo both read
     * it, so it must stay unchanged between those two calls for the transfer to cover the rows the
     * suggestions were asked for.
     */
    ArrayList<ScanVehicleData> submitList = new ArrayList<>();

    /**
     * Defaults to false, so the point-transfer row stays hidden when the company has no tr_scan_pt
     * setting.
     */
    protected boolean scanPtChecked;// 设置 tr_scan_pt 是否选中
    /**
     * Default pay mode from the def_ts_in_p_pay setting. showTruckInfo uses it for rows whose own
     * payMode is empty or pay_multi.
     */
    private String payMode;
    /**
     * Read once in initBundle and sent as the manager id in the transfer request.
     */
    private String userId;

    /**
     * Kept from the last submitOrders call so the continue choice in showSubmitResult resubmits
     * with the same split-check flag.
     */
    private boolean skipSplitCheck;

    /**
     * Opens the screen for an existing batch with separate fields. All extras go into one bundle
     * under default_bundle_key, and initBundle reads them back by these same keys, so a key
     * renamed here must be renamed there as well. No req extra is set, so reqJson ends up empty
     * and submits take the submitLoadBatch path.
     */
    public static void start(Context context, String sealNum, String planTruckT, String bscExtFee, String feeAveType,
                             String basicId, String linkId, String oldCarBatch, String carBatch, ArrayList<ScanVehicleData.NetPointInfo> netPoints, CarInfoModel carInfo, boolean isPassBatch) {
        Intent intent = new Intent(context, ScanVehicleLoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("seal_num", sealNum);
        bundle.putString("plan_truck_t", planTruckT);
        bundle.putString("fee_ave_type", feeAveType);
        bundle.putString("bsc_ext_fee", bscExtFee);
        bundle.putString("basic_id", basicId);
        bundle.putString("link_id", linkId);
        bundle.putString("old_car_batch", oldCarBatch);
        bundle.putString("car_batch", carBatch);
        bundle.putSerializable("net_points", netPoints);
        bundle.putSerializable("car_info", carInfo);
        bundle.putBoolean("is_pass_batch", isPassBatch);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);

    }

    /**
     * Opens the screen with a prebuilt request instead of separate fields. No car_info or
     * net_points are passed, so carInfo stays null, the plate comes from car_tr_num, and every
     * submit goes through submitLoad with reqJson.
     */
    public static void startWithRoutes(Context context, ArrayList<BscFeeInfoBean> bscfeeInfoList, String reqJson, String linkId, String carBatch, String carTrNum, boolean isPassBatch) {
        Intent intent = new Intent(context, ScanVehicleLoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("route_infos", bscfeeInfoList);
        bundle.putString("req", reqJson);
        bundle.putString("link_id", linkId);
        bundle.putString("car_batch", carBatch);
        bundle.putString("car_tr_num", carTrNum);
        bundle.putBoolean("is_pass_batch", isPassBatch);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBundle must run before initViews, because initViews puts carBatch, carInfo and
        // carTrNum into the header, and initBundle is what fills them.
        initBundle();
        initViews();
        resetState();

    }

    @Override
    protected boolean supportsSplit() {
        return true;
    }

    /**
     * Passed as the load type when CarArriveActivity is opened after a full load.
     */
    @Override
    int getLoadType() {
        return 0;
    }

    @Override
    String getTitleText() {
        return "装车扫描";
    }

    /**
     * The default tip says the waybill cannot be loaded, for example because it is not in this
     * batch or was already loaded.
     */
    @Override
    protected String getDefaultTip() {
        return "运单无法装车,可能原因有:非本批次运单、重复装载";
    }

    /**
     * Starts from the server message. When data holds a JSON object with a failed_detail array,
     * each entry that has msg replaces that message, so the last such entry wins: for
     * [{msg:a},{msg:b}] the tip shows b. Invalid JSON is only logged, and the server message
     * stays.
     */
    @Override
    public void showSubmitError(ApiResponse data) {
        String errorMsg = data.getErrMsg();
        if (!TextUtils.isEmpty(data.getData())) {
            try {
                JSONObject jsonObject = new JSONObject(data.getData());
                if (jsonObject.has("failed_detail")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("failed_detail");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data1 = jsonArray.optJSONObject(i);
                            if (data1 != null && data1.has("msg")) {
                                errorMsg = data1.optString("msg");
                            }
                        }
                    }
                }
            } catch (JSONException e1) {
                Log.e(getClass().getSimpleName(), e1.toString());
            }
        }

        showCompatTips(errorMsg, 3);
        dismissProgressDialog();
        // Re-enabled here because a submit disables the confirm button until a reply arrives.
        mTvConfirmBtn.setEnabled(true);
    }

    /**
     * Shows the message and clears the order input, so the next scan starts from an empty field.
     */
    @Override
    public void showError(String err) {
        showTips(err);
        mActvOrder.setText("");
    }

    /**
     * Splits the scan list by the server reply. Rows whose odLinkId is in the success ids are
     * collected. Every unable entry is written into the message text and marks the rows with the
     * same order number as errType 1. On a partial success the user is asked whether to continue.
     * Otherwise the batch ids are taken from the reply, the locally saved orders and logs for this
     * batch are dropped, and the stock counts of the loaded rows are reduced.
     */
    @Override
    public void showSubmitResult(ScanVehicleResponse response, boolean isInStock) {
        dismissProgressDialog();
        // requestParams also carries the b_link_id and scan_data that loadLocalOrders adds to it.
        requestParams.addProperty("scan_op", "3");
        pdaPresenter.submitScanOp(requestParams);
        StringBuilder errorMessageBuilder = new StringBuilder();
        final ArrayList<ScanVehicleData> mVehicleInfos = new ArrayList<>();
        final ArrayList<ScanVehicleData> dataArrayList = getScanDataList();
        for (final ScanVehicleData data : dataArrayList) {
            if (response.getSuccessOpIds().contains(data.getOdLinkId())) {
                mVehicleInfos.add(data);
            }

            if (response.getUnableOpDetail() != null) {
                for (ScanVehicleResponse.ErrorModel o : response.getUnableOpDetail()) {
                    // A newline goes only between entries, so a single refusal gives one line with
                    // no trailing break.
                    if (!TextUtils.isEmpty(errorMessageBuilder.toString())) {
                        errorMessageBuilder.append("\n");
                    }
                    errorMessageBuilder.append(String.format("运单%s%s，不能装车", o.getOrderNum(), o.getMsg()));
                    // A row already marked errType 1 keeps its first reason. doSubmit and
                    // submitOrders leave marked rows out of submitList.
                    if (data.getOrderNum().equals(o.getOrderNum()) && data.errType != 1) {
                        data.errType = 1;
                        data.setErrorReason(o.getMsg());

                    }
                }
                // Refreshed after each row so the marked reasons show in the list.
                scanAdapter.refreshDisplayList();

                scanAdapter.notifyDataSetChanged();
            }
        }
        if (mVehicleInfos.size() > 0) {
            // Some rows loaded and some were refused. The dialog lists the refusals, and nothing
            // is cleared until the user answers.
            if (response.getUnableOpDetail() != null && response.getUnableOpDetail().size() > 0) {
                new AppDialog.DialogBuilder(this)
                        .setMessage(errorMessageBuilder.toString())
                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (TextUtils.isEmpty(reqJson)) {
                                    // Continue sends again only the rows the server accepted, with
                                    // isPass false and the stored skipSplitCheck, choosing the
                                    // path the same way submitOrders does.
                                    loadScanPresenter.submitLoadBatch(linkId, mVehicleInfos, oldCarBatch, carBatch, netPoints, carInfo, countType, false, skipSplitCheck);
                                    showProgressDialog("");
                                    mTvConfirmBtn.setEnabled(false);

                                } else {
                                    // reqJson must parse as a JSON object; otherwise only a
                                    // data-error tip is shown.
                                    if (new JsonParser().parse(reqJson).isJsonObject()) {
                                        loadScanPresenter.submitLoad(mVehicleInfos, reqJson, false, skipSplitCheck);
                                        showProgressDialog("");
                                        mTvConfirmBtn.setEnabled(false);
                                    } else {
                                        showTips("数据错误");
                                    }
                                }
                            }
                        })
                        .setNegativeButton("取消", (dialog, which) -> onCancelAbnormal(dialog, which))
                        .build().show();
                // Returns here so the clearing and count updates below wait for the reply to the
                // retried submit.
                return;
            }
            submitAbnormal(false);
            // Local saves are keyed by linkId and businessType, so they are cleared before linkId
            // may change below.
            LocalSaveOrder.clearData(linkId, businessType);
            LocalSaveScanLog.clearData(linkId, businessType);
            mTvConfirmBtn.setEnabled(true);
            // The reply's batch, link and basic ids replace the current ones, so later submits and
            // CarArriveActivity use them. A null or empty batch link id keeps the current linkId.
            carBatch = response.getCarBatch();
            if (response.getBatchLinkId() != null && !TextUtils.isEmpty(response.getBatchLinkId())) {
                linkId = response.getBatchLinkId();
            }
            basicId = response.basicId;
            for (ScanVehicleData good : mVehicleInfos) {
                String key = "";
                // Finds the scanDataMap key equal to the row's odLinkId. With no match the key
                // stays empty.
                for (String skey : scanDataMap.keySet()) {
                    if (TextUtils.equals(good.getOdLinkId(), skey)) {
                        key = skey;
                        break;
                    }
                }
                int index = dataArrayList.indexOf(good);
                try {
                    ScanVehicleData mapValue = scanDataMap.get(key);
                    ScanVehicleData memoryValue = dataArrayList.get(index);
                    // A non-bundle row loaded from stock keeps what was not scanned: stock 10 with
                    // 6 scanned leaves 4. A bundle row, or one not from stock, drops to 0. Any
                    // exception for a row is ignored and the loop goes on.
                    if (!memoryValue.isBundle() && isInStock) {
                        mapValue.updateCanScanCount(memoryValue.getCanScanCount() - memoryValue.getScanCount());
                    } else {
                        mapValue.updateCanScanCount(0);
                    }
                    // Scanned serial and sub numbers are cleared so the row starts unscanned if it
                    // is scanned again.
                    if (!memoryValue.scanSnList.isEmpty()) {
                        memoryValue.scanSnList.clear();
                    }
                    if (!memoryValue.scanSubList.isEmpty()) {
                        memoryValue.scanSubList.clear();
                    }
                } catch (Exception e) {
                }
            }
            // setDataList receives the loaded rows; the scan list is then checked for what
            // remains.
            setDataList(mVehicleInfos);
            // Nothing is left to scan. The dialog offers to view the list, which opens
            // CarArriveActivity with the new linkId and basicId, or to go back. Both choices post
            // TruckLoadEvent(4) and close this screen.
            if (getScanDataList().isEmpty()) {
                AlertDialogHelper.createTwoButtonLabelDialog(this, "装车成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getDefault().post(new TruckLoadEvent(4));
                        finish();
                        CarArriveActivity.startWithPassBatch(ScanVehicleLoadActivity.this, linkId, basicId, "", getLoadType(), 0,
                                canShowBatchDetail());
                    }
                }, (dialog, which) -> onExitConfirm(dialog, which), "查看清单", "返回").show();
            } else if (!mVehicleInfos.isEmpty()) {
                // Rows remain, so only a success tip is shown and scanning goes on.
                showCompatTips("装车成功", 0);
            }
        } else {
            // No row succeeded. The button is freed, the refusals are shown if there are any, and
            // submitAbnormal still runs.
            mTvConfirmBtn.setEnabled(true);
            if (!TextUtils.isEmpty(errorMessageBuilder)) {
                new AlertDialogHelper(ScanVehicleLoadActivity.this).setMessage(errorMessageBuilder.toString()).setPositiveButton("确定", null).show();
            }
            submitAbnormal(false);
        }
    }

    /**
     * Handles a reply parsed from data with Gson into the same success-id shape, using
     * point-transfer wording. Unlike showSubmitResult, refusals are collected only for rows not in
     * the success list, there is no continue dialog, and stock counts are not changed.
     */
    @Override
    public void showResult(ApiResponse data) {
        dismissProgressDialog();
        requestParams.addProperty("scan_op", "3");
        pdaPresenter.submitScanOp(requestParams);
        ScanVehicleResponse response = GsonHolder.getGson().fromJson(data.getData(), ScanVehicleResponse.class);
        StringBuilder errorMessageBuilder = new StringBuilder();
        final ArrayList<ScanVehicleData> mVehicleInfos = new ArrayList<>();
        final ArrayList<ScanVehicleData> dataArrayList = getScanDataList();
        for (final ScanVehicleData good : dataArrayList) {
            if (response.getSuccessOpIds().contains(good.getOdLinkId())) {
                mVehicleInfos.add(good);
            } else {
                if (response.getUnableOpDetail() != null) {
                    for (ScanVehicleResponse.ErrorModel o : response.getUnableOpDetail()) {
                        if (!TextUtils.isEmpty(errorMessageBuilder.toString())) {
                            errorMessageBuilder.append("\n");
                        }
                        errorMessageBuilder.append(String.format("运单%s%s，不能网点中转", o.getOrderNum(), o.getMsg()));
                        if (good.getOrderNum().equals(o.getOrderNum()) && good.errType != 1) {
                            good.errType = 1;
                            good.setErrorReason(o.getMsg());

                        }
                    }
                    scanAdapter.refreshDisplayList();
                    scanAdapter.notifyDataSetChanged();

                }
            }
        }

        if (mVehicleInfos.size() > 0) {
            submitAbnormal(false);
            // As in showSubmitResult, the local saves are cleared while linkId still holds the key
            // they were saved under.
            LocalSaveOrder.clearData(linkId, businessType);
            LocalSaveScanLog.clearData(linkId, businessType);
            mTvConfirmBtn.setEnabled(true);
            carBatch = response.getCarBatch();
            if (response.getBatchLinkId() != null && !TextUtils.isEmpty(response.getBatchLinkId())) {
                linkId = response.getBatchLinkId();
            }
            basicId = response.basicId;
            setDataList(mVehicleInfos);

            // When no row is left, the load event is posted and the screen closes with a success
            // tip; otherwise only the tip is shown.
            if (getScanDataList().isEmpty()) {
                RxBus.getDefault().post(new TruckLoadEvent(4));

                finish();
                showCompatTips("装车成功", 0);

            } else if (!mVehicleInfos.isEmpty()) {
                showCompatTips("装车成功", 0);
            }
        } else {
            mTvConfirmBtn.setEnabled(true);
            if (!TextUtils.isEmpty(errorMessageBuilder)) {
                new AlertDialogHelper(ScanVehicleLoadActivity.this).setMessage(errorMessageBuilder.toString()).setPositiveButton("确定", null).show();
            }
            submitAbnormal(false);
        }
    }



    /**
     * Builds the point-transfer request from the route suggestions in data and the rows of
     * submitList, then sends it with orderStatusPresenter. Each row becomes one entry of orders
     * and one od_link_id entry of load_od_link_detail. com names the vehicle station found in
     * initBundle as the carrier. truckForm carries the batch, truck, fee and route, taken either
     * from the separate fields or from reqJson.
     */
    @Override
    public void showTruckInfo(ApiResponse data) {
        Type type = new TypeToken<ArrayList<ShipRouteSug>>() {
        }.getType();
        ArrayList<ShipRouteSug> routes = GsonHolder.getGson().fromJson(data.getData(), type);
        JsonObject req = new JsonObject();
        JsonArray orders = new JsonArray();
        JsonArray trs = new JsonArray();
        for (ScanVehicleData vehicleInfo : submitList) {
            JsonObject order = new JsonObject();
            JsonObject orderTr = new JsonObject();
            order.addProperty("od_link_id", vehicleInfo.getOdLinkId());
            orderTr.addProperty("od_link_id", vehicleInfo.getOdLinkId());
            trs.add(orderTr);
            // The transfer time is the current time, formatted with a zero day offset.
            order.addProperty("point_trans_t", DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0L));
            // A row's own pay mode is used unless it is empty or pay_multi, in which case the
            // default from initViews applies. With pay_arrival the arrival amount is sent as both
            // pay arrival and settle money; for example, payArrival 50 gives 50 for each.
            if (!TextUtils.isEmpty(vehicleInfo.payMode) && !TextUtils.equals("pay_multi", vehicleInfo.payMode)) {
                order.addProperty("point_trans_pay_mode", vehicleInfo.payMode);
                if (TextUtils.equals("pay_arrival", vehicleInfo.payMode)) {
                    order.addProperty("point_trans_pay_arrival", vehicleInfo.payArrival);
                    order.addProperty("point_trans_settle_money", vehicleInfo.payArrival);
                }
            } else {
                order.addProperty("point_trans_pay_mode", payMode);
                if (TextUtils.equals("pay_arrival", payMode)) {
                    order.addProperty("point_trans_pay_arrival", vehicleInfo.payArrival);
                    order.addProperty("point_trans_settle_money", vehicleInfo.payArrival);
                }
            }
            // Piece count, weight and volume totals are taken from the row as they stand at submit
            // time.
            order.addProperty("point_trans_n", vehicleInfo.num);
            if (vehicleInfo.gVolume != null) {
                JsonArray jsonArray = new JsonArray();
                for (String s : vehicleInfo.gVolume) {
                    jsonArray.add(s);
                }
                order.add("point_trans_v_detail", jsonArray);
            }
            if (vehicleInfo.gWeight != null) {
                JsonArray jsonArray = new JsonArray();
                for (String s : vehicleInfo.gWeight) {
                    jsonArray.add(s);
                }
                order.add("point_trans_v_detail", jsonArray);
            }

            // Looks for the suggestion whose odLinkId matches the row. isJoin 0 with a default
            // route copies that route, and continue skips the isJoin 1 check. isJoin 1 takes the
            // route name, raw nodes and time from the row and only the price modes from the
            // default route. Without a match the route object is sent empty.
            if (routes != null) {
                JsonObject jroute = new JsonObject();
                for (int i = 0; i < routes.size(); i++) {
                    ShipRouteSug routeSug = routes.get(i);
                    if (TextUtils.equals(vehicleInfo.getOdLinkId(), routeSug.odLinkId)) {
                        if (routeSug.isJoin == 0) {
                            if (routeSug.defRoute != null) {

                                jroute.addProperty("route_id", routeSug.defRoute.id);
                                jroute.addProperty("route_nick", routeSug.defRoute.routeName);
                                jroute.addProperty("price_mode", routeSug.defRoute.priceMode);
                                jroute.addProperty("old_price_mode", routeSug.defRoute.oldPriceMode);
                                jroute.add("route_nodes", GsonHolder.getGson().toJsonTree(routeSug.defRoute.getRouteNodes()));
                                jroute.addProperty("route_time", routeSug.defRoute.routeTime);
                                continue;
                            }
                        }
                        if (routeSug.isJoin == 1) {
                            jroute.addProperty("route_id", routeSug.routeId);
                            jroute.addProperty("route_nick", vehicleInfo.route);
                            // The row's raw route text must be valid JSON here, or parseString
                            // throws.
                            jroute.add("route_nodes", JsonParser.parseString(vehicleInfo.getRouteRawJson()));
                            jroute.addProperty("route_time", vehicleInfo.routeTime);
                            if (routeSug.defRoute != null) {
                                jroute.addProperty("price_mode", routeSug.defRoute.priceMode);
                                jroute.addProperty("old_price_mode", routeSug.defRoute.oldPriceMode);
                            }

                        }

                    }
                }
                // The route is added only when the suggestion list parsed to non-null.
                order.add("point_trans_route", jroute);
            }
            JsonArray jsonArray = new JsonArray();
            JsonArray jsonWeightArray = new JsonArray();
            if (vehicleInfo.gVolume != null) {
                for (String s : vehicleInfo.gVolume) {
                    jsonArray.add(s);
                }
            }
            if (vehicleInfo.gWeight != null) {
                for (String s : vehicleInfo.gWeight) {
                    jsonWeightArray.add(s);
                }
            }
            // Adding to an existing key replaces it, so these two arrays are what is sent as the
            // volume and weight details. A row without gVolume or gWeight sends an empty array.
            order.add("point_trans_v_detail", jsonArray);
            order.add("point_trans_w_detail", jsonWeightArray);

            order.addProperty("point_trans_w", vehicleInfo.weightAmount);
            order.addProperty("point_trans_v", vehicleInfo.volumeAmount);
            orders.add(order);
        }
        req.add("orders", orders);
        req.addProperty("load_order", false);
        req.addProperty("trans_type", 3);
        JsonObject com = new JsonObject();
        // carrier_id is the vehicle station. It stays unset by initBundle when no next stop
        // follows the current company.
        com.addProperty("carrier_id", vehicleStationId);
        com.addProperty("trans_pick_type", "to_carrier");
        com.addProperty("trans_t", DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0L));
        com.addProperty("up_mgr_id", userId);
        JsonObject truckForm = new JsonObject();
        truckForm.addProperty("insured", 0);
        truckForm.add("load_od_link_detail", trs);
        // Empty reqJson means the screen came from start(). The form is built from the separate
        // fields, which needs carInfo and netPoints to be non-null and bscExtFee to hold JSON.
        if (TextUtils.isEmpty(reqJson)) {
            com.addProperty("fee_ave_type", feeAveType);
            truckForm.addProperty("car_batch", carBatch);
            truckForm.addProperty("old_car_batch", oldCarBatch);
            truckForm.addProperty("batch_link_id", linkId);
            truckForm.addProperty("b_link_id", linkId);
            truckForm.addProperty("truck_id", carInfo.id);
            truckForm.add("fee_info", GsonHolder.getGson().fromJson(bscExtFee, JsonElement.class));
            // The same company list is sent both as route and as route_custom inside bsc_info.
            JsonArray routeArray = new JsonArray();
            for (ScanVehicleData.NetPointInfo routekey : netPoints) {
                JsonObject r = new JsonObject();
                r.addProperty("company_id", routekey.companyId);
                r.addProperty("company_name", routekey.companyName);
                routeArray.add(r);
            }
            truckForm.add("route", routeArray);
            JsonObject bscInfo = new JsonObject();
            bscInfo.add("route_custom", routeArray);
            bscInfo.addProperty("tr_num", carInfo.trNum);
            bscInfo.addProperty("dr_name", carInfo.drName);
            bscInfo.addProperty("dr_phone", carInfo.drTel);
            bscInfo.addProperty("fee_ave_type", feeAveType);
            bscInfo.addProperty("b_load_type", 1);
            bscInfo.addProperty("seal_num", sealNum);
            bscInfo.addProperty("is_auto_import", false);
            bscInfo.addProperty("plan_truck_t", planTruckT);
            bscInfo.addProperty("mgr_id", userId);
            bscInfo.addProperty("route_type", 0);
            bscInfo.addProperty("truck_id", carInfo.id);
            truckForm.add("bsc_info", bscInfo);
        } else {
            // From startWithRoutes: fields are copied from reqJson, so it must hold
            // bsc_info.fee_ave_type, car_batch, old_car_batch, batch_link_id, b_link_id, truck_id
            // and route_id as non-null values. JsonObject.get returns null for a missing key, and
            // getAsString on that throws.
            JsonElement element = GsonHolder.getGson().fromJson(reqJson, JsonElement.class);
            com.addProperty("fee_ave_type", element.getAsJsonObject().get("bsc_info").getAsJsonObject().get("fee_ave_type").getAsString());
            truckForm.addProperty("car_batch", element.getAsJsonObject().get("car_batch").getAsString());
            truckForm.addProperty("old_car_batch", element.getAsJsonObject().get("old_car_batch").getAsString());
            truckForm.addProperty("batch_link_id", element.getAsJsonObject().get("batch_link_id").getAsString());
            truckForm.addProperty("b_link_id", element.getAsJsonObject().get("b_link_id").getAsString());
            truckForm.addProperty("truck_id", element.getAsJsonObject().get("truck_id").getAsString());
            truckForm.add("fee_info", element.getAsJsonObject().get("fee_info"));
            truckForm.add("route", element.getAsJsonObject().get("route"));
            truckForm.addProperty("route_id", element.getAsJsonObject().get("route_id").getAsString());
            // bsc_info is taken from the freshly parsed tree and extended in place, so the reqJson
            // string itself is not changed.
            JsonObject bscInfo = element.getAsJsonObject().get("bsc_info").getAsJsonObject();
            bscInfo.addProperty("is_auto_import", false);
            bscInfo.addProperty("mgr_id", userId);
            bscInfo.addProperty("truck_id", element.getAsJsonObject().get("truck_id").getAsString());
            truckForm.add("bsc_info", bscInfo);

        }
        // Both company keys carry the current company id read in initBundle.
        truckForm.addProperty("com_id", currentCompanyId);
        truckForm.addProperty("company_id", currentCompanyId);
        req.add("com", com);
        req.add("truckForm", truckForm);
        req.addProperty("isCheck", true);
        req.addProperty("is_app_scan", true);
        orderStatusPresenter.submitOrders(req.toString());
    }

    /**
     * Closes the progress dialog and shows the server message.
     */
    @Override
    public void showError(ApiResponse response) {
        dismissProgressDialog();
        showCompatTips(response.getErrMsg(), 3);
    }

    /**
     * Handles the confirm action. With no rows, only a tip is shown. Otherwise submitList is
     * rebuilt, and the point-transfer box decides the path. Transfer needs a plate and at least
     * one row. Loading first checks for rows scanned short of stock and lets the user choose how
     * to go on.
     */
    @Override
    void doSubmit() {
        if (!getScanDataList().isEmpty()) {
            submitList.clear();
            // Taken before submitList is built; these are the rows the dialog below reports as
            // scanned fewer than their stock.
            List<ScanVehicleData> diffScanNum = collectSubmitData();
            for (ScanVehicleData data : getScanDataList()) {
                if (data.errType != 1) {
                    ScanVehicleData vehicleInfo = new ScanVehicleData(data);
                    submitList.add(vehicleInfo);
                }
            }
            // The transfer path does not look at diffScanNum.
            if (cbScanPointTr.isChecked()) {
                if (!submitList.isEmpty()) {
                    if (TextUtils.isEmpty(carTrNum)) {
                        // The stored flag makes initViews tick the point-transfer box again the
                        // next time the screen opens. The scan is saved locally so it is kept
                        // while the plate is fixed.
                        SharedPrefsHelper.putString("152e071200d0435c", "ce794c9d1fde9fa0", "1");
                        showTips("车牌号为空，请检查！扫码装车同时网点中转，必须录入车牌号");
                        saveLocalData(true, false);
                    } else {
                        showProgressDialog("");
                        // This asks for route suggestions. The actual transfer is sent from
                        // showTruckInfo using submitList.
                        requestTruckInfo(true, false);
                    }
                } else {
                    new AlertDialogHelper(this).setMessage("没有可装车运单！").setPositiveButton("确定", null).show();
                }
            } else {
                // Short rows exist. A voice alert plays, and a three-button dialog lists their
                // order numbers; the chosen button reaches handleSubmit as two flags.
                if (!diffScanNum.isEmpty()) {
                    List<String> trackNums = new ArrayList<>();
                    for (ScanVehicleData scanVehicleData : diffScanNum) {
                        trackNums.add(scanVehicleData.getOrderNum());
                    }
                    BaiduTtsSpeaker.getInstance().speakOrFallback("扫描件数与运单件数不等", R.raw.alert);
                    // For example, two short rows give a count of 2 in the title and both order
                    // numbers joined by commas.
                    String tipsMsg = String.format("有%d个运单的扫描件数少于库存件数", diffScanNum.size());
                    String trackNumStr = TextUtils.join(",", trackNums);
                    new ActionDialog(this)
                            .setTitle(tipsMsg, trackNumStr)
                            .setThirdButton("按扫描件数装车")
                            .setSecondButton("按库存件数装车")
                            .setFirstButton("返回查看")
                            .setCallback((leftButton, rightButton) -> handleSubmit(diffScanNum,leftButton, rightButton))
                            .show();
                }else {
                    showProgressDialog("");
                    submitOrders(true, false);
                }
            }
        } else {
            showCompatTips("请录入运单后操作", 3);
        }
    }

    /**
     * Cancelling the continue dialog only frees the confirm button; refused and accepted rows both
     * stay in the list.
     */
    private void onCancelAbnormal(DialogInterface dialogInterface, int which) {
        mTvConfirmBtn.setEnabled(true);
    }


    /**
     * Sends submitList as a load. isPass and skipSplitCheck go to the presenter unchanged, and
     * skipSplitCheck is also stored for a later continue. Without reqJson, both linkId and
     * carBatch must be non-empty, otherwise a batch-error tip is shown. With reqJson, it must
     * parse as a JSON object.
     */
    private void submitOrders(final boolean isPass, boolean skipSplitCheck) {
        this.skipSplitCheck = skipSplitCheck;
        if (!cbScanPointTr.isChecked()) {
            // Rebuilt from the scan list, which may have been filled to stock since doSubmit.
            submitList.clear();
            ArrayList<ScanVehicleData> dataArrayList = getScanDataList();
            for (ScanVehicleData data : dataArrayList) {
                if (data.errType != 1) {
                    ScanVehicleData vehicleInfo = new ScanVehicleData(data);
                    submitList.add(vehicleInfo);
                }
            }
        }
        // An empty list, for example when every row is marked errType 1, ends with a
        // no-loadable-waybill tip.
        if (submitList.size() > 0) {

                Log.d("loadorders", reqJson);
                if (TextUtils.isEmpty(reqJson)) {
                    if (!TextUtils.isEmpty(linkId) && !TextUtils.isEmpty(carBatch)) {
                        loadScanPresenter.submitLoadBatch(linkId, submitList, oldCarBatch, carBatch, netPoints, carInfo, countType, isPass, skipSplitCheck);
                        // Stays disabled until a reply handler enables it again.
                        mTvConfirmBtn.setEnabled(false);
                    } else {
                        dismissProgressDialog();
                        showCompatTips("批次信息异常", 3);
                    }
                } else {
                    if (new JsonParser().parse(reqJson).isJsonObject()) {
                        loadScanPresenter.submitLoad(submitList, reqJson, isPass, skipSplitCheck);
                        mTvConfirmBtn.setEnabled(false);
                    } else {
                        showCompatTips("数据错误", 3);
                    }
                }

        } else {
            dismissProgressDialog();
            showCompatTips("无可装车运单", 3);
        }
    }

    /**
     * With no pending query code, the whole batch is fetched by b_link_id with a page size from
     * DeviceMemoryUtil. With a code, only orders matching that code are queried for this batch.
     */
    @Override
    public void onRefreshRequested() {
        if(TextUtils.isEmpty(pendingQueryCode)){
            JsonObject params = new JsonObject();
            params.addProperty("tab", "app_tr_list");
            params.addProperty("fetch_mode", "body");
            params.addProperty("category", "Order");
            params.addProperty("page_size", DeviceMemoryUtil.getMaxRowsForMemory());
            params.addProperty("b_link_id", linkId);
            loadScanPresenter.fetchBatchOrders(params.toString());
        }else {
            showTips("网络请求中...");
            loadScanPresenter.queryOrders(linkId,pendingQueryCode, "app_tr_list","load");
        }

    }

    /**
     * Each server row goes into scanDataMap under its odLinkId, so a row whose id is already
     * present replaces the older one. While a remote query is pending, the empty view is shown;
     * otherwise saved orders for this batch are loaded. loadLocalOrders runs in the background, so
     * retryLastScan runs before the saved rows reach the list.
     */
    @Override
    public void showScanDetails(ArrayList<ScanVehicleData> serverDatas, String sn,int inStock) {
        this.pendingSn = sn;
        if(remoteQueryPending){

            for (ScanVehicleData good : serverDatas) {
                scanDataMap.put(good.getOdLinkId(), good);
            }
            setEmptyVisible(true);
            retryLastScan();
        }else {
            for (ScanVehicleData good : serverDatas) {
                scanDataMap.put(good.getOdLinkId(), good);
            }
            loadLocalOrders(serverDatas);
            retryLastScan();
        }

    }

    /**
     * Restores the scan log and saved orders for this batch in the background. Each log entry
     * becomes {t, op} under its scanned content in scanLogs, so repeated content keeps only the
     * last entry, and the whole object goes into requestParams together with b_link_id. Saved
     * orders are read as a JSON array of ScanVehicleData, with route_raw copied separately. Any
     * exception is printed and leaves the list as it was.
     */
    private void loadLocalOrders(ArrayList<ScanVehicleData> datas) {
        AsyncTaskRunner.execute(new AsyncTask2<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object input) {
                ArrayList<ScanVehicleData> orders = new ArrayList<>();
                        try {
                            LocalSaveOrder localOrder = LocalSaveOrder.getLocalData(linkId, businessType);
                            List<LocalSaveScanLog> scanLogs = LocalSaveScanLog.getLocalData(linkId, businessType);
                            requestParams.addProperty("b_link_id", linkId);
                            for (LocalSaveScanLog scanLog : scanLogs) {
                                JsonObject scanData = new JsonObject();
                                scanData.addProperty("t", scanLog.scanTime);
                                scanData.addProperty("op", scanLog.op);
                                ScanVehicleLoadActivity.this.scanLogs.add(scanLog.scanContent, scanData);
                            }
                            requestParams.add("scan_data", ScanVehicleLoadActivity.this.scanLogs);

                            if (localOrder != null) {
                                JSONArray orderArray = new JSONArray(localOrder.orders);
                                ArrayList<ScanVehicleData> tmp_orders = new ArrayList<>();
                                for (int i = 0; i < orderArray.length(); i++) {
                                    JSONObject elem = orderArray.getJSONObject(i);
                                    ScanVehicleData good = GsonHolder.getGson().fromJson(elem.toString(), ScanVehicleData.class);
                                    if (elem.has("route_raw")) {
                                        good.setRouteRawJson(elem.optString("route_raw"));
                                    }

                                    tmp_orders.add(good);
                                }
                                // setScanDataList touches the views, so it must run on the UI thread.
                                runOnUiThread(()->setScanDataList(tmp_orders));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    // The returned list is always empty; the restored rows reach the screen
                    // through setScanDataList instead.
                    return orders;


            }

            @Override
            public void onPostExecute(Object input, ArrayList<ScanVehicleData> output) {
                // The empty view is shown after the background work, whether or not anything was
                // restored.
                runOnUiThread(()->setEmptyVisible(true));

            }

        });
    }

    @Override
    protected boolean canShowBatchDetail() {
        return isPassBatch;
    }

    /**
     * Submits one split row at once, and only when it has at least one scanned piece. It goes with
     * isPass false and the split check skipped, on the path reqJson selects.
     */
    @Override
    protected void onSplitLoad(ScanVehicleData splitData) {
        if (splitData != null && splitData.getScanCount() > 0) {
            ArrayList<ScanVehicleData> dataList = new ArrayList<>();
            dataList.add(splitData);
            if (TextUtils.isEmpty(reqJson)) {
                loadScanPresenter.submitLoadBatch(linkId, dataList, oldCarBatch, carBatch, netPoints, carInfo, countType, false, true);
            } else {
                loadScanPresenter.submitLoad(dataList, reqJson, false, true);
            }
            showProgressDialog("");
            mTvConfirmBtn.setEnabled(false);
        }
    }

    /**
     * The same single-row submit as onSplitLoad, but it keeps the split check and needs no scanned
     * count.
     */
    @Override
    protected void onConfirmItem(ScanVehicleData data) {
        if(data!=null){
            ArrayList<ScanVehicleData> dataList = new ArrayList<>();
            dataList.add(data);
            if (TextUtils.isEmpty(reqJson)) {
                loadScanPresenter.submitLoadBatch(linkId, dataList, oldCarBatch, carBatch, netPoints, carInfo, countType, false, false);
            } else {
                loadScanPresenter.submitLoad(dataList, reqJson, false, false);
            }
            showProgressDialog("");
            mTvConfirmBtn.setEnabled(false);
        }
    }

    /**
     * Applies only to a screen opened by startWithRoutes that still has rows. It stores the route
     * list, the request, carBatch and carTrNum, the same values startWithRoutes takes, as one JSON
     * string under a fixed preference key; a null batch or plate becomes an empty string.
     */
    @Override
    void onSaveFinished() {
        if (getScanDataList().size() > 0) {
            JsonObject data = new JsonObject();
            if (!TextUtils.isEmpty(reqJson)) {
                String routeInfo;
                routeInfo = GsonHolder.getGson().toJson(bscfeeInfoList);
                data.addProperty("routeInfoArray", (routeInfo == null ? "" : routeInfo));
                data.addProperty("req", reqJson);
                data.addProperty("car_batch", carBatch == null ? "" : carBatch);
                data.addProperty("car_tr_num", carTrNum == null ? "" : carTrNum);
                SharedPrefsHelper.putString("152e071200d0435c", "fb22bfb2c74f6b71", data.toString());

            }
        }
    }

    /**
     * Posts the same TruckLoadEvent(4) as the view-list choice, then closes.
     */
    private void onExitConfirm(DialogInterface dialogInterface, int which) {
        RxBus.getDefault().post(new TruckLoadEvent(4));
        finish();
    }


    /**
     * Reads the launch extras by the keys start and startWithRoutes write. Missing strings become
     * empty, except basicId and linkId, which become 0. It then merges the net points into the
     * route list, finds the vehicle station and route ids, stashes carInfo and netPoints as JSON,
     * and shows the car detail menu only for a real linkId.
     */
    private void initBundle() {
        Bundle bundle = getBundle();
        // route_infos is passed only by startWithRoutes, so after start() this is null until net
        // points are added.
        bscfeeInfoList = (ArrayList<BscFeeInfoBean>) bundle.getSerializable("route_infos");
        reqJson = bundle.getString("req", "");
        sealNum = bundle.getString("seal_num", "");
        planTruckT = bundle.getString("plan_truck_t", "");
        feeAveType = bundle.getString("fee_ave_type", "");
        bscExtFee = bundle.getString("bsc_ext_fee", "");
        basicId = bundle.getString("basic_id", "0");
        linkId = bundle.getString("link_id", "0");
        oldCarBatch = bundle.getString("old_car_batch", "");
        carBatch = bundle.getString("car_batch", "");
        netPoints = (ArrayList<ScanVehicleData.NetPointInfo>) bundle.getSerializable("net_points");
        carInfo = (CarInfoModel) bundle.getSerializable("car_info");
        // Opened by start(), the plate is the vehicle's, as the screen shows it; 网点中转 needs it.
        carTrNum = bundle.getString("car_tr_num", carInfo == null ? "" : carInfo.trNum);
        this.isPassBatch = bundle.getBoolean("is_pass_batch");
        // Company and user ids come from scoped preferences; an absent value is empty.
        currentCompanyId = SharedPrefsHelper.getScopedString("152e071200d0435c", "company_id_true", "");
        userId = SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", "");
        // Each net point is appended after any route infos, with its company type as the bean
        // type.
        if (netPoints != null && netPoints.size() > 0) {
            if (bscfeeInfoList == null) {
                bscfeeInfoList = new ArrayList<>();
            }
            for (ScanVehicleData.NetPointInfo pointInfo : netPoints) {
                BscFeeInfoBean netPoint = new BscFeeInfoBean();
                netPoint.companyId = pointInfo.companyId;
                netPoint.companyName = pointInfo.companyName;
                netPoint.type = pointInfo.companyType;
                bscfeeInfoList.add(netPoint);
            }
        }
        // With neither route_infos nor net_points, bscfeeInfoList is null here and the vehicle
        // station stays unset. The vehicle station is the stop right after the current company.
        // For example, with route [A, B, C] and current company B, it is C. If the current company
        // is last, it stays unset.
        for (int i = 0; bscfeeInfoList != null && i < bscfeeInfoList.size(); i++) {
            // Each non-empty company id is added to routeLineIds. If the current company occurs
            // twice, the later occurrence that has a next stop sets the station.
            if (!TextUtils.isEmpty(bscfeeInfoList.get(i).companyId)) {
                routeLineIds.add(bscfeeInfoList.get(i).companyId);
                if (TextUtils.equals(currentCompanyId, bscfeeInfoList.get(i).companyId)) {
                    if (bscfeeInfoList.size() > i + 1) {
                        vehicleStationType = bscfeeInfoList.get(i + 1).type;
                        vehicleStationId = bscfeeInfoList.get(i + 1).companyId;
                    }
                }
            }
        }
        // carInfo and netPoints are serialised together into stashedJson.
        StashScanData stash = new StashScanData();
        stash.carInfo = carInfo;
        stash.netPoints = netPoints;
        stashedJson = GsonHolder.getGson().toJson(stash);
        // A linkId that is empty or 0, the default when the extra is missing, hides the car detail
        // menu.
        if (!TextUtils.isEmpty(linkId) && !TextUtils.equals(linkId, "0")) {
            mIvMenuMoreCarDetail.setVisibility(View.VISIBLE);
        } else {
            mIvMenuMoreCarDetail.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Reads company settings, the saved scan mode and the point-transfer flag, fills the header
     * and creates the presenters. Settings come from one JSON object whose entries hold their
     * value under value, splitValue, values or checked, depending on the entry.
     */
    private void initViews() {
        String setting = GlobalInfoManager.getInstance().getSetting();
        if (!TextUtils.isEmpty(setting)) {
            JsonElement settingElement = GsonHolder.getGson().fromJson(setting, JsonElement.class);
            JsonElement payInfo = settingElement.getAsJsonObject().get("tr_load_billing_cash");
            JsonElement cashReturnInfo = settingElement.getAsJsonObject().get("tr_load_cashreturn_cash");
            JsonElement pickupInfo = settingElement.getAsJsonObject().get("tr_load_pickup_f_cash");
            JsonElement routeInfo = settingElement.getAsJsonObject().get("order_route_empty");
            JsonElement lineInfo = settingElement.getAsJsonObject().get("tr_load_route");
            JsonElement stationInfo = settingElement.getAsJsonObject().get("destination_not_match");
            JsonElement stationName = settingElement.getAsJsonObject().get("can_load_stock");
            JsonElement payMode = settingElement.getAsJsonObject().get("def_ts_in_p_pay");
            JsonElement scanPointTrInfo = settingElement.getAsJsonObject().get("tr_scan_pt");
            // A setting the company never saved is missing and leaves its default.
            if (payInfo != null && payInfo.isJsonObject()) {
                payBillingTip = payInfo.getAsJsonObject().get("value").getAsString();
            }
            if (cashReturnInfo != null && cashReturnInfo.isJsonObject()) {
                cashReturnTip = cashReturnInfo.getAsJsonObject().get("value").getAsString();
            }
            if (pickupInfo != null && pickupInfo.isJsonObject()) {
                pickupFeeTip = pickupInfo.getAsJsonObject().get("value").getAsString();
            }
            if (routeInfo != null && routeInfo.isJsonObject()) {
                routeTip = routeInfo.getAsJsonObject().get("splitValue").getAsString();
            }
            if (lineInfo != null && lineInfo.isJsonObject()) {
                lineTip = lineInfo.getAsJsonObject().get("splitValue").getAsString();
            }
            if (stationInfo != null && stationInfo.isJsonObject()) {
                stationTip = stationInfo.getAsJsonObject().get("splitValue").getAsString();
            }
            if (stationName != null && stationName.isJsonObject()) {
                currentStationName = stationName.getAsJsonObject().get("splitValue").getAsString();
            }
            if (payMode != null && payMode.isJsonObject()) {
                this.payMode = payMode.getAsJsonObject().get("values").getAsString();
            }
            if (scanPointTrInfo != null && scanPointTrInfo.isJsonObject()) {
                scanPtChecked = scanPointTrInfo.getAsJsonObject().get("checked").getAsBoolean();
            }
        }

        // The point-transfer row is shown only when the setting is checked; the box itself may
        // still be ticked further down.
        if (scanPtChecked) {
            llTrScanPt.setVisibility(View.VISIBLE);
        } else {
            llTrScanPt.setVisibility(View.GONE);
        }
        // businessType 2 and linkId key the local order and scan-log saves that loadLocalOrders
        // reads and a successful submit clears.
        businessType = "2";
        llScanResultLeft.setVisibility(View.VISIBLE);
        pageType = "key_load";
        scanSettingKey = "29ddf90c2a522a46";
        // The mode saved under key_load encodes both types: input is mode / 2 and count is mode %
        // 2, so 2 gives input 1 and count 0. -1 means nothing was saved and sets 0, 0; a value
        // outside 0 to 3 keeps the current types.
        scanMode = SharedPrefsHelper.getInteger("152e071200d0435c", "key_load", -1);
        if (scanMode != -1) {
            switch (scanMode) {
                case 0:
                    inputType = 0;
                    countType = 0;
                    break;
                case 1:
                    inputType = 0;
                    countType = 1;
                    break;
                case 2:
                    inputType = 1;
                    countType = 0;
                    break;
                case 3:
                    inputType = 1;
                    countType = 1;
                    break;
            }
            setInputMode(inputType, countType);
        } else {
            setInputMode(0, 0);
        }

        // The header shows - when there is no batch yet.
        String batchNum = TextUtils.isEmpty(carBatch) ? "-" : carBatch;
        mTvBatchNum.setText("当前批次: " + batchNum);
        // After startWithRoutes carInfo is null, so the header shows the plate from car_tr_num.
        if (carInfo == null) {
            mTvCarNum.setText(carTrNum);
        } else {
            mTvCarNum.setText(carInfo.trNum);
        }
        // Each presenter takes this activity as its view.
        loadScanPresenter = new LoadScanPresenter(this);
        truckInfoPresenter = new TruckInfoPresenter(this);
        orderStatusPresenter = new OrderStatusPresenter(this);
        // The flag stored by doSubmit when the plate was missing ticks the box once and is then
        // removed, so it applies to a single reopening.
        String scanTr = SharedPrefsHelper.getScopedString("152e071200d0435c", "ce794c9d1fde9fa0", "0");
        if (TextUtils.equals(scanTr, "1")) {
            cbScanPointTr.setChecked(true);
            SharedPrefsHelper.remove("152e071200d0435c", "ce794c9d1fde9fa0");
        }

    }

    /**
     * The result goes to showTruckInfo or showError. The destination is the vehicle
     * station found in initBundle.
     */
    private void requestTruckInfo(final boolean isPass, boolean skipSplit) {
        // The request names the vehicle station as dn_com_id and lists, for each row of
        // submitList, its od_link_id, com_id and route_id.
        JsonObject data = new JsonObject();
        data.addProperty("dn_com_id", vehicleStationId);
        JsonArray orderArray = new JsonArray();
        for (ScanVehicleData vehicleInfo : submitList) {
            JsonObject order = new JsonObject();
            order.addProperty("od_link_id", vehicleInfo.getOdLinkId());
            order.addProperty("com_id", vehicleInfo.comId);
            order.addProperty("route_id", vehicleInfo.routeId);
            orderArray.add(order);
        }
        data.add("ods", orderArray);
        truckInfoPresenter.fetchTruckInfo(data.toString());
    }

    /**
     * Acts on the short-count dialog. Without the left flag, rows are filled up to stock and
     * loaded with the split check kept; when the right flag is set, the shortage is reported
     * first. With the left flag, the trSplit permission is required and the load goes out with the
     * split check skipped, again after a shortage report when the right flag is set. Returns false
     * only when that permission is missing.
     */
    private boolean handleSubmit(List<ScanVehicleData> diffScanNum,boolean isLeft, boolean isRight) {
        if (!isLeft) {
            if (isRight) {
                // The shortage report uses the company and user ids from preferences, type 少货, and
                // one entry per row keyed by odLinkId. Its quantity is stock minus scanned; for
                // example, 5 and 3 give 2.
                JsonObject com = new JsonObject();
                com.addProperty("add_company_id", SharedPrefsHelper.readString("152e071200d0435c", "5359ddd2099fd5c2"));
                com.addProperty("add_user_id", SharedPrefsHelper.readString("152e071200d0435c", "c4f4f7f60079691e"));
                com.addProperty("type", "少货");
                com.addProperty("assign_company_id", SharedPrefsHelper.readString("152e071200d0435c", "5359ddd2099fd5c2"));

                JsonObject order = new JsonObject();
                final List<String> diffList = new ArrayList<>();
                for (ScanVehicleData scanVehicleData : diffScanNum) {
                    diffList.add(scanVehicleData.getOdLinkId());
                    JsonObject diffNum = new JsonObject();
                    diffNum.addProperty("quantity", scanVehicleData.getCanScanCount() - scanVehicleData.getScanCount());
                    diffNum.addProperty("rmk", "PDA扫码装车缺件");
                    order.add(scanVehicleData.getOdLinkId(), diffNum);
                }
                showProgressDialog("处理异常中...");
                // The load is sent only after the report succeeds; a failure just shows its
                // message.
                new SubmitPresenter(new OpAbnormalContract.OpAbnormalView() {

                    @Override
                    public void showOpTypeResult(int status, ApiResponse data) {
                        dismissProgressDialog();
                        for (ScanVehicleData dd : diffScanNum) {
                            // A row without sub numbers gets every number from 1 to its stock that
                            // is not already scanned, so stock 4 with 1 and 3 scanned adds 2 and
                            // 4. A row with sub numbers takes all of them. The scan count is then
                            // set to the stock.
                            if (dd.goodSn.isEmpty()) {
                                dd.scanSnList.clear();
                                for (int i = 1; i <= dd.getCanScanCount(); i++) {
                                    if (!dd.scannedSerialNum.contains(String.valueOf(i))) {
                                        dd.scanSnList.add(String.valueOf(i));
                                    }
                                }

                            } else {
                                dd.scanSubList.clear();
                                dd.scanSubList.addAll(dd.goodSn);
                            }
                            dd.setScanCount(dd.getCanScanCount());
                        }
                        showProgressDialog("");
                        // submitOrders rebuilds submitList from the scan list, since the
                        // point-transfer box is off on this path.
                        submitOrders(true,false);
                    }

                    @Override
                    public void showOpTypeMessage(int status, String msg) {
                        dismissProgressDialog();
                        showTips(msg);
                    }
                }).onOpAbnormalBatch(diffList, "1", com, order);
            } else {
                // Filled without a report. Numbers run from 0 to stock minus 1, so stock 3 with 1
                // scanned adds 0 and 2, and the scan count is set to the stock.
                for (ScanVehicleData scanVehicleData : diffScanNum) {
                    if (scanVehicleData.goodSn.isEmpty()) {
                        scanVehicleData.scanSnList.clear();
                        for (int i = 0; i < scanVehicleData.getCanScanCount(); i++) {
                            if (!scanVehicleData.scannedSerialNum.contains(String.valueOf(i))) {
                                scanVehicleData.scanSnList.add(String.valueOf(i));
                            }
                        }
                    } else {
                        scanVehicleData.scanSubList.clear();
                        scanVehicleData.scanSubList.addAll(scanVehicleData.goodSn);
                    }
                    scanVehicleData.setScanCount(scanVehicleData.getCanScanCount());
                }

                showProgressDialog("");
                submitOrders(true,false);
            }
        } else {
            // Loading short by split needs the trSplit permission. Without it, a voice alert and a
            // tip are given and nothing is sent.
            if (!GlobalInfoManager.getInstance().hasPermission("trSplit")) {
                BaiduTtsSpeaker.getInstance().speakOrFallback("您没有拆单装车的权限", R.raw.alert);
                showTips("您没有拆单装车的权限!");
                return false;
            }
            if (isRight) {
                JsonObject com = new JsonObject();
                com.addProperty("add_company_id", SharedPrefsHelper.readString("152e071200d0435c", "5359ddd2099fd5c2"));
                com.addProperty("add_user_id", SharedPrefsHelper.readString("152e071200d0435c", "c4f4f7f60079691e"));
                com.addProperty("type", "少货");
                com.addProperty("assign_company_id", SharedPrefsHelper.readString("152e071200d0435c", "5359ddd2099fd5c2"));

                JsonObject order = new JsonObject();
                final List<String> diffList = new ArrayList<>();
                for (ScanVehicleData scanVehicleData : diffScanNum) {
                    diffList.add(scanVehicleData.getOdLinkId());
                    JsonObject diffNum = new JsonObject();
                    diffNum.addProperty("quantity", scanVehicleData.getCanScanCount() - scanVehicleData.getScanCount());
                    diffNum.addProperty("rmk", "PDA扫码装车缺件");
                    order.add(scanVehicleData.getOdLinkId(), diffNum);
                }
                showProgressDialog("处理异常中...");

                new SubmitPresenter(new OpAbnormalContract.OpAbnormalView() {

                    @Override
                    public void showOpTypeResult(int status, ApiResponse data) {
                        dismissProgressDialog();
                        showProgressDialog("");
                        // Sent with the split check skipped and the scanned counts left as they
                        // are.
                        submitOrders(true,true);

                    }

                    @Override
                    public void showOpTypeMessage(int status, String msg) {
                        dismissProgressDialog();
                        showTips(msg);
                    }
                }).onOpAbnormalBatch(diffList, "1", com, order);
            } else {
                showProgressDialog("");
                submitOrders(true,true);
            }
        }
        return true;

    }
}
