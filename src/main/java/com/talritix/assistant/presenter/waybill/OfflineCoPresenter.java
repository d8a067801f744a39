/*
 * Makes one request through the order model's checkOfflineCo and passes the whole ApiResponse to
 * onComplete, leaving the view to read the answer. A failure gives the view only the error
 * message.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.OfflineCoCheckApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Asks whether the company allows creating waybills offline, before the offline switch is turned on.
 */
public class OfflineCoPresenter implements OfflineCoCheckApi.SuccessCallback {

    private final OfflineCoCheckApi.ResultListener view;
    private final OfflineCoCheckApi.Requester model;

    public OfflineCoPresenter(OfflineCoCheckApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onStart() {
        // The body is an empty JSON object; each onStart call sends a new request.
        model.checkOfflineCo("{}", new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onFailure(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onComplete(response);
            }
        });
    }
}
