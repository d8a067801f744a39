/*
 * Sends a check id to the checkReview method of a BillActionModelImpl, with this presenter as the
 * callback. Success passes the raw response to the view's hideLoading, and failure passes it to
 * showLoading.
 */
package com.talritix.assistant.presenter.reimburse;

import app.finance.api2.ReviewCheckApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.BillActionModelImpl;

public class ReimburseDraftPresenter implements ReviewCheckApi.Callback2, ResponseCallback {
    private ReviewCheckApi.View2 view;
    ReviewCheckApi.Presenter model;

    public ReimburseDraftPresenter(ReviewCheckApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.showLoading(response);
    }

    @Override
    public void onError(String check_id) {
        // check_id goes through unchanged, with no request body built here.
        model.checkReview(check_id, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.hideLoading(response);
    }
}
