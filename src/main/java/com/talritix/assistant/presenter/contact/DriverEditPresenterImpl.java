/*
 * Submits a driver create or change. The driver_com_id, the caller's driver fields as a nested
 * object and the operation type form one JSON body for submitDriverOp. The view hears only
 * showSuccess, or showError with the server's message.
 */
package com.talritix.assistant.presenter.contact;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ListQueryModel;
import com.google.gson.JsonObject;

import contacts.DriverOpContract;

public class DriverEditPresenterImpl implements DriverOpContract.DriverOpSubmitter {
    private final DriverOpContract.DriverOpView view;
    private final DriverOpContract.DriverOpResponseCallback model;

    public DriverEditPresenterImpl(DriverOpContract.DriverOpView view) {
        this.view = view;
        this.model = new ListQueryModel();
    }

    @Override
    public void submit(String driver_com_id, JsonObject driver_info, String op_type) {
        JsonObject jsonObject = new JsonObject();
        // The id key here is driver_com_id, while the detail request in
        // DriverOperationPresenterImpl uses dr_com_id.
        jsonObject.addProperty("driver_com_id", driver_com_id);
        jsonObject.add("driver_info", driver_info);
        jsonObject.addProperty("op_type", op_type);


        model.submitDriverOp(jsonObject.toString(), new ResponseCallback() {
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
