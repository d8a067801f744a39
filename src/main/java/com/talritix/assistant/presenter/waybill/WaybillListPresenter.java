/*
 * Searches orders for one of two consumers. A list view gets the reply parsed as WaybillListInfo,
 * and a goods-suggestion listener gets the reply's "data" array as WaybillInfoForGoodRelateSug
 * items. Each constructor sets one of the two and leaves the other null, and onError2 and
 * onResponse serve whichever is set. loadOrders builds the request from its arguments plus the
 * stored fetch mode and column list, which setFetchMode and showMessages change for later calls.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.WaybillSearchContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.WaybillInfoForGoodRelateSug;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaybillListPresenter implements WaybillSearchContract.OrderView, ResponseCallback {
    private String fetchMode = "all";
    /**
     * Columns requested from the server. The field is null until the first load or a showMessages
     * call, and the value is then kept for every later request.
     */
    private String[] fields = null;
    private WaybillSearchContract.WaybillListView view;
    private WaybillSearchContract.OrderSearchResponseCallback model;
    private WaybillSearchContract.GoodSuggestView listener;

    public WaybillListPresenter(WaybillSearchContract.WaybillListView view) {
        this.view = view;
        initModel();
    }

    public WaybillListPresenter(WaybillSearchContract.GoodSuggestView listener) {
        this.listener = listener;
        initModel();
    }

    private void initModel() {
        model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        if (view != null) {
            view.showError(error);
        }
        if (listener != null) {
            listener.showError(error);
        }
    }


    @Override
    public void setFetchMode(String fetchMode) {
        this.fetchMode = fetchMode;
    }

    @Override
    public void loadOrders(String tab, JSONObject queryJson, JSONObject filterJson, int page_num, int page_size) {
        JSONBuilder jsonBuilder = new JSONBuilder();
        // Paging numbers are sent as strings. For example, page 2 of size 20 gives "page_num":"2"
        // and "page_size":"20", and category is always "Order".
        jsonBuilder.putString("tab",tab).putString("category","Order")
                .putString("page_num",String.valueOf(page_num))
                .putString("page_size",String.valueOf(page_size))
                .putString("fetch_mode",fetchMode);
        if (this.fields == null) {
            // The shared default column list is used as it is, so later loads request the same
            // columns until showMessages replaces them.
            this.fields = WaybillSearchContract.orderColumns;
        }
        JSONArray fields = new JSONArray();
        for (String field : this.fields) {
            fields.put(field);
        }
        jsonBuilder.putArray("fields",fields);

        // A query object is added even when it is empty, while an empty filter object is left out
        // of the request.
        if (queryJson != null) {
            jsonBuilder.putObject("query",queryJson);
        }

        if (filterJson != null && filterJson.length() > 0) {
            jsonBuilder.putObject("filter",filterJson);
        }
        model.loadOrderList(jsonBuilder.build(), this);
    }

    @Override
    public void showMessages(String... message) {
        // The varargs array becomes the column list for the next loadOrders. It is stored by
        // reference, so later changes to a passed array show up in requests.
        this.fields = message;
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (view != null) {
            view.showWaybill(WaybillListInfo.objectFromData(response.getData()));
        }
        if (listener != null) {
            try {
                // The reply must hold a "data" array; otherwise the exception is printed and the
                // reply is passed to the listener as an error.
                JSONObject jsonObject = new JSONObject(response.getData());
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ArrayList<WaybillInfoForGoodRelateSug> list = GsonHolder.getGson().fromJson(jsonArray.toString(),
                        new TypeToken<ArrayList<WaybillInfoForGoodRelateSug>>() {
                        }.getType());
                listener.showGoodSuggestions(list);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.showError(response);
            }
        }
    }


}
