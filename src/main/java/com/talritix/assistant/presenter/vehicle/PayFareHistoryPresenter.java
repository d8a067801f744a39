/*
 * Queries paged trade records for the fare-payment history tab and passes the converted TradeInfo
 * to the view. Each optional text filter is wrapped in a one-element array under a key prefixed
 * with tr_fare, and op_type is always sent. A create_time range is added only when both dates are
 * given.
 */
package com.talritix.assistant.presenter.vehicle;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.account.TradeInfo;
import com.talritix.assistant.model.impl.VehicleModelImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import vehiclecontract.PayFareHistoryContract;

/**
 * 注释: 支付历史 presenter .
 */
public class PayFareHistoryPresenter implements PayFareHistoryContract.Presenter {

    PayFareHistoryContract.View view;
    PayFareHistoryContract.Model model;

    public PayFareHistoryPresenter(PayFareHistoryContract.View view) {
        this.view = view;
        model = new VehicleModelImpl();
    }


    @Override
    public void loadPayFareHistory(String startTime, String endTime, String receiver, String card_num, String open_bank, String op_type, String page_num, String page_size) {

        JsonObject root = new JsonObject();

        root.addProperty("category", "TradeRecord");
        root.addProperty("tab", "pay_fare_history");
        // Page values arrive as strings and are sent as JSON strings, not numbers.
        root.addProperty("page_num", page_num);
        root.addProperty("page_size", page_size);

        JsonObject query = new JsonObject();

        // Empty filters are skipped. A non-empty receiver becomes "tr_fare.receiver":
        // ["<receiver>"], and card number and bank follow the same pattern.
        if (!TextUtils.isEmpty(receiver)) {
            JsonArray array = new JsonArray();
            array.add(receiver);
            query.add("tr_fare.receiver", array);
        }

        if (!TextUtils.isEmpty(card_num)) {
            JsonArray array = new JsonArray();
            array.add(card_num);
            query.add("tr_fare.card_num", array);
        }

        if (!TextUtils.isEmpty(open_bank)) {
            JsonArray array = new JsonArray();
            array.add(open_bank);
            query.add("tr_fare.open_bank", array);
        }

        // op_type is always wrapped and sent, even when it is null or empty.
        JsonArray opTypeArray = new JsonArray();
        opTypeArray.add(op_type);
        query.add("op_type", opTypeArray);

        root.add("query", query);


        // Unlike the batch-list request, the filter key exists only when both bounds are present,
        // in the shape create_time: [[">=", start], ["<=", end]].
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {

            JsonArray afterStartTime = new JsonArray();
            afterStartTime.add(">=");
            afterStartTime.add(startTime);

            JsonArray beforeEndTime = new JsonArray();
            beforeEndTime.add("<=");
            beforeEndTime.add(endTime);

            JsonArray timeBetween = new JsonArray();
            timeBetween.add(afterStartTime);
            timeBetween.add(beforeEndTime);

            JsonObject timeFilter = new JsonObject();
            timeFilter.add("create_time", timeBetween);

            root.add("filter", timeFilter);
        }

        model.queryPayFareHistory(root.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse e) {
                view.showError(e.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // TradeInfo.objectFromData turns the response data into the history entity.
                view.showHistory(TradeInfo.objectFromData(response.getData()));
            }
        });
    }
}
