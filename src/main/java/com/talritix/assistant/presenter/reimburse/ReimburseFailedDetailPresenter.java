/*
 * Sends a list of failed items as JSON to the saveCheck method of a BillActionModelImpl and shows
 * the failure details that come back. Each result is tagged with the errno passed in and a flag
 * saying whether the request succeeded. Each call creates its own anonymous callback that captures
 * errno, so overlapping calls keep separate values.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.entity.reimburse.ReimburseFailedDetail;
import com.talritix.assistant.model.impl.BillActionModelImpl;

import java.util.ArrayList;

import app.finance.api2.SaveCheckApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseFailedDetailPresenter implements SaveCheckApi.Callback2 {
    private final SaveCheckApi.View2 view;
    private final SaveCheckApi.Presenter model;

    public ReimburseFailedDetailPresenter(SaveCheckApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }

    @Override
    public void onError(int errno, String failedListJson) {

        model.saveCheck(failedListJson, new ResponseCallback() {

            @Override
            public void onError2(ApiResponse response) {
                // The data may carry details even on failure. The view falls back to the plain
                // error message only when none parse, that is, when the list is null or empty.
                ArrayList<ReimburseFailedDetail> failedDetails = ReimburseFailedDetail.parseFailedDetails(response.getData());

                if (failedDetails == null || failedDetails.isEmpty()){
                    view.showMessage(response.getErrMsg());
                } else {
                    view.showFailedDetails(errno, false, failedDetails);
                }

            }

            @Override
            public void onResponse(ApiResponse response) {
                ArrayList<ReimburseFailedDetail> failedDetails = ReimburseFailedDetail.parseFailedDetails(response.getData());
                // On success the list is passed with the flag set to true, even if it is null or
                // empty.
                view.showFailedDetails(errno, true, failedDetails);
            }
        });
    }

}
