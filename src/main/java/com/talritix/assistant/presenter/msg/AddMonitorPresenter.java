/*
 * Loads monitor points for the view. onComplete asks a MsgModelImpl to load them and passes this
 * presenter as the response callback, so the reply comes back to onResponse or onError2 on this
 * same object. A good reply becomes a MsgAddMonitorBean for the view, and an error is passed on
 * unchanged.
 */
package com.talritix.assistant.presenter.msg;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.MsgAddMonitorApi;
import com.talritix.assistant.model.entity.msg.MsgAddMonitorBean;
import com.talritix.assistant.model.impl.MsgModelImpl;

public class AddMonitorPresenter implements MsgAddMonitorApi.Callback2, ResponseCallback {
    private MsgAddMonitorApi.Listener view;
    private MsgAddMonitorApi.Loader model;
    private Context context;

    public AddMonitorPresenter(Context context, MsgAddMonitorApi.Listener view) {
        this.context = context;
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onError2(ApiResponse errMsg) {
        view.onError(errMsg);
    }

    @Override
    public void onComplete() {
        // Nothing is requested until the view calls onComplete, and each call starts one more
        // load.
        model.loadMonitorPoints(this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        MsgAddMonitorBean bean = MsgAddMonitorBean.objectFromData(response.getData());
        view.onSuccess(bean);
    }


}
