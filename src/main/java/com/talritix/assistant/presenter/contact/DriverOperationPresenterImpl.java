/*
 * Loads one driver's details for a view. onDriverInfo sends the id and the operation type through
 * fetchDriverInfo. It decodes the reply's driver_info and enum sections into ContactDriver and
 * ContactEnum and passes both to showDriver. A failure goes to showDriverError with the server's
 * message.
 */
package com.talritix.assistant.presenter.contact;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.contact.ContactDriver;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.impl.ListQueryModel;
import com.talritix.library.utility.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import contacts.DriverContract;

public class DriverOperationPresenterImpl implements DriverContract.DriverInfoCallback {

    private final DriverContract.DriverView view;
    private final DriverContract.DriverResponseCallback model;

    public DriverOperationPresenterImpl(DriverContract.DriverView view) {
        this.view = view;
        this.model = new ListQueryModel();
    }

    @Override
    public void onDriverInfo(String dr_com_id, String op_type) {
        JsonObject jsonObject = new JsonObject();
        // The key is dr_com_id here, not the driver_com_id that DriverEditPresenterImpl submits.
        jsonObject.addProperty("dr_com_id", dr_com_id);
        jsonObject.addProperty("op_type", op_type);

        model.fetchDriverInfo(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                String responseStr = response.getData();
                // This reply JSONObject reuses the request variable's name but is a separate
                // object. Both sections are read as strings with optString and decoded separately
                // by the shared Gson from GsonHolder.
                JSONObject jsonObject = JsonUtil.toJsonObject(responseStr);

                Gson gson = GsonHolder.getGson();
                ContactDriver driver = gson.fromJson(jsonObject.optString("driver_info"), ContactDriver.class);
                ContactEnum aEnum = gson.fromJson(jsonObject.optString("enum"), ContactEnum.class);
                view.showDriver(driver, aEnum);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showDriverError(response.getErrMsg());
            }
        });
    }

}
