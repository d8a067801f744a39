/*
 * Fetches a page of batches for a tab, with optional search and time filters, then updates route
 * data before showing it. The presenter is its own ResponseCallback, so every submitBatch request
 * lands in the same onResponse and onError2. Nothing here matches a reply to the request that
 * caused it, and each reply is shown as it arrives. Requests are built as a Gson JsonObject and
 * sent as a string.
 */
package com.talritix.assistant.presenter.pda;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import app.api.PdaBatchContract;

import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.BatchListInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class BatchListPresenter implements PdaBatchContract.PdaBatchContractListener, ResponseCallback {
    private final PdaBatchContract.PdaBatchContractView view;
    PdaBatchContract.PdaBatchContractCallback model;

    public BatchListPresenter(PdaBatchContract.PdaBatchContractView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }

    @Override
    public void submitBatch(String tab, String trNumKey, String drNameKey, String carBatch,
                              String shuttleBatchKey, String pickupBatchKey, String deliveryBatchKey,
                              String fareType, String settleStatus, String startTimeKey,
                              String endTimeKey, int page, int pageSize) {
        // The top level always carries tab, page_num, page_size, fetch_mode "body" and category
        // "Batch". query and filter are always added, empty when no condition applies.
        JsonObject o = new JsonObject();
        o.addProperty("tab", tab);
        o.addProperty("page_num", page);
        o.addProperty("page_size", pageSize);
        o.addProperty("fetch_mode", "body");
        o.addProperty("category", "Batch");
        JsonObject filterObject = new JsonObject();
        // Only the "tr_down_mobile" tab restricts blk_flag, to the values 30, 60 and 65, sent as
        // numbers.
        if ("tr_down_mobile".equals(tab)) {
            JsonArray blk_flag = new JsonArray();
            blk_flag.add(30);
            blk_flag.add(60);
            blk_flag.add(65);
            filterObject.add("blk_flag", blk_flag);
        }
        JsonObject query = new JsonObject();
        // Each search key is added only when non-empty, so null and "" are treated the same.
        if (!TextUtils.isEmpty(trNumKey)) {
            query.addProperty("b_tr_num", trNumKey);
        }
        if (!TextUtils.isEmpty(drNameKey)) {
            query.addProperty("b_dr_name", drNameKey);
        }
        if (!TextUtils.isEmpty(carBatch)) {
            query.addProperty("car_batch", carBatch);
        }
        if (!TextUtils.isEmpty(shuttleBatchKey)) {
            query.addProperty("shuttle_batch", shuttleBatchKey);
        }
        if (!TextUtils.isEmpty(pickupBatchKey)) {
            query.addProperty("pickup_batch", pickupBatchKey);
        }
        if (!TextUtils.isEmpty(deliveryBatchKey)) {
            query.addProperty("delivery_batch", deliveryBatchKey);
        }
        if (!TextUtils.isEmpty(fareType)) {
            query.addProperty("app_fare_type", fareType);
        }
        if (!TextUtils.isEmpty(settleStatus)) {
            query.addProperty("app_settle_status", settleStatus);
        }
        o.add("query", query);
        // truck_t is added only when both bounds are present. Each bound is sent as given, with no
        // time-of-day padding, as [[">=", start], ["<=", end]].
        if (!TextUtils.isEmpty(startTimeKey) && !TextUtils.isEmpty(endTimeKey)) {
            JsonArray truck_t = new JsonArray();
            JsonArray start = new JsonArray();
            start.add(">=");
            start.add(startTimeKey);
            truck_t.add(start);
            JsonArray end = new JsonArray();
            end.add("<=");
            end.add(endTimeKey);
            truck_t.add(end);
            filterObject.add("truck_t", truck_t);
        }
        o.add("filter", filterObject);
        model.fetchBatchList(o.toString(), this);
    }

    @Override
    public void onResponse(ApiResponse data) {
        BatchListInfo info = GsonHolder.getGson().fromJson(data.getData(), BatchListInfo.class);
        // copy each route point's company type from the matching entry of bRouteText
        for (BatchInfo batchInfo : info.data) {
            // For each bRouteText entry, the break means only the first route entry with an equal
            // companyId gets its companyType. Example: with bRouteText [A:type1] and route [A, B,
            // A], only the first A is updated, and entries with no match keep their own value.
            // TextUtils.equals treats two null ids as equal.
            for (ScanVehicleData.NetPointInfo bNet : batchInfo.bRouteText) {
                for (ScanVehicleData.NetPointInfo curNet : batchInfo.route) {
                    if (TextUtils.equals(bNet.companyId, curNet.companyId)) {
                        curNet.companyType = bNet.companyType;
                        break;
                    }
                }
            }
        }
        // The view receives the same object, after the route entries were changed in place.
        view.showBatchList(info);
    }
}
