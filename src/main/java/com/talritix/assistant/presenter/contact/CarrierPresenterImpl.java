/*
 * Loads one carrier's details for a view. onCarrierInfo packs the carrier id and the operation
 * type into a JSON request and sends it through the model's fetchCarrierInfo. On reply it decodes
 * the carrier_info and enum sections into ContactCarrier and ContactEnum and passes both to
 * showCarrier. A failure goes to showCarrierError with the server's message.
 */
package com.talritix.assistant.presenter.contact;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.contact.ContactCarrier;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.impl.ListQueryModel;
import com.talritix.library.utility.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import contacts.CarrierContract;

public class CarrierPresenterImpl implements CarrierContract.CarrierInfoCallback {
    private final CarrierContract.CarrierView view;
    /**
     * Typed as the contract interface, but the constructor always fills it with a new
     * ListQueryModel, so ListQueryModel must implement this callback contract.
     */
    private final CarrierContract.CarrierResponseCallback model;

    public CarrierPresenterImpl(CarrierContract.CarrierView view) {
        this.view = view;
        this.model = new ListQueryModel();
    }

    @Override
    public void onCarrierInfo(String carrier_id, String op_type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("carrier_id", carrier_id);
        jsonObject.addProperty("op_type", op_type);

        model.fetchCarrierInfo(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                String responseStr = response.getData();
                // This JSONObject holds the parsed reply and is a separate variable from the
                // request object of the same name. Both sections are read from it as strings with
                // optString, which returns an empty string when a key is absent.
                JSONObject jsonObject = JsonUtil.toJsonObject(responseStr);

                Gson gson = GsonHolder.getGson();
                ContactCarrier info = gson.fromJson(jsonObject.optString("carrier_info"), ContactCarrier.class);
                ContactEnum aEnum = gson.fromJson(jsonObject.optString("enum"), ContactEnum.class);
                view.showCarrier(info, aEnum);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showCarrierError(response.getErrMsg());
            }
        });
    }
}
