/*
 * Loads one notice by id. onComplete wraps the id in a small JSON body and asks a MsgModelImpl for
 * the detail. The anonymous callback either turns the reply into a
 * MsgChatListDetailItemBean.NoticeMsg with the shared Gson, or gives the view only the error
 * message text.
 */
package com.talritix.assistant.presenter.msg;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import api.message.NoticeDetailApi;
import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;
import com.talritix.assistant.model.impl.MsgModelImpl;
import com.google.gson.JsonObject;

public class NoticeDetailPresenter implements NoticeDetailApi.Callback2{

    private final NoticeDetailApi.Listener view;
    private final NoticeDetailApi.Loader model;

    public NoticeDetailPresenter(NoticeDetailApi.Listener view) {
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onComplete(String id) {
        // The body is an object with a single field, so an id of "42" is sent as {"id":"42"}, with
        // Gson doing the string escaping.
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        model.loadNoticeDetail(body.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse errMsg) {
                view.onError(errMsg.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onSuccess(GsonHolder.getGson().fromJson(response.getData(),MsgChatListDetailItemBean.NoticeMsg.class));
            }
        });
    }
}
