/*
 * Loads the delivery orders of one batch link, restricted to the requested field names, and
 * forwards the raw response to onBatchDetailLoaded. Failures reach the view as the error message
 * through showLoadError.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.BatchDetailContract2;

import java.util.ArrayList;

public class CarRoutePresenter implements BatchDetailContract2.BatchDetailPresenter, ResponseCallback {

    private final BatchDetailContract2.BatchDetailView view;
    private final BatchDetailContract2.Model model;

    public CarRoutePresenter(BatchDetailContract2.BatchDetailView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void loadBatchDetail(String bLinkId, ArrayList<String> field) {
        // The field list is passed on as received, without being checked here.
        model.listDeliveryOrders(bLinkId, field, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onBatchDetailLoaded(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showLoadError(response.getErrMsg());
    }
}
