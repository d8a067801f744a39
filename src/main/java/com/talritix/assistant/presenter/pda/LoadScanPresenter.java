/*
 * Builds load and unload submissions for scanned vehicle orders as JSON, sends them and order
 * lookups through a shipment repository, and turns each callback into calls on the scan view. Both
 * submit methods turn the ScanVehicleData list into one load_od_link_detail array of per-order
 * objects. The batch variant also adds route, fee and vehicle data. Both send through
 * fetchOrderDetail and report through showSubmitResult or showSubmitError. The two query methods
 * read the response data with org.json and Gson into an order list for showScanDetails, and a
 * parse failure becomes a fixed retry message shown through showError.
 */
package com.talritix.assistant.presenter.pda;

import android.text.TextUtils;
import android.util.Log;

import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.talritix.library.utility.NumberUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import app.api.LoadScanContract.LoadScanActions;
import app.api.LoadScanContract.LoadScanRepository;
import app.api.LoadScanContract.LoadScanView;

public class LoadScanPresenter implements LoadScanActions {

    private final LoadScanView view;

    private final LoadScanRepository repository;

    /**
     * The repository is always a new ShipmentApiImpl, so the view is the only dependency a caller
     * supplies.
     */
    public LoadScanPresenter(LoadScanView view) {
        this.view = view;
        this.repository = new ShipmentApiImpl();
    }

