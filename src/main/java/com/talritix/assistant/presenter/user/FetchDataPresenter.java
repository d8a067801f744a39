/*
 * Asks the server to unbind the TMS account and tells the view the outcome. onTmsUnbound takes no
 * input. Its anonymous callback sends the full ApiResponse to onTmsUnbindError on failure and
 * calls onTmsUnbindDone with no data on success.
 */
package com.talritix.assistant.presenter.user;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.TmsUnbindApi.TmsUnbindCallback;
import api.web.TmsUnbindApi.TmsUnbindListener;
import api.web.TmsUnbindApi.TmsUnbindRequest;

import com.talritix.assistant.model.impl.ApiModelImpl;

public class FetchDataPresenter implements TmsUnbindCallback {

    private TmsUnbindRequest model;
    private TmsUnbindListener view;

    public FetchDataPresenter(TmsUnbindListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onTmsUnbound() {
        // A new callback is created per call, so each request reports to the view on its own.
        model.unbindTms(new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onTmsUnbindError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onTmsUnbindDone();
            }
        });
    }
}
