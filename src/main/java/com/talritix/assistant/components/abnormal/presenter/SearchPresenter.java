/*
 * Sends a reply request for one abnormal id through its own AbnormalRemoteModel and reports to the
 * view. The full ApiResponse goes to showReplyAbnormalError from onError2 and to
 * showReplyAbnormalSuccess from onResponse.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.ReplyAbnormalContract;
import model.AbnormalRemoteModel;

public class SearchPresenter implements ReplyAbnormalContract.ReplyAbnormalCallback {
    private final ReplyAbnormalContract.ReplyAbnormalView view;

    private final ReplyAbnormalContract.ReplyAbnormalModel model;


    public SearchPresenter(ReplyAbnormalContract.ReplyAbnormalView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }


    @Override
    public void onReplyAbnormal(String abnormalId) {
        // No check on abnormalId happens here, so a null or empty id goes straight to the model.
        model.replyAbnormal(abnormalId, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showReplyAbnormalError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showReplyAbnormalSuccess(response);
            }
        });
    }
}