    /**
     * Sends a single-vehicle load or unload. car_msg must be JSON object text, because it is
     * parsed before any request is made and a malformed or non-object string throws to the caller.
     * The load flag sets sp_type and sub_sp_type to "1" or "0". It also chooses, per order,
     * between the scanned count with loaded weight and volume, and the scannable count with the
     * weight and volume strings parsed as numbers.
     */
    @Override
    public void submitLoad(ArrayList<ScanVehicleData> arrayList, String car_msg, boolean isCheck, final boolean load) {
        JsonObject car_info = new JsonParser().parse(car_msg).getAsJsonObject();
        // Removing and then re-adding replaces any isCheck already present in car_msg with the
        // caller's flag.
        car_info.remove("isCheck");
        car_info.addProperty("isCheck", Boolean.valueOf(isCheck));
        JsonArray load_od_link_detail = new JsonArray();
        Iterator<ScanVehicleData> it = arrayList.iterator();
        while (it.hasNext()) {
            ScanVehicleData bean = it.next();
            JsonObject order = new JsonObject();
            order.addProperty("od_link_id", bean.getOdLinkId());
            order.addProperty("sp_type", load ? "1" : "0");
            order.addProperty("sub_sp_type", load ? "1" : "0");
            order.addProperty("scan_type", bean.scanType);
            order.addProperty("num", load ? Integer.valueOf(bean.getScanCount()) : Integer.valueOf(bean.getCanScanCount()));
            order.addProperty("weight", Double.valueOf(load ? bean.getLoadWeight() : NumberUtil.parseNumber(bean.weight).doubleValue()));
            order.addProperty("volume", Double.valueOf(load ? bean.getLoadVolume() : NumberUtil.parseNumber(bean.volume).doubleValue()));
            JsonArray snJsonArray = new JsonArray();
            // Serial numbers pass through NumberUtil.formatSerial, while suborder numbers are sent
            // as scanned. Empty lists still send empty arrays.
            for (String sn : bean.scanSnList) {
                snJsonArray.add(NumberUtil.formatSerial(sn));
            }
            order.add("serial_num", snJsonArray);
            JsonArray subOrderJsonArray = new JsonArray();
            for (String subOrder : bean.scanSubList) {
                subOrderJsonArray.add(subOrder);
            }
            order.add("suborder_num", subOrderJsonArray);
            load_od_link_detail.add(order);
        }
        car_info.add("load_od_link_detail", load_od_link_detail);
        Log.d("loadorders", "2 >> " + car_info.toString());
        // The request body is the whole car_msg object, now carrying isCheck and
        // load_od_link_detail.
        this.repository.fetchOrderDetail(car_info.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                LoadScanPresenter.this.view.showSubmitError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // If Gson throws while mapping the data to ScanVehicleResponse, it is reported
                // like a request error with the raw response. load is captured so the view knows
                // which direction was submitted.
                try {
                    LoadScanPresenter.this.view.showSubmitResult(GsonHolder.getGson().fromJson(response.getData(), ScanVehicleResponse.class), load);
                } catch (Exception e) {
                    LoadScanPresenter.this.view.showSubmitError(response);
                }
            }
        });
    }

    /**
     * All four query arguments go to listOrdersByQuery unchanged.
     */
    @Override
    public void queryOrders(String routeType, String keyword, String batch, String batchLinkId) {
        this.repository.listOrdersByQuery(routeType, keyword, batch, batchLinkId, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.getData());
                    ArrayList<ScanVehicleData> orderList = new ArrayList<>();
                    // A missing or non-array data key leaves datas null, so the length call throws
                    // and the outer catch shows the retry message.
                    JSONArray datas = jsonObject.optJSONArray("data");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject object = datas.optJSONObject(i);
                        // Each entry is either a single order or a group whose own data array
                        // holds orders. Groups are flattened so the view receives one flat list.
                        if (!object.has("data")) {
                            orderList.add(GsonHolder.getGson().fromJson(object.toString(), ScanVehicleData.class));
                        } else {
                            // If the group's data is not an array, or one of its items fails to
                            // map, the group object itself is added as one order. Items mapped
                            // before the failure also stay in the list.
                            try {
                                JSONArray data = object.optJSONArray("data");
                                for (int j = 0; j < data.length(); j++) {
                                    JSONObject obj = data.optJSONObject(j);
                                    orderList.add(GsonHolder.getGson().fromJson(obj.toString(), ScanVehicleData.class));
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                orderList.add(GsonHolder.getGson().fromJson(object.toString(), ScanVehicleData.class));
                            }
                        }
                    }
                    // -1 and an empty string are the values passed on when the response lacks
                    // loading_scan_type or query_num.
                    int type = jsonObject.optInt("loading_scan_type", -1);
                    String num = jsonObject.optString("query_num", "");
                    String odLinkId = "";
                    if (jsonObject.has("od_link_id")) {
                        odLinkId = jsonObject.optString("od_link_id");
                    }
                    // When the response names an od_link_id, only the first order with that id
                    // receives abn_msg (as errType 1 plus the error reason) and voice_msg. For
                    // example, with orders B, A, A and od_link_id A, only the second entry is
                    // marked. Blank messages leave the order unchanged.
                    if (!TextUtils.isEmpty(odLinkId)) {
                        Iterator<ScanVehicleData> it = orderList.iterator();
                        while (it.hasNext()) {
                            ScanVehicleData bean = it.next();
                            if (TextUtils.equals(odLinkId, bean.getOdLinkId())) {
                                if (jsonObject.has("abn_msg")) {
                                    String abn_msg = jsonObject.optString("abn_msg", "");
                                    if (!TextUtils.isEmpty(abn_msg)) {
                                        bean.errType = 1;
                                        bean.setErrorReason(abn_msg);
                                    }
                                }
                                if (jsonObject.has("voice_msg")) {
                                    String voice_msg = jsonObject.optString("voice_msg", "");
                                    if (!TextUtils.isEmpty(voice_msg)) {
                                        bean.voiceMsg = voice_msg;
                                    }
                                }
                                // Returning here keeps showScanDetails from being called a second
                                // time by the line after the loop.
                                LoadScanPresenter.this.view.showScanDetails(orderList, num, type);
                                return;
                            }
                        }
                    }
                    LoadScanPresenter.this.view.showScanDetails(orderList, num, type);
                } catch (Exception e) {
                    // Any parse failure or null value shows the same fixed retry message rather
                    // than the server's error text.
                    LoadScanPresenter.this.view.showError("当前网络环境不稳定，请重试一次");
                }
            }

            @Override
            public void onError2(ApiResponse e) {
                LoadScanPresenter.this.view.showError(e.getErrMsg());
            }
        });
    }

    /**
     * Lists the orders of one batch number. The view receives an empty query number.
     */
    @Override
    public void fetchBatchOrders(String batchNum) {
        this.repository.searchOrderList(batchNum, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getData());
                    JSONArray datas = jsonObject.optJSONArray("data");
                    ArrayList<ScanVehicleData> orderList = new ArrayList<>();
                    for (int i = 0; i < datas.length(); i++) {
                        // getJSONObject throws on a non-object entry, so one bad item drops the
                        // whole list and shows the retry message.
                        JSONObject jsonObject1 = datas.getJSONObject(i);
                        ScanVehicleData detailBean = GsonHolder.getGson().fromJson(jsonObject1.toString(), ScanVehicleData.class);
                        // route_raw is stored as its JSON text alongside the Gson mapping of the
                        // same entry.
                        if (jsonObject1.has("route_raw")) {
                            detailBean.setRouteRawJson(jsonObject1.optString("route_raw"));
                        }
                        orderList.add(detailBean);
                    }
                    LoadScanPresenter.this.view.showScanDetails(orderList, "", jsonObject.optInt("loading_scan_type", -1));
                } catch (Exception e) {
                    LoadScanPresenter.this.view.showError("当前网络环境不稳定，请重试一次");
                }
            }

            @Override
            public void onError2(ApiResponse e) {
                LoadScanPresenter.this.view.showError(e.getErrMsg());
            }
        });
    }

    /**
     * Builds the batch submission from an empty object rather than parsing car_msg. car_msg and
     * button_msg go in as plain strings under car_batch and old_car_batch, and need_abn is always
     * "0". Orders are encoded as in submitLoad, except bundled ones.
     */
    @Override
    public void submitLoadBatch(String cars_status_link_id, ArrayList<ScanVehicleData> data, String button_msg, String car_msg, ArrayList<ScanVehicleData.NetPointInfo> companys, CarInfoModel carInfoModel, int abnormalType, boolean isCheck, final boolean load) {
        JsonObject car_info = new JsonObject();
        car_info.addProperty("b_link_id", cars_status_link_id);
        JsonArray load_od_link_detail = new JsonArray();
        Iterator<ScanVehicleData> it = data.iterator();
        while (it.hasNext()) {
            ScanVehicleData bean = it.next();
            JsonObject order = new JsonObject();
            order.addProperty("od_link_id", bean.getOdLinkId());
            order.addProperty("sp_type", load ? "1" : "0");
            order.addProperty("sub_sp_type", load ? "1" : "0");
            order.addProperty("scan_type", bean.scanType);
            // A bundled order with nothing scanned sends leftCount, plus the weight and volume
            // strings as JSON strings. Once anything is scanned, it also sends tray_count (the
            // scan count as a string), serials and suborders, with loaded weight and volume as
            // numbers. num is leftCount in both cases, regardless of load.
            if (bean.isBundle()) {
                if (bean.scanSnList.isEmpty() && bean.scanSubList.isEmpty()) {
                    order.addProperty("num", Integer.valueOf(bean.leftCount));
                    order.addProperty("weight", bean.weight);
                    order.addProperty("volume", bean.volume);
                } else {
                    order.addProperty("tray_count", String.valueOf(bean.getScanCount()));
                    JsonArray snJsonArray = new JsonArray();
                    for (String sn : bean.scanSnList) {
                        snJsonArray.add(NumberUtil.formatSerial(sn));
                    }
                    order.add("serial_num", snJsonArray);
                    JsonArray subOrdersJsonArray = new JsonArray();
                    for (String subOrder : bean.scanSubList) {
                        subOrdersJsonArray.add(subOrder);
                    }
                    order.add("suborder_num", subOrdersJsonArray);
                    order.addProperty("num", Integer.valueOf(bean.leftCount));
                    order.addProperty("weight", Double.valueOf(bean.getLoadWeight()));
                    order.addProperty("volume", Double.valueOf(bean.getLoadVolume()));
                }
            } else {
                // Non-bundled orders are encoded exactly as in submitLoad.
                order.addProperty("num", load ? Integer.valueOf(bean.getScanCount()) : Integer.valueOf(bean.getCanScanCount()));
                order.addProperty("weight", Double.valueOf(load ? bean.getLoadWeight() : NumberUtil.parseNumber(bean.weight).doubleValue()));
                order.addProperty("volume", Double.valueOf(load ? bean.getLoadVolume() : NumberUtil.parseNumber(bean.volume).doubleValue()));
                JsonArray snJsonArray2 = new JsonArray();
                for (String sn2 : bean.scanSnList) {
                    snJsonArray2.add(NumberUtil.formatSerial(sn2));
                }
                order.add("serial_num", snJsonArray2);
                JsonArray subOrdersJsonArray2 = new JsonArray();
                for (String subOrder2 : bean.scanSubList) {
                    subOrdersJsonArray2.add(subOrder2);
                }
                order.add("suborder_num", subOrdersJsonArray2);
            }
            load_od_link_detail.add(order);
        }
        car_info.add("load_od_link_detail", load_od_link_detail);
        car_info.addProperty("car_batch", car_msg);
        car_info.addProperty("old_car_batch", button_msg);
        car_info.addProperty("need_abn", "0");
        car_info.addProperty("isCheck", Boolean.valueOf(isCheck));
        JsonArray route = new JsonArray();
        JsonArray fee_info = new JsonArray();
        // The first company on the route carries the fee screen's departure fees, every one its arrival fee b_arr_f
        boolean isFirstCompany = true;
        // route and fee_info get one entry per company, in list order. For example, companies X
        // then Y give route [X, Y] and fee_info [X with b_billing_f, b_fuel_card_f, b_receipt_f,
        // b_insur_f and b_arr_f; Y with b_arr_f only]. An empty fee string is sent as "0".
        Iterator<ScanVehicleData.NetPointInfo> companyIt = companys.iterator();
        while (companyIt.hasNext()) {
            ScanVehicleData.NetPointInfo company = companyIt.next();
            JsonObject jo = new JsonObject();
            jo.addProperty("company_id", company.companyId);
            route.add(jo);
            JsonObject fee = new JsonObject();
            fee.addProperty("company_id", company.companyId);
            if (isFirstCompany) {
                fee.addProperty("b_billing_f", TextUtils.isEmpty(company.billingFee) ? "0" : company.billingFee);
                fee.addProperty("b_fuel_card_f", TextUtils.isEmpty(company.fuelCardFee) ? "0" : company.fuelCardFee);
                fee.addProperty("b_receipt_f", TextUtils.isEmpty(company.rcpFee) ? "0" : company.rcpFee);
                fee.addProperty("b_insur_f", TextUtils.isEmpty(company.insurFee) ? "0" : company.insurFee);
            }
            fee.addProperty("b_arr_f", TextUtils.isEmpty(company.arrFee) ? "0" : company.arrFee);
            fee_info.add(fee);
            isFirstCompany = false;
        }
        car_info.add("route", route);
        car_info.add("fee_info", fee_info);
        // Truck number, driver name and phone come from carInfoModel, so it must be non-null.
        // fee_ave_type is fixed to "num".
        JsonObject bsc_info = new JsonObject();
        bsc_info.addProperty("tr_num", carInfoModel.trNum);
        bsc_info.addProperty("dr_name", carInfoModel.drName);
        bsc_info.addProperty("dr_phone", carInfoModel.drTel);
        bsc_info.addProperty("fee_ave_type", "num");
        car_info.add("bsc_info", bsc_info);
        Log.d("loadorders", "1 >> " + car_info.toString());
        // Uses the same endpoint and result handling as submitLoad.
        this.repository.fetchOrderDetail(car_info.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                LoadScanPresenter.this.view.showSubmitError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    LoadScanPresenter.this.view.showSubmitResult(GsonHolder.getGson().fromJson(response.getData(), ScanVehicleResponse.class), load);
                } catch (Exception e) {
                    LoadScanPresenter.this.view.showSubmitError(response);
                }
            }
        });
    }
}
