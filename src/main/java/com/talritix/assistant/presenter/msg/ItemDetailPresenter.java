/*
 * Saves one message setting. onComplete sends the body string to a MsgModelImpl with a new
 * anonymous callback on each call. That callback passes the raw ApiResponse to the view, on
 * success or on error, without parsing it.
 */
package com.talritix.assistant.presenter.msg;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.MsgConfigSaveMsgApi;
import com.talritix.assistant.model.impl.MsgModelImpl;

public class ItemDetailPresenter implements MsgConfigSaveMsgApi.Callback2{
    private MsgConfigSaveMsgApi.Listener view;
    private MsgConfigSaveMsgApi.Loader model;

    public ItemDetailPresenter(MsgConfigSaveMsgApi.Listener view) {
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onComplete(String body) {
        // The body is passed on exactly as given, with no building or checking here.
        model.saveMsgConfig(body, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse errMsg) {
                view.onError(errMsg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onSuccess(response);
            }
        });
    }
}
