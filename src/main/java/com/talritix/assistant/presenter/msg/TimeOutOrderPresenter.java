/*
 * Loads one page of timed-out orders for a query time and message id through the model's CoDy
 * timeout list call, with this presenter as callback. The reply is parsed into the same
 * MsgOrderTimeOutBean type that TimeOutOrderDetailPresenter builds, and errors reach the view
 * unchanged.
 */
package com.talritix.assistant.presenter.msg;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.MsgCoDyTimeoutApi;
import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;
import com.talritix.assistant.model.impl.MsgModelImpl;

public class TimeOutOrderPresenter implements MsgCoDyTimeoutApi.Callback2, ResponseCallback {
    private MsgCoDyTimeoutApi.Listener view;
    private MsgCoDyTimeoutApi.Loader model;
    private Context context;

    public TimeOutOrderPresenter(Context context, MsgCoDyTimeoutApi.Listener view) {
        this.context = context;
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onError2(ApiResponse errMsg) {
        view.onError(errMsg);
    }


    @Override
    public void onComplete(String queryTime, String messageId, String pageIndex, String pageSize) {
        // pageIndex and pageSize are passed on as the caller's strings, with no parsing or range
        // check here.
        model.loadCoDyTimeoutList(queryTime, messageId, pageIndex, pageSize, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        MsgOrderTimeOutBean timeOutBean = MsgOrderTimeOutBean.objectFromData(response.getData());
        view.onSuccess(timeOutBean);
    }
}
