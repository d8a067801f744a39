/*
 * Loads one customer's details for a view. onCustomerInfo sends the customer id, operation type
 * and tab through fetchCustomerInfo. It decodes the reply's customer_info and enum sections into
 * ContactCustomer and ContactEnum and gives both to showCustomer. Failures reach showCustomerError
 * with the server's message.
 */
package com.talritix.assistant.presenter.contact;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.contact.ContactCustomer;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.impl.ListQueryModel;
import com.talritix.library.utility.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import contacts.CustomerContract;

public class CustomerOperationPresenterImpl implements CustomerContract.CustomerInfoCallback {
    private final CustomerContract.CustomerView view;
    private final CustomerContract.CustomerResponseCallback model;

    public CustomerOperationPresenterImpl(CustomerContract.CustomerView view) {
        this.view = view;
        this.model = new ListQueryModel();
    }

    @Override
    public void onCustomerInfo(String customer_id, String tab, String op_type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("customer_id", customer_id);
        jsonObject.addProperty("op_type", op_type);
        // Here the tab goes out under the key tab, whereas the submit path in
        // CustomerEditPresenterImpl sends it under the key type.
        jsonObject.addProperty("tab", tab);

        model.fetchCustomerInfo(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                String responseStr = response.getData();
                // This is the parsed reply, separate from the request object of the same name.
                // Each section is pulled out as a JSON string and decoded by Gson on its own.
                JSONObject jsonObject = JsonUtil.toJsonObject(responseStr);

                Gson gson = GsonHolder.getGson();
                ContactCustomer info = gson.fromJson(jsonObject.optString("customer_info"), ContactCustomer.class);
                ContactEnum aEnum = gson.fromJson(jsonObject.optString("enum"), ContactEnum.class);
                view.showCustomer(info, aEnum);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showCustomerError(response.getErrMsg());
            }
        });
    }
}
