/*
 * Sends order-link requests and hands the raw API reply back to the view. Both linkOrders and
 * linkWithParams build a JSON string and pass it to the same model call, fetchPaymentRecord, with
 * this presenter as the callback. onResponse and onError2 therefore serve either request and
 * cannot tell which one a reply belongs to.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import carcontract.CarSendMsgContract;

import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class OdLinkPresenter implements CarSendMsgContract.Presenter, ResponseCallback {
    private CarSendMsgContract.View view;
    CarSendMsgContract.Model model;

    public OdLinkPresenter(CarSendMsgContract.View view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    /**
     * build param for api
     *
     * @param linkId   b link id
     * @param ods      ids put under the type key
     * @param odPrices not used
     * @param type     key of the id array
     * @return json param
     */
    private String buildLinkParams(String linkId, ArrayList<String> ods, ArrayList<String> odPrices, String type) {
        JsonObject request = new JsonObject();

        JsonArray array = new JsonArray();
        for (int i = 0; i < ods.size(); i++) {
            array.add(ods.get(i));
        }
        // Example: with ods ["A","B"], type "x" and linkId "7", the body is
        // {"x":["A","B"],"b_link_id":"7"}. The array keeps the list order, and an empty list still
        // yields an empty array under the type key.
        request.add(type, array);
        request.addProperty("b_link_id", linkId);

        return request.toString();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSendError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSendSuccess(response);
    }

    @Override
    public void linkOrders(ArrayList<String> ids, String param) {
        JsonObject request = new JsonObject();
        JsonArray array = new JsonArray();
        // Example: with ids ["1","2"] and param "p", the body is
        // {"od_link_id":["1","2"],"op_from":"p"}.
        for (String id : ids) {
            array.add(id);
        }
        request.add("od_link_id", array);
        request.addProperty("op_from", param);

        model.fetchPaymentRecord(request.toString(), this);
    }

    @Override
    public void linkWithParams(String linkId, ArrayList<String> ods, ArrayList<String> odPrices, String type) {
        model.fetchPaymentRecord(buildLinkParams(linkId, ods, odPrices, type), this);
    }
}
