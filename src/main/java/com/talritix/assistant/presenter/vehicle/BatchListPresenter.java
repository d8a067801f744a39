/*
 * Builds a paged batch-list query from the caller's filters and hands the parsed BatchListInfo to
 * the view. The request has fixed fetch_mode and category values and a query object that holds
 * only the non-empty text filters. It also has a filter object that carries a truck_t date range
 * when both ends are given. On failure the view gets the response's error message.
 */
package com.talritix.assistant.presenter.vehicle;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.pda.BatchListInfo;
import com.talritix.assistant.model.impl.VehicleModelImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import vehiclecontract.BatchListContract;

/**
 * 注释: 批次列表 presenter .
 */
public class BatchListPresenter implements BatchListContract.Presenter {


    BatchListContract.View view;
    BatchListContract.Model model;

    public BatchListPresenter(BatchListContract.View view) {
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void loadBatchList(String tab, String b_tr_num, String b_dr_name, String app_car_batch, String app_fare_detail_type, String app_fare_type, String app_settle_status, String startTime, String endTime, int pageNum, int pageSize) {

        JsonObject root = new JsonObject();

        // Paging values go in as JSON numbers, unlike the text filters below.
        root.addProperty("tab", tab);
        root.addProperty("page_num", pageNum);
        root.addProperty("page_size", pageSize);
        root.addProperty("fetch_mode", "all");
        root.addProperty("category", "Batch");

        JsonObject query = new JsonObject();
        JsonObject filter = new JsonObject();

        // Empty or null filters are left out of the query entirely rather than sent as blanks.
        if (!TextUtils.isEmpty(b_tr_num)) {
            query.addProperty("b_tr_num", b_tr_num);
        }
        if (!TextUtils.isEmpty(b_dr_name)) {
            query.addProperty("b_dr_name", b_dr_name);
        }
        if (!TextUtils.isEmpty(app_car_batch)) {
            query.addProperty("app_car_batch", app_car_batch);
        }
        if (!TextUtils.isEmpty(app_fare_type)) {
            query.addProperty("app_fare_type", app_fare_type);
        }
        if (!TextUtils.isEmpty(app_settle_status)) {
            query.addProperty("app_settle_status", app_settle_status);
        }
        // This key is added whatever its value, even when empty or null.
        query.addProperty("app_fare_detail_type", app_fare_detail_type);

        root.add("query", query);

        // The range is applied only when both bounds are present, and it takes the shape truck_t:
        // [[">=", start], ["<=", end]]. With either bound missing no time condition is sent.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {

            JsonArray timeBucket = new JsonArray();

            JsonArray startTimeArr = new JsonArray();
            startTimeArr.add(">=");
            startTimeArr.add(startTime);

            JsonArray endTimeArr = new JsonArray();
            endTimeArr.add("<=");
            endTimeArr.add(endTime);

            timeBucket.add(startTimeArr);
            timeBucket.add(endTimeArr);

            filter.add("truck_t", timeBucket);
        }

        // filter is always present in the request, even when it is empty.
        root.add("filter", filter);


        model.queryBatchList(root.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse e) {
                view.showError(e.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The response data is deserialised straight into BatchListInfo by the shared Gson
                // instance.
                view.showBatchList(GsonHolder.getGson().fromJson(response.getData(), BatchListInfo.class));
            }
        });
    }
}
