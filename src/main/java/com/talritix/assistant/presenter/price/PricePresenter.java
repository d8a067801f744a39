/*
 * Requests prices for a set of waybill orders from the price system, and builds the JSON order
 * lists it needs. fetchPrice takes a JsonArray that is usually made by buildOrderParams or
 * buildVehicleParams. It reports through one of three outcomes: skipped, success or failure. The
 * class keeps no state, so one instance can serve any number of requests.
 */
package com.talritix.assistant.presenter.price;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.List;

import app.price.RequestApi;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Asks the price system (getOrderOuterPrice) for a fee of the scanned waybills. With no waybills nothing is asked and
 * the caller is told it was skipped; a failed request reaches onFailure, so the caller goes on with the fee it has.
 */
public class PricePresenter implements RequestApi.PriceApi {

    @Override
    public void fetchPrice(String priceType, String feeAveType, JsonArray orders, RequestApi.Callback callback) {
        // A null or empty list makes no network call. Only onSkipped is called, so callers must
        // handle that third outcome as well as success and failure.
        if (orders == null || orders.size() == 0) {
            callback.onSkipped();
            return;
        }
        JsonObject req = new JsonObject();
        req.addProperty("price_type", priceType);
        // A null or empty fee_ave_type is sent as an empty string rather than left out. For
        // example, null becomes "".
        req.addProperty("fee_ave_type", TextUtils.isEmpty(feeAveType) ? "" : feeAveType);
        // The caller's array is put into the request as it is, not copied.
        req.add("orders", orders);
        // The request runs on the Rx io scheduler, and the callback fires on the Android main
        // thread.
        ApiClient.getInstance().createService(RequestApi.QueryApi.class).getOrderOuterPrice(req.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(new ResponseCallback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // The full response is handed to the caller in both branches.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError2(ApiResponse response) {
                        callback.onFailure(response);
                    }
                }));
    }

    @Override
    public JsonArray buildOrderParams(List<ScanVehicleData> orders) {
        JsonArray array = new JsonArray();
        // A null list yields an empty array, which fetchPrice then treats as nothing to price.
        if (orders == null) {
            return array;
        }
        // Each order becomes one object with five fields, in list order. A null number field is
        // written as JSON null by Gson.
        for (ScanVehicleData order : orders) {
            JsonObject item = new JsonObject();
            item.addProperty("od_link_id", order.odLinkId);
            item.addProperty("order_num", order.orderNum);
            item.addProperty("num", order.num);
            item.addProperty("weight", order.weight);
            item.addProperty("volume", order.volume);
            array.add(item);
        }
        return array;
    }

    @Override
    public JsonArray buildVehicleParams(CarInfoModel carInfo, DriverInfo driverInfo, List<ScanVehicleData> orders) {
        // This starts from the plain order objects and adds the same vehicle and driver fields to
        // each item.
        JsonArray array = buildOrderParams(orders);
        for (int i = 0; i < array.size(); i++) {
            JsonObject item = array.get(i).getAsJsonObject();
            if (carInfo != null) {
                item.addProperty("tr_num", carInfo.trNum);
                item.addProperty("truck_id", carInfo.id);
            }
            // A separate driverInfo takes priority over the car's own driver fields. The car's
            // fields are used only when driverInfo is null. For example, with driverInfo null and
            // carInfo set, dr_name comes from carInfo.drName.
            if (driverInfo != null) {
                item.addProperty("dr_name", driverInfo.driverName);
                item.addProperty("dr_tel", driverInfo.driverPhone);
            } else if (carInfo != null) {
                item.addProperty("dr_name", carInfo.drName);
                item.addProperty("dr_tel", carInfo.drTel);
            }
        }
        return array;
    }
}
