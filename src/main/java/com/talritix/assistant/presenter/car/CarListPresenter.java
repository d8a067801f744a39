/*
 * Loads a page of delivery orders for the view's tab, date range, receipt type, keyword and
 * department filters. All arguments pass through to the model in order. The reply comes back
 * through this presenter: the raw response on success, the error message on failure.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.DeliveryContract;

public class CarListPresenter implements DeliveryContract.Presenter, ResponseCallback {

    private final DeliveryContract.View view;
    private final DeliveryContract.Model model;

    public CarListPresenter(DeliveryContract.View view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void loadList(String tab, String startD, String endD,
                          String receType, String keyword, String department,
                          int pageNum, int pageSize) {
        // pageNum and pageSize are forwarded as given; this presenter applies no paging rules of
        // its own.
        model.listDeliveryOrdersPaged(tab, startD, endD, receType,
                keyword, department, pageNum, pageSize, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showResult(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showError(response.getErrMsg());
    }
}
