/*
 * Saves a batch's truck type, truck numbers and company through the model's updateBillingFlags
 * call. An anonymous callback reports success with no data through onModifyArrivalFeeSuccess and
 * failure with the error message through onModifyArrivalFeeError.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.VehicleEditContract;

public class VehicleEditPresenter implements VehicleEditContract.Presenter {

    private final VehicleEditContract.View view;
    private final VehicleEditContract.Model model;

    public VehicleEditPresenter(VehicleEditContract.View view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void save(String bLinkId, String truckT, String trNum, String trNumExt, String companyId) {
        // All five values are passed through unchanged, with no checks here.
        model.updateBillingFlags(bLinkId, truckT, trNum, trNumExt, companyId, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                view.onModifyArrivalFeeSuccess();
            }

            @Override
            public void onError2(ApiResponse response) {
                view.onModifyArrivalFeeError(response.getErrMsg());
            }
        });
    }
}
