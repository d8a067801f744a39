/*
 * Adapts the delivery batch form's price request to the PricePresenter. It translates
 * PricePresenter's three outcomes into the form's callback and builds the order JSON from
 * WaybillInfo items.
 */
package com.talritix.assistant.presenter.price;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;

import java.util.List;

import api.RequestApi;
import app.price.RequestApi.Callback;
import assistant.common.internet.ApiResponse;

/** The delivery batch form's price request, asked through the delivery scan's PricePresenter. */
public class PriceRequestApi implements RequestApi.Client {

    /**
     * One PricePresenter for each instance. It holds no state, so sharing it across requests has
     * no effect between them.
     */
    private final PricePresenter prices = new PricePresenter();

    @Override
    public void requestPrice(String priceType, String feeAveType, JsonArray orders, RequestApi.Callback callback) {
        // Each of the three outcomes ends with onComplete, called exactly once, so the form can
        // always clear its busy state. For failure and success, onComplete comes after the data
        // callback.
        prices.fetchPrice(priceType, feeAveType, orders, new Callback() {
            @Override
            public void onFailure(@NonNull ApiResponse response) {
                callback.onError(response);
                callback.onComplete();
            }

            @Override
            public void onSuccess(@NonNull ApiResponse response) {
                callback.onResponse(response);
                callback.onComplete();
            }

            @Override
            public void onSkipped() {
                // A skipped request, meaning no orders, produces only onComplete, with no
                // onResponse or onError.
                callback.onComplete();
            }
        });
    }

    @Override
    public JsonArray buildOrderParams(List<WaybillInfo> orders) {
        JsonArray array = new JsonArray();
        // A null list gives an empty array, which the price call then skips.
        if (orders == null) {
            return array;
        }
        for (WaybillInfo order : orders) {
            JsonObject item = new JsonObject();
            // The od_link_id value is taken from WaybillInfo.orderLinkId. The other four fields
            // keep the same names.
            item.addProperty("od_link_id", order.orderLinkId);
            item.addProperty("order_num", order.orderNum);
            item.addProperty("num", order.num);
            item.addProperty("weight", order.weight);
            item.addProperty("volume", order.volume);
            array.add(item);
        }
        return array;
    }

    @Override
    public JsonArray buildPriceParams(CarInfoModel carInfo, DriverInfo driverInfo, List<WaybillInfo> orders) {
        JsonArray array = buildOrderParams(orders);
        for (int i = 0; i < array.size(); i++) {
            JsonObject item = array.get(i).getAsJsonObject();
            // Unlike PricePresenter.buildVehicleParams, there is no fallback to the car's driver
            // fields here. With driverInfo null, the items have no dr_name or dr_tel at all.
            if (carInfo != null) {
                item.addProperty("tr_num", carInfo.trNum);
                item.addProperty("truck_id", carInfo.id);
            }
            if (driverInfo != null) {
                item.addProperty("dr_name", driverInfo.driverName);
                item.addProperty("dr_tel", driverInfo.driverPhone);
            }
        }
        return array;
    }
}
