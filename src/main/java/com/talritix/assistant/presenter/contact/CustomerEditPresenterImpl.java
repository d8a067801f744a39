/*
 * Submits a customer create or change. submit puts the customer id, the caller's customer fields
 * as a nested object, the tab and the operation type into one JSON body and sends it with
 * submitCustomerOp. The view learns only whether the request succeeded; on failure it receives the
 * server's error message through showError.
 */
package com.talritix.assistant.presenter.contact;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ListQueryModel;
import com.google.gson.JsonObject;

import contacts.CustomerOpContract;

public class CustomerEditPresenterImpl implements CustomerOpContract.CustomerOpSubmitter {

    private final CustomerOpContract.CustomerOpView view;
    private final CustomerOpContract.CustomerOpResponseCallback model;

    public CustomerEditPresenterImpl(CustomerOpContract.CustomerOpView view) {
        this.view = view;
        this.model = new ListQueryModel();
    }

    @Override
    public void submit(String customer_id, JsonObject customer_info, String tab, String op_type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("customer_id", customer_id);
        jsonObject.add("customer_info", customer_info);
        // The tab argument is sent under the key type. CustomerOperationPresenterImpl sends its
        // tab under the key tab.
        jsonObject.addProperty("type", tab);
        jsonObject.addProperty("op_type", op_type);


        model.submitCustomerOp(jsonObject.toString(), new ResponseCallback() {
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
