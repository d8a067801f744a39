/*
 * Loads the list of payment types, which needs no parameters, and passes the converted
 * PayTypeListInfo or the error message to the view.
 */
package com.talritix.assistant.presenter.vehicle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.vehicle.PayTypeListInfo;
import com.talritix.assistant.model.impl.VehicleModelImpl;

import vehiclecontract.PayTypeListContract;

/**
 * 注释: 支付类型 presenter .
 */
public class PayTypeListPresenter implements PayTypeListContract.Presenter {

    PayTypeListContract.View view;
    PayTypeListContract.Model model;

    public PayTypeListPresenter(PayTypeListContract.View view) {
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void loadPayTypeList() {
        model.queryPayTypes(new ResponseCallback() {
            @Override
            public void onError2(ApiResponse e) {
                view.showError(e.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // PayTypeListInfo.dataToObject converts the response data.
                view.showPayTypeList(PayTypeListInfo.dataToObject(response.getData()));
            }
        });
    }

}
