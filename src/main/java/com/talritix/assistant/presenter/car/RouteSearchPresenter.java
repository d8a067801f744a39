/*
 * Searches with a query string, a header flag, an optional route list and an optional company id,
 * all packed into one JSON body. The anonymous callback passes the raw response to showResult
 * together with the same is_tr_header value, so the view knows which kind of search the reply
 * belongs to. Failures go to showError.
 */
package com.talritix.assistant.presenter.car;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import contract.CarFilterContract;

import java.util.ArrayList;

public class RouteSearchPresenter implements CarFilterContract.Presenter {

    CarFilterContract.Model model;

    private CarFilterContract.CarFilterView view;

    public RouteSearchPresenter(CarFilterContract.CarFilterView mainView) {
        this.view = mainView;
        model = new ShipmentApiImpl();
    }

    @Override
    public void search(String query, String is_tr_header, ArrayList<String> route, String company_id) {
        JsonObject json = new JsonObject();
        json.addProperty("query", query);
        // Unlike route and company_id, this flag is written on every call, whatever its value.
        json.addProperty("is_tr_header", is_tr_header);

        // A null or empty route leaves the key out entirely instead of sending an empty array;
        // e.g. ["R1","R2"] becomes "route":["R1","R2"].
        if (route != null && !route.isEmpty()) {
            JsonArray jsonArray = new JsonArray();
            for (String strVal : route) {
                jsonArray.add(strVal);
            }
            json.add("route", jsonArray);
        }

        if (!TextUtils.isEmpty(company_id)) {
            json.addProperty("company_id", company_id);
        }

        model.fetchReceipt(json.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // is_tr_header is captured from the method argument, so each reply carries the
                // flag of its own request.
                view.showResult(response, is_tr_header);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showError(response);
            }
        });
    }
}
