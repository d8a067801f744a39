/*
 * Runs a load that takes no arguments. onComplete asks a MsgModelImpl to load with this presenter
 * as callback. Both the reply and any error go to the view as raw ApiResponse objects, unparsed.
 */
package com.talritix.assistant.presenter.msg;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.MsgScheduleApi;
import com.talritix.assistant.model.impl.MsgModelImpl;

public class SimpleLoadPresenter implements MsgScheduleApi.Callback2, ResponseCallback {
    private MsgScheduleApi.Listener view;
    private MsgScheduleApi.Loader model;

    public SimpleLoadPresenter( MsgScheduleApi.Listener view) {
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onError2(ApiResponse errMsg) {
        view.onError(errMsg);
    }

    @Override
    public void onComplete() {
        model.load(this);
    }


    @Override
    public void onResponse(ApiResponse response) {
        view.onSuccess(response);
    }
}
