/*
 * Runs a detail request for one message time and message id. onComplete hands both strings and
 * this presenter to the model, and the model's reply arrives at onResponse or onError2 on this
 * same object.
 */
package com.talritix.assistant.presenter.msg;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.MsgCarStartDetailApi;
import com.talritix.assistant.model.entity.msg.MsgCarStartDetailBean;
import com.talritix.assistant.model.impl.MsgModelImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches car-start detail for one message time and message id, and gives the view a MsgCarStartDetailBean.
 */
public class CarStartDetailPresenter implements MsgCarStartDetailApi.Callback2, ResponseCallback {
    private MsgCarStartDetailApi.Listener view;
    private MsgCarStartDetailApi.Loader model;
    private Context context;

    public CarStartDetailPresenter(Context context, MsgCarStartDetailApi.Listener view) {
        this.context = context;
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onError2(ApiResponse errMsg) {
        view.onError(errMsg);
    }

    @Override
    public void onComplete(String messageTime, String messageId) {
        model.load(messageTime, messageId, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        try {
            // The data string is parsed into a JSONObject and written back out. A payload that is
            // not a JSON object throws here, before the bean is built, and the bean gets the
            // re-serialized text rather than the raw string.
            JSONObject jsonObject = new JSONObject(response.getData());
            String data = jsonObject.toString();
            MsgCarStartDetailBean bean = MsgCarStartDetailBean.objectFromData(data);
            view.onSuccess(bean);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the view's onError gets null instead of an ApiResponse, so the
            // view's error handler must accept null.
            view.onError(null);
        }
    }
}
