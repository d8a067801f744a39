/*
 * Submits a carrier create or change. submit wraps the carrier id, the caller's carrier fields and
 * the operation type in one JSON body and sends it through submitCarrierOp. The view hears only
 * showSuccess, or showError with the server's message; any data in the reply is not read.
 */
package com.talritix.assistant.presenter.contact;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ListQueryModel;
import com.google.gson.JsonObject;

import contacts.CarrierOpContract;

public class CarrierUpdatePresenterImpl implements CarrierOpContract.CarrierOpSubmitter {
    private final CarrierOpContract.CarrierOpView view;
    private final CarrierOpContract.CarrierOpResponseCallback model;

    public CarrierUpdatePresenterImpl(CarrierOpContract.CarrierOpView view) {
        this.view = view;
        this.model = new ListQueryModel();
    }

    @Override
    public void submit(String carrier_id, JsonObject carrier_info, String op_type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("carrier_id", carrier_id);
        // Uses add rather than addProperty, so carrier_info is sent as a nested JSON object
        // instead of a quoted string.
        jsonObject.add("carrier_info", carrier_info);
        jsonObject.addProperty("op_type", op_type);


        model.submitCarrierOp(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                view.showSuccess();
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }
        });
    }
}
