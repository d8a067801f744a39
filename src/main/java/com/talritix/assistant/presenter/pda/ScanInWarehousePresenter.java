/*
 * Runs the scan-into-warehouse flow: onInwhStart loads the order lines waiting for inbound
 * scanning, and showInwhVehicles submits what was scanned for each line through fetchInwh.
 * Requests are JSON strings sent through the ShipmentApiImpl created in the constructor. Replies
 * are parsed with the shared Gson instance and handed to the view, and any parse failure becomes a
 * fixed retry message.
 */
package com.talritix.assistant.presenter.pda;

import app.api.InwhContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.pda.ScanStockResponse;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScanInWarehousePresenter implements InwhContract.InwhContractListener {
    private final InwhContract.InwhContractView view;
    private final ShipmentApiImpl model;

    public ScanInWarehousePresenter(InwhContract.InwhContractView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void onInwhStart() {
        JsonObject params = new JsonObject();
        params.addProperty("category", "Order");
        params.addProperty("tab", "app_scan_in_wh");
        params.addProperty("page_num", 1);
        // No query filter is sent and page 1 of size 1000 is requested, so the whole pending list
        // comes back in one call, up to 1000 lines.
        params.addProperty("page_size", 1000);
        params.addProperty("fetch_mode", "body");

        model.fetchOrderList(params.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showError(resp.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse resp) {
                try {
                    ArrayList<ScanVehicleData> messages;
                    JSONObject json = new JSONObject(resp.getData());
                    messages = GsonHolder
                            .getGson()
                            .fromJson(
                                    json.optString("data"),
                                    new TypeToken<ArrayList<ScanVehicleData>>() {
                                    }.getType()
                            );

                    view.showScanVehicles(messages);
                } catch (Exception e) {
                    // The stack trace is printed before the view gets a generic message, so the
                    // real cause shows only in the log.
                    e.printStackTrace();
                    view.showError("当前网络环境不稳定，请重试一次");
                }
            }
        });

    }

    @Override
    public void showInwhVehicles(ArrayList<ScanVehicleData> dataList) {
        JsonObject params = new JsonObject();

        JsonObject scanInfo = new JsonObject();

        // Lines are keyed in scan_info by od_link_id; two entries with the same id leave only the
        // last, since JsonObject.add replaces an existing member.
        for (ScanVehicleData data : dataList) {
            JsonObject item = new JsonObject();
            // Unlike the loading submit, null lists are skipped here, while an empty list is still
            // sent as an empty array; serial numbers are sent as scanned, without formatting.
            if (data.scanSnList != null) {
                JsonArray serialNumArray = new JsonArray();
                for (String serialNum : data.scanSnList) {
                    serialNumArray.add(serialNum);
                }
                item.add("serial_num", serialNumArray);
            }
            if (data.scanSubList != null) {
                JsonArray subOrderArray = new JsonArray();
                for (String subOrderId : data.scanSubList) {
                    subOrderArray.add(subOrderId);
                }
                item.add("suborder_num", subOrderArray);
            }
            item.addProperty("in_wh_n", data.getScanCount());
            item.addProperty("scan_type", data.scanType);
            scanInfo.add(data.getOdLinkId(), item);
        }

        params.add("scan_info", scanInfo);
        // isCheck is always "0" in this request.
        params.addProperty("isCheck", "0");

        model.fetchInwh(params.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showError(resp.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse resp) {
                try {
                    ScanStockResponse response = GsonHolder.getGson().fromJson(resp.getData(), ScanStockResponse.class);
                    view.showInwhResult(response);
                } catch (Exception e) {
                    // A failed request goes to showError, but a reply that cannot be parsed goes
                    // to showMessage.
                    view.showMessage("当前网络环境不稳定，请重试一次");
                }
            }
        });

    }
}
