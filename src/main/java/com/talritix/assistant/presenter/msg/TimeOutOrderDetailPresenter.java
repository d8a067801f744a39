/*
 * Loads one page of timed-out records for a query time and message id through the model's Rcp
 * timeout list call, with this presenter as callback. The reply data becomes a MsgOrderTimeOutBean
 * for the view, and an error goes to the view unchanged.
 */
package com.talritix.assistant.presenter.msg;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.RcpTimeoutApi;
import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;
import com.talritix.assistant.model.impl.MsgModelImpl;

public class TimeOutOrderDetailPresenter implements RcpTimeoutApi.Callback2, ResponseCallback {
    private RcpTimeoutApi.Listener view;
    private RcpTimeoutApi.Loader model;
    private Context context;

    public TimeOutOrderDetailPresenter(Context context, RcpTimeoutApi.Listener view) {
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
        // pageIndex and pageSize stay strings and are passed through as given, with no number
        // parsing here.
        model.loadRcpTimeoutList(queryTime, messageId, pageIndex, pageSize, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        MsgOrderTimeOutBean timeOutBean = MsgOrderTimeOutBean.objectFromData(response.getData());
        view.onSuccess(timeOutBean);
    }
}
