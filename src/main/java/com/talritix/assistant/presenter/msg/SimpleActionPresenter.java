/*
 * Saves a setting named by an action string. onComplete passes the string to a MsgModelImpl with
 * this presenter as callback. A good reply reaches the view as a bare onSuccess with no data, and
 * an error is passed on unchanged.
 */
package com.talritix.assistant.presenter.msg;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.MsgConfigSaveApi;
import com.talritix.assistant.model.impl.MsgModelImpl;

public class SimpleActionPresenter implements MsgConfigSaveApi.Callback2, ResponseCallback {
    private MsgConfigSaveApi.Listener view;
    private MsgConfigSaveApi.Loader model;
    private Context context;

    public SimpleActionPresenter(Context context, MsgConfigSaveApi.Listener view) {
        this.context = context;
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onError2(ApiResponse errMsg) {
        view.onError(errMsg);
    }

    @Override
    public void onComplete(String action) {
        model.saveConfig(action, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The reply's content is ignored, so the view learns only that the save succeeded.
        view.onSuccess();
    }
}
