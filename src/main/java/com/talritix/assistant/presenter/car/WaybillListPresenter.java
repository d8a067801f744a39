/*
 * Loads a page of orders for a batch and asks the server to return only a chosen set of fields.
 * The field list starts as a fixed set from the constructor and can be replaced with setFields. It
 * is read each time a query is built, so a change takes effect on the next loadOrders. Success
 * data is parsed into WaybillListInfo, and failure passes only the error message.
 */
package com.talritix.assistant.presenter.car;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import contract.WaybillListContract;

public class WaybillListPresenter implements WaybillListContract.Presenter, ResponseCallback {

    WaybillListContract.Model model;

    private WaybillListContract.View view;

    /**
     * Shared by setFields and buildOrderQuery, and read on every query build.
     */
    private String[] fields;

    public WaybillListPresenter(WaybillListContract.View view) {
        this.view = view;
        model = new ShipmentApiImpl();
        fields = new String[] {
                "delivery_mode",
                "od_basic_id",
                "od_id",
                "od_link_id",
                // 收货人
                "cee_name",
                "cee_mobile",
                // 发货人
                "cor_name",
                "cor_mobile",

                "order_num",
                "g_join_name",
                "arr",
                "cor_addr",
                "cee_addr",
        };
    }

    @Override
    public void loadOrders(String tab, String id, int page_num, int page_size) {
        // The body is rebuilt on every call from the current fields, so paging through results
        // keeps the same field list only if fields is left unchanged.
        model.fetchOrderListByNum(buildOrderQuery(tab, id, page_num, page_size), this);
    }

    /**
     * 设置在运单列表输出的运单视图字段
     */
    public void setFields(String... fields) {
        // The varargs array is kept by reference. Calling setFields() with no arguments, or with
        // null, sends an empty fields array, because buildOrderQuery skips a null list.
        this.fields = fields;
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showOrders(WaybillListInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showError(response.getErrMsg());
    }

    private String buildOrderQuery(String tab, String id, int page_num, int page_size) {
        JsonObject json = new JsonObject();
        json.addProperty("category", "Order");
        json.addProperty("tab", tab);
        json.addProperty("fetch_mode", "all");
        json.addProperty("page_num", page_num);
        json.addProperty("page_size", page_size);

        JsonObject queryJson = new JsonObject();

        // Only tab "tr_up_msg_list" sends the id as b_tr_link_id; every other tab, including null,
        // sends it as b_tr_basic_id.
        if (TextUtils.equals("tr_up_msg_list", tab)) {
            queryJson.addProperty("b_tr_link_id", id);
        } else {
            queryJson.addProperty("b_tr_basic_id", id);
        }

        json.add("query", queryJson);

        JsonArray jsonArray = new JsonArray();
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                jsonArray.add(fields[i]);
            }
        }

        // fields is always present in the body, as [] when none are set.
        json.add("fields", jsonArray);

        return json.toString();
    }
}
