/*
 * Requests one trade's details by record id, pay id or both, and shows the converted
 * PayVehicleTradeDetailListInfo or the error message.
 */
package com.talritix.assistant.presenter.vehicle;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.vehicle.PayVehicleTradeDetailListInfo;
import com.talritix.assistant.model.impl.VehicleModelImpl;

import vehiclecontract.PayVehicleTradeDetailContract;

/**
 * 注释: queryTradeDetail presenter .
 */
public class PayVehicleTradeDetailPresenter implements PayVehicleTradeDetailContract.Presenter {

    PayVehicleTradeDetailContract.View view;
    PayVehicleTradeDetailContract.Model model;

    public PayVehicleTradeDetailPresenter(PayVehicleTradeDetailContract.View view) {
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void loadDetail(String record_id, String pay_id) {
        JSONBuilder builder = new JSONBuilder();
        // Each id is written only when non-empty. With both empty, neither key is included in the
        // request.
        if (!TextUtils.isEmpty(record_id)) {
            builder.putString("record_id", record_id);
        }
        if (!TextUtils.isEmpty(pay_id)) {
            builder.putString("pay_id", pay_id);
        }
        model.queryTradeDetail(builder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse e) {
                view.showError(e.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // PayVehicleTradeDetailListInfo.dataToObject converts the response data.
                view.showTradeDetail(PayVehicleTradeDetailListInfo.dataToObject(response.getData()));
            }
        });
    }
}
