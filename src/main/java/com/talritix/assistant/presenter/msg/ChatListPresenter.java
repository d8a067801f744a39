/*
 * Loads the chat list. onComplete asks a MsgModelImpl to load it with this presenter as callback.
 * The reply comes back to onResponse, which builds an MMChatList from the data string for the
 * view, or to onError2, which passes the ApiResponse on unchanged.
 */
package com.talritix.assistant.presenter.msg;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.MsgChatListApi;
import com.talritix.assistant.model.entity.msg.MMChatList;
import com.talritix.assistant.model.impl.MsgModelImpl;

public class ChatListPresenter implements MsgChatListApi.Callback2, ResponseCallback {
    private MsgChatListApi.Listener view;
    private MsgChatListApi.Loader model;
    private Context context;

    public ChatListPresenter(Context context, MsgChatListApi.Listener view) {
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
        model.loadChatList(this);
    }


    @Override
    public void onResponse(ApiResponse response) {
        MMChatList mmChatList = MMChatList.objectFromData(response.getData());
        view.onSuccess(mmChatList);
    }

}
