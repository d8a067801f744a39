/*
 * Loads a daily-operation record for a message time, a message id and a pid. onComplete passes the
 * three strings and this presenter to a MsgModelImpl, and its reply arrives at onResponse or
 * onError2 here. A good reply becomes a MsgDailyOperationBean for the view, and a model error goes
 * to the view unchanged.
 */
package com.talritix.assistant.presenter.msg;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.MsgDailyOperationApi;
import com.talritix.assistant.model.entity.msg.MsgDailyOperationBean;
import com.talritix.assistant.model.impl.MsgModelImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyOperationPresenter implements MsgDailyOperationApi.Callback2, ResponseCallback {
    private MsgDailyOperationApi.Listener view;
    private MsgDailyOperationApi.Loader model;
    private Context context;

    public DailyOperationPresenter(Context context, MsgDailyOperationApi.Listener view) {
        this.context = context;
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onError2(ApiResponse errMsg) {
        view.onError(errMsg);
    }

    @Override
    public void onComplete(String messageTime, String messageId, String pid) {
        model.load(messageTime,messageId,pid,this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        try {
            // Parsing into a JSONObject and back to text makes a payload that is not an object
            // fail here, before the bean is built.
            JSONObject jsonObject = new JSONObject(response.getData());
            String data = jsonObject.toString();
            MsgDailyOperationBean operationBean = MsgDailyOperationBean.objectFromData(data);
            view.onSuccess(operationBean);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike onError2, this path gives the view null rather than an ApiResponse.
            view.onError(null);
        }
    }
}
