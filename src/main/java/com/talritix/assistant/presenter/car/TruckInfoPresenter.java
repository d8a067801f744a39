/*
 * Saves truck and driver details for a batch. Each field is added to a RequestParams through a
 * conditional put, and the built parameters are sent through the model. On success the view is
 * only told the save finished; on failure it gets the error message.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.CarStartContract;

public class TruckInfoPresenter implements CarStartContract.CarStartPresenter, ResponseCallback {

    CarStartContract.Model model;

    private CarStartContract.CarStartView view;

    public TruckInfoPresenter(CarStartContract.CarStartView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }
    
    @Override
    public void saveTruck(String bLinkId, String truckType, String trNum, String trNumExt, String drName, String drPhone, String companyId) {
        RequestParams params = new RequestParams();

        // All seven fields go through the same conditional put, so which keys reach the request
        // depends on the values passed in.
        params.putStringIfNotEmpty("b_link_id", bLinkId);
        params.putStringIfNotEmpty("truck_t", truckType);
        params.putStringIfNotEmpty("tr_num", trNum);
        params.putStringIfNotEmpty("tr_num_ext", trNumExt);
        params.putStringIfNotEmpty("dr_name", drName);
        params.putStringIfNotEmpty("dr_phone", drPhone);
        params.putStringIfNotEmpty("company_id", companyId);

        // The presenter is the callback, so the reply arrives in onResponse or onError2 below.
        model.fetchDispatchRecord(params.build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The response data is not read, and showSaved receives nothing from it.
        view.showSaved();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showError(response.getErrMsg());
    }
}
