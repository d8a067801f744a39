/*
 * Searches payees, optionally narrowed by a transport number, and shows the converted
 * PayeeInfoList or the error message.
 */
package com.talritix.assistant.presenter.vehicle;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.vehicle.PayeeInfoList;
import com.talritix.assistant.model.impl.VehicleModelImpl;
import com.google.gson.JsonObject;

import vehiclecontract.PayeeListContract;

/**
 * 注释: 收款人 presenter .
 */
public class PayeeListPresenter implements PayeeListContract.Presenter {

    PayeeListContract.View view;
    PayeeListContract.Model model;

    public PayeeListPresenter(PayeeListContract.View view) {
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void loadPayees(String tr_num) {
        JsonObject object = new JsonObject();
        // With no number, the object stays empty and is sent as {}.
        if (!TextUtils.isEmpty(tr_num)) {
            object.addProperty("query", tr_num);
        }
        model.queryPayees(object.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse e) {
                view.showError(e.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // PayeeInfoList.dataToObject converts the response data.
                view.showPayeeList(PayeeInfoList.dataToObject(response.getData()));
            }
        });
    }
}
