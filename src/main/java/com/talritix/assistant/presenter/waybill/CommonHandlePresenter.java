/*
 * Passes a station string unchanged to the order model's queryDispatch and forwards the result to
 * the listener: the error message on failure, the raw data string on success. No JSON is built or
 * parsed here, so the station's format is whatever the caller and queryDispatch agree on.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.CommonHandleApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Saves a destination edited on the end-station screen to the user's common list.
 */
public class CommonHandlePresenter implements CommonHandleApi.SuccessCallback {

    private final CommonHandleApi.ResultListener view;
    private final CommonHandleApi.Requester model;

    public CommonHandlePresenter(CommonHandleApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onHandled(String station) {
        // Nothing ties an answer to its station, so the view must know which request it is waiting
        // for.
        model.queryDispatch(station, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onHandleFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onHandleSucceeded(response.getData());
            }
        });
    }
}
