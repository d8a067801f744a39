/*
 * Submits a change-order detail through the order model. The model method used is named
 * loadSettleList. The view gets the whole response on error, or the server's message text on
 * success.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.OrderModifyApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Submits the change of a change-order detail (改单提交).
 */
public class ChangeOrderCommitPresenter implements OrderModifyApi.SuccessCallback {

    /**
     * Both fields are final and set in the constructor. The model is a new OrderModelImpl for each
     * presenter.
     */
    private final OrderModifyApi.ResultListener view;
    private final OrderModifyApi.Requester model;

    public ChangeOrderCommitPresenter(OrderModifyApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onModified(String req) {
        // The request JSON is forwarded unchanged, so the caller must build it in full.
        model.loadSettleList(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onModifyError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Success passes the message string rather than any data, so the view can show the
                // server's text.
                view.onModifySuccess(response.getErrMsg());
            }
        });
    }
}
