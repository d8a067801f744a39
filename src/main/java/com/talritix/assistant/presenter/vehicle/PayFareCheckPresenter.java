/*
 * Submits a fare amount and a set of batch link ids for a check before payment, and turns the
 * server's reply into a view call. An error numbered -70 is shown as an alert taken from the error
 * data, while any other error shows its message.
 */
package com.talritix.assistant.presenter.vehicle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.vehicle.PayVehicleFareCheckAlert;
import com.talritix.assistant.model.impl.VehicleModelImpl;

import java.util.ArrayList;

import org.json.JSONArray;

import vehiclecontract.PayFareCheckContract;

/**
 * 注释: PayFare 检查 presenter .
 */
public class PayFareCheckPresenter implements PayFareCheckContract.Presenter {

    PayFareCheckContract.View view;
    PayFareCheckContract.Model model;

    public PayFareCheckPresenter(PayFareCheckContract.View view) {
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void checkPayFare(String amount, String op_type, ArrayList<String> b_link_ids) {
        JSONBuilder builder = new JSONBuilder();
        builder.putString("amount", amount);
        builder.putString("op_type", op_type);

        // Ids are copied in list order into a JSON array sent under b_link_id. An empty list sends
        // an empty array.
        JSONArray jsonArray = new JSONArray();
        for (String id : b_link_ids) {
            jsonArray.put(id);
        }
        builder.putArray("b_link_id", jsonArray);

        model.submitFareCheck(builder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse e) {

                // For -70 the error data is parsed as PayVehicleFareCheckAlert, and only its alert
                // field reaches the view.
                if (e.getErrno() == -70) {
                    view.showAlert(GsonHolder.getGson().fromJson(e.getData(), PayVehicleFareCheckAlert.class).alert);
                } else {
                    view.showError(e.getErrMsg());
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showError(response.getErrMsg());
            }
        });
    }
}
