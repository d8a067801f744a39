/*
 * Loads the in-warehouse order list and hands the view either the parsed list or an error text.
 * The constructor creates its own ShipmentApiImpl. loadInWarehouseList builds a JSON request body
 * and passes a callback that answers on one of two view methods. Server errors show the server's
 * message; a failure while parsing the body shows a fixed network-retry text.
 */
package com.talritix.assistant.components.scan.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import contract.ScanInWhContract.ScanInWhPresenterContract;
import contract.ScanInWhContract.ScanInWhViewContract;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScanInWhPresenter implements ScanInWhPresenterContract {
    private final ScanInWhViewContract view;
    private final ShipmentApiImpl model;

    public ScanInWhPresenter(ScanInWhViewContract view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void loadInWarehouseList(String statusCode) {
        // The request asks only for page 1 with a page size of 1000; no later pages are fetched.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", "Order");
        jsonObject.addProperty("tab", "app_scan_in_wh");
        jsonObject.addProperty("page_num", 1);
        jsonObject.addProperty("page_size", 1000);
        jsonObject.addProperty("fetch_mode", "body");

        model.fetchOrderList(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // The error text comes straight from the server response.
                view.showError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    // The response data is a JSON object whose "data" field holds the array of
                    // ScanVehicleData.
                    JSONObject result = new JSONObject(response.getData());

                    ArrayList<ScanVehicleData> dataList = GsonHolder.getGson().fromJson(result.optString("data"), new TypeToken<ArrayList<ScanVehicleData>>() {
                    }.getType());

                    view.showInWarehouseList(dataList);

                } catch (Exception e) {
                    e.printStackTrace();

                    view.showError("当前网络环境不稳定，请重试一次");
                }
            }
        });
    }


}
