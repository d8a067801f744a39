/*
 * Builds a paged trade-record query as one JSON string and sends it through the request model. The
 * top level holds tab, page_num, page_size, a fixed category, a create_time filter and an optional
 * query object. Only the fields that are present go into that query object. Responses are passed
 * to the listener unchanged.
 */
package com.talritix.assistant.presenter.account;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiRequestModelImpl;

import trade.api.TradeRecordQueryApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class TradeRecordPresenter2 implements TradeRecordQueryApi.Callback2, ResponseCallback {
    private TradeRecordQueryApi.Listener view;
    TradeRecordQueryApi.Request2 model;

    public TradeRecordPresenter2(TradeRecordQueryApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    /**
     * user_ids, op_type and com_id must be non-null, because size() is called on each.
     * vir_order_number may be null or empty, and is then left out.
     */
    @Override
    public void queryTradeRecords(String tab, String date_start, String date_end, String vir_order_number, ArrayList<String> user_ids, ArrayList<String> op_type, ArrayList<String> com_id, int page_num, int page_size) {
        // For example, tab "1", page 2, size 20, user_ids ["u1"] with the other lists empty gives
        // {"tab":"1","page_num":2,"page_size":20,"category":"TradeRecord","filter":{"create_time":[[">=",start],["<=",end]]},"query":{"user_id":["u1"]}}.
        JsonObject page_json_str = new JsonObject();
        page_json_str.addProperty("tab", tab);
        page_json_str.addProperty("page_num", page_num);
        page_json_str.addProperty("page_size", page_size);
        page_json_str.addProperty("category", "TradeRecord");

        JsonObject query = new JsonObject();
        if (!TextUtils.isEmpty(vir_order_number)) {
            query.addProperty("conn_info.vir_order_num", vir_order_number);
        }
        // The three arrays are copied element by element in list order, even when a list is empty,
        // but only non-empty ones are attached below.
        JsonArray user_ids_array = new JsonArray();
        for (int i = 0; i < user_ids.size(); i++) {
            user_ids_array.add(user_ids.get(i));
        }
        JsonArray op_type_array = new JsonArray();
        for (int i = 0; i < op_type.size(); i++) {
            op_type_array.add(op_type.get(i));
        }
        JsonArray com_id_array = new JsonArray();
        for (int i = 0; i < com_id.size(); i++) {
            com_id_array.add(com_id.get(i));
        }
        // Only non-empty lists are added to the query
        if (user_ids.size() > 0) {
            query.add("user_id", user_ids_array);
        }
        if (op_type.size() > 0) {
            query.add("op_type", op_type_array);
        }
        if (com_id.size() > 0) {
            query.add("conn_info.com_id", com_id_array);
        }

        // create_time range: [[">=", start], ["<=", end]]
        JsonObject filter = new JsonObject();
        // date_start and date_end are added as given, with no parsing or ordering check, so the
        // model receives whatever strings the caller passed.
        JsonArray create_time_array = new JsonArray();
        JsonArray sub_create_time_array_1 = new JsonArray();
        sub_create_time_array_1.add(">=");
        sub_create_time_array_1.add(date_start);
        create_time_array.add(sub_create_time_array_1);
        JsonArray sub_create_time_array_2 = new JsonArray();
        sub_create_time_array_2.add("<=");
        sub_create_time_array_2.add(date_end);
        create_time_array.add(sub_create_time_array_2);
        filter.add("create_time", create_time_array);
        page_json_str.add("filter", filter);
        page_json_str.add("query", query);

        // The keys are serialized in insertion order, so filter comes before query in the sent
        // string.
        this.model.queryTradeRecords(page_json_str.toString(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onFailure(response);
    }
}
