package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.ArrivalSubmitContract;

/**
 * Loads a page of batch orders for arrival submission.
 */
public class ArrivalSubmitPresenter implements ArrivalSubmitContract.Presenter, ResponseCallback {

    private final ArrivalSubmitContract.Model model;

    private final ArrivalSubmitContract.View view;

    public ArrivalSubmitPresenter(ArrivalSubmitContract.View view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void loadBatchOrders(String tab, String companyId, String startD, String endD,
                                String timeType, String billingType, String sign1,
                                String sign2, String keyword, int pageNum, int pageSize,
                                String department) {
        // The twelve arguments pass straight to the model in the same order. Many are Strings, so
        // swapping two compiles but sends wrong filters.
        model.listBatchOrders(tab, companyId, startD, endD, timeType, billingType, sign1, sign2,
                keyword, pageNum, pageSize, department, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onBatchListLoaded(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        // Only the message text reaches the view on failure.
        view.showError(response.getErrMsg());
    }
}
