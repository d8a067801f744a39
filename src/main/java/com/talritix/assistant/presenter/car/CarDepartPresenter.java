/*
 * Loads departure info for one batch link. The id is wrapped as a b_link_id request parameter, and
 * on success the data is parsed into CarDepartInfo for showDepartInfo. A failed load is reported
 * through onSubmitFailed with the server's error message.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.pda.CarDepartInfo;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.BatchDetailContract;

public class CarDepartPresenter implements BatchDetailContract.BatchDetailPresenter, ResponseCallback {

    BatchDetailContract.Model model;

    private BatchDetailContract.BatchDetailView view;

    public CarDepartPresenter(BatchDetailContract.BatchDetailView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void loadDepartInfo(String id) {
        // A fresh RequestParams is built on every call, so no parameters carry over from one load
        // to the next.
        model.fetchFlagged(new RequestParams().putString("b_link_id", id).build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showDepartInfo(CarDepartInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSubmitFailed(response.getErrMsg());
    }
}
