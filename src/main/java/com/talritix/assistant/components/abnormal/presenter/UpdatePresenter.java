/*
 * Fetches an audit type for a user id and review type through its own AbnormalRemoteModel and
 * relays the outcome to the view. The error message from onError2 goes to showAuditType, and the
 * full ApiResponse from onResponse goes to showAuditTypeError.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.AuditTypeContract;
import model.AbnormalRemoteModel;

public class UpdatePresenter implements AuditTypeContract.AuditTypeCallback {
    private final AuditTypeContract.AuditTypeView view;

    private final AuditTypeContract.AuditTypeModel model;


    public UpdatePresenter(AuditTypeContract.AuditTypeView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onAuditType(String uid, String reviewType) {
        // Both arguments go to the model unchanged; this presenter adds nothing and holds no state
        // between calls.
        model.getAuditType(uid, reviewType, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showAuditType(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showAuditTypeError(response);
            }
        });
    }
}
