/*
 * Loads the messages of one chat, given a sender uuid, a sender phone and a list of ids, and turns
 * the reply's JSON array into a list of MsgChatListDetailItemBean items for the view. onComplete
 * starts the load with this presenter as callback, and onResponse builds one item per array
 * element. A load error and a parse error both reach the view as onError with null.
 */
package com.talritix.assistant.presenter.msg;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.MsgChatListDetailApi;
import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;
import com.talritix.assistant.model.impl.MsgModelImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListDetailPresenter implements MsgChatListDetailApi.Callback2, ResponseCallback {
    private MsgChatListDetailApi.Listener view;
    private MsgChatListDetailApi.Loader model;
    private Context context;

    public ChatListDetailPresenter(Context context, MsgChatListDetailApi.Listener view) {
        this.context = context;
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onError2(ApiResponse errMsg) {
        // The ApiResponse is dropped, and the view always gets null, just as it does after a parse
        // failure in onResponse.
        view.onError(null);
    }

    @Override
    public void onComplete(String fromUuid, String fromPhone, ArrayList<String> readedId) {
        model.load(fromUuid, fromPhone, readedId, this);
    }


    @Override
    public void onResponse(ApiResponse response) {
        ArrayList<MsgChatListDetailItemBean> list = new ArrayList<MsgChatListDetailItemBean>();
        try {
            // The data must be a JSON array whose elements are all objects. A non-object element
            // throws ClassCastException at the cast, and the catch below does not handle it.
            JSONArray jsonObject = new JSONArray(response.getData());
            for (int i = 0; i < jsonObject.length(); i++) {
                JSONObject msgObject = (JSONObject) jsonObject.get(i);
                MsgChatListDetailItemBean item = MsgChatListDetailItemBean.objectFromData(msgObject.toString());
                // optString gives the text form of "message" even when it is a nested object, and
                // an empty string when the key is absent.
                item.setContent(msgObject.optString("message"));
                // When "message" is an object holding company_name, that name is copied into
                // compayName. has is checked first, so the key is known to exist before getString
                // runs.
                if(msgObject.optJSONObject("message") != null && msgObject.optJSONObject("message").has("company_name")){
                    item.compayName = msgObject.optJSONObject("message").getString("company_name");
                }
                list.add(item);
            }
            // An empty array gives the view an empty list. The view only gets the list once every
            // element has been handled.
            view.onSuccess(list);
        } catch (JSONException e) {
            e.printStackTrace();
            view.onError(null);
        }
    }

}
