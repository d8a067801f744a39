/*
 * Loads message settings. onComplete asks a MsgModelImpl to load them with this presenter as
 * callback, and onResponse turns the reply data into a MsgConfigBean for the view.
 */
package com.talritix.assistant.presenter.msg;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.MsgConfigApi;
import com.talritix.assistant.model.entity.msg.MsgConfigBean;
import com.talritix.assistant.model.impl.MsgModelImpl;

public class ConfigPresenter implements MsgConfigApi.Callback2, ResponseCallback {
    private MsgConfigApi.Listener view;
    private MsgConfigApi.Loader model;
    private Context context;

    public ConfigPresenter(Context context, MsgConfigApi.Listener view) {
        this.context = context;
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onError2(ApiResponse errMsg) {
        // The ApiResponse is dropped and the view's onError gets null, so the view has no error
        // text from the model to show.
        view.onError(null);
    }

    @Override
    public void onComplete() {
        model.loadConfig(this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        MsgConfigBean bean = MsgConfigBean.objectFromData(response.getData());
        view.onSuccess(bean);
    }
}
