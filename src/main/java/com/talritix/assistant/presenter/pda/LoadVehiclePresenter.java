/*
 * Drives vehicle loading in two requests: onScanVehicle fetches the order lines tied to one
 * loading record, and submitVehicleScan posts what was scanned for each line through
 * fetchToLoading. Both send JSON strings through the ShipmentApiImpl made in the constructor and
 * report to the view. Any parse failure becomes a fixed network-error message, and the isCheck
 * flag chosen at submit time is handed back with the result.
 */
package com.talritix.assistant.presenter.pda;

import app.api.VehicleScanContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.talritix.library.utility.NumberUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoadVehiclePresenter implements VehicleScanContract.VehicleScanContractListener {
    private final VehicleScanContract.VehicleScanContractCallback model;
    private final VehicleScanContract.VehicleScanContractView view;

    public LoadVehiclePresenter(VehicleScanContract.VehicleScanContractView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void onScanVehicle(String trLinkId) {
        JsonObject params = new JsonObject();
        params.addProperty("category", "Order");
        params.addProperty("tab", "app_tr_pre_loading_list");
        params.addProperty("page_num", 1);
        // Page 1 with size 1000 fetches the whole list in one request; lines past the first 1000
        // are not returned, since no further page is ever requested.
        params.addProperty("page_size", 1000);
        params.addProperty("fetch_mode", "body");

        JsonObject query = new JsonObject();
        // The query object is always sent here, even when trLinkId is null or empty, unlike the
        // optional filter in the batch list.
        query.addProperty("b_tr_link_id", trLinkId);
        params.add("query", query);

        model.fetchOrderList(params.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showError(resp.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse resp) {
                try {
                    ArrayList<ScanVehicleData> messages = new ArrayList<>();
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
                    view.showError("网络错误，请稍后重试");
                }
            }
        });

    }

    @Override
    public void submitVehicleScan(String bLinkId, final boolean isCheck, ArrayList<ScanVehicleData> vehicleDataList) {
        JsonObject params = new JsonObject();
        params.addProperty("b_link_id", bLinkId);
        // isCheck is sent as the string "1" or "0", while need_abn is always the number 1.
        params.addProperty("isCheck", isCheck ? "1" : "0");
        params.addProperty("need_abn", 1);

        JsonArray linkInfo = new JsonArray();
        for (ScanVehicleData vehicleData : vehicleDataList) {
            JsonObject item = new JsonObject();
            item.addProperty("od_link_id", vehicleData.getOdLinkId());
            // Both sp_type and sub_sp_type are "0" when the line is a bundle or this is a check
            // submission, and "1" only for a non-bundle line in a normal submission; for example,
            // isBundle false with isCheck true gives "0".
            item.addProperty("sp_type", (vehicleData.isBundle() || isCheck) ? "0" : "1");
            item.addProperty("sub_sp_type", (vehicleData.isBundle() || isCheck) ? "0" : "1");

            // Bundle lines take one of two shapes. With no scanned serial numbers and no scanned
            // sub-orders, they send the scan count and the loaded weight and volume. Otherwise
            // they send a tray count, both lists, and the line's own num, weight and volume
            // fields.
            if (vehicleData.isBundle()) {
                // scanSnList and scanSubList are dereferenced without null checks, so both must be
                // non-null for every line.
                if (vehicleData.scanSnList.isEmpty() && vehicleData.scanSubList.isEmpty()) {
                    item.addProperty("num", vehicleData.getScanCount());
                    item.addProperty("weight", vehicleData.getLoadWeight());
                    item.addProperty("volume", vehicleData.getLoadVolume());
                } else {
                    item.addProperty("tray_count", String.valueOf(vehicleData.getScanCount()));
                    JsonArray serialNumArray = new JsonArray();
                    for (String serialNum : vehicleData.scanSnList) {
                        // Serial numbers pass through NumberUtil.format before they are sent,
                        // unlike sub-order ids, which go as scanned.
                        serialNumArray.add(NumberUtil.format(serialNum));
                    }
                    item.add("serial_num", serialNumArray);
                    JsonArray subOrderArray = new JsonArray();
                    for (String subOrderId : vehicleData.scanSubList) {
                        subOrderArray.add(subOrderId);
                    }
                    item.add("suborder_num", subOrderArray);
                    item.addProperty("num", vehicleData.num);
                    item.addProperty("weight", vehicleData.weight);
                    item.addProperty("volume", vehicleData.volume);
                }
            } else {
                item.addProperty("num", vehicleData.getScanCount());
                item.addProperty("weight", vehicleData.getLoadWeight());
                item.addProperty("volume", vehicleData.getLoadVolume());
                if (!vehicleData.scanSnList.isEmpty()) {
                    JsonArray serialNumArray = new JsonArray();
                    for (String serialNum : vehicleData.scanSnList) {
                        serialNumArray.add(NumberUtil.format(serialNum));
                    }
                    item.add("serial_num", serialNumArray);
                }
                if (!vehicleData.scanSubList.isEmpty()) {
                    JsonArray subOrderArray = new JsonArray();
                    for (String subOrderId : vehicleData.scanSubList) {
                        subOrderArray.add(subOrderId);
                    }
                    item.add("suborder_num", subOrderArray);
                }
            }

            linkInfo.add(item);
        }
        params.add("load_od_link_detail", linkInfo );

        model.fetchToLoading(params.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                // Submit errors go to showMessage, not to the showError used when loading the
                // list.
                view.showMessage(resp.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse resp) {
                try {
                    ScanVehicleResponse response = GsonHolder.getGson().fromJson(resp.getData(), ScanVehicleResponse.class);
                    view.showVehicleScanResult(response, isCheck);
                } catch (Exception e) {
                    view.showMessage("网络错误，请稍后重试");
                }
            }
        });
    }


}
