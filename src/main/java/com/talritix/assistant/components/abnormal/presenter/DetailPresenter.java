/*
 * Submits a cancel-apply request for an op id through its own AbnormalRemoteModel and notifies the
 * view. onError2 forwards only the error message text, while onResponse forwards the complete
 * ApiResponse.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.CancelApplyContract;
import model.AbnormalRemoteModel;

public class DetailPresenter implements CancelApplyContract.CancelApplyCallback {
    private final CancelApplyContract.CancelApplyView view;

    private final CancelApplyContract.CancelApplyModel model;


    public DetailPresenter(CancelApplyContract.CancelApplyView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onCancelApplyDone(String opId) {
        // Each call sends one request, and nothing here tracks pending requests, so repeated calls
        // send repeated cancel requests.
        model.cancelApply(opId, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showCancelApplySuccess(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showCancelApplyError(response);
            }
        });
    }
}
