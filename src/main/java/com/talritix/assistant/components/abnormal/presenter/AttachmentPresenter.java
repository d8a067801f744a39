/*
 * Forwards an abnormal-order lookup from the view to an AbnormalRemoteModel that it creates
 * itself. It reports the model's result back through one of two view methods, chosen by which
 * ResponseCallback method the model invokes.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.AbnormalOrderContract;
import model.AbnormalRemoteModel;

public class AttachmentPresenter implements AbnormalOrderContract.AbnormalOrderCallback {
    private AbnormalOrderContract.AbnormalOrderView view;

    private AbnormalOrderContract.AbnormalOrderModel model;

    public AttachmentPresenter(AbnormalOrderContract.AbnormalOrderView view) {
        this.view = view;
        // The model is built here rather than passed in, so each presenter instance owns its own
        // remote model and cannot be given a different one.
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onAbnormalOrder(String searchStr) {
        model.getAbnormalOrder(searchStr, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showAbnormalOrderSuccess(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showAbnormalOrderError(response);
            }
        });
    }
}
