/*
 * Forwards a filtered, paged batch-order query from the view to a shipment model and routes the
 * reply back. The presenter registers itself as the callback. onResponse passes the raw response
 * to the view's list handler, and onError2 passes only the error message to showError.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.ArrivalSubmitContract;

public class ArrivalSubmitPresenter implements ArrivalSubmitContract.Presenter, ResponseCallback {

    private final ArrivalSubmitContract.Model model;

    private final ArrivalSubmitContract.View view;

    public ArrivalSubmitPresenter(ArrivalSubmitContract.View view) {
        this.view = view;
        // The model is created here rather than injected, so each presenter instance works with
        // its own ShipmentApiImpl.
        model = new ShipmentApiImpl();
    }

    @Override
    public void loadBatchOrders(String companyId, String truckStartDate, String truckEndDate, String arrStartDate,
                                String arrEndDate, String orderProperty, String carNum,
                                String driverName, String linkId, int pageNum, int pageSize,
                                String source) {
        // All twelve arguments pass through unchanged and in order, with no validation or
        // defaults, so empty filters reach the model as given.
        model.listBatchOrders(companyId, truckStartDate, truckEndDate, arrStartDate, arrEndDate, orderProperty, carNum, driverName,
                linkId, pageNum, pageSize, source, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onBatchListLoaded(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showError(response.getErrMsg());
    }
}
