/*
 * Runs one settings query. onComplete sends the request string to a MsgModelImpl with a new
 * anonymous callback. That callback reports back through the view's onMsgConfigLoaded or
 * onMsgConfigFailed instead of onSuccess and onError.
 */
package com.talritix.assistant.presenter.msg;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.MsgConfigQueryApi;
import com.talritix.assistant.model.impl.MsgModelImpl;

/**
 * Queries the configuration for one JSON request and hands the view the raw ApiResponse, unparsed.
 */
public class ItemRequestPresenter implements MsgConfigQueryApi.Callback2{
    private MsgConfigQueryApi.Listener view;
    private MsgConfigQueryApi.Loader model;


    public ItemRequestPresenter(MsgConfigQueryApi.Listener view) {
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onComplete(String req) {
        // Each call builds its own callback, and every callback reports to the same view.
        model.loadMsgConfig(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse errMsg) {
                view.onMsgConfigFailed(errMsg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onMsgConfigLoaded(response);
            }
        });
    }
}
