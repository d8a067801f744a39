/*
 * Loads a page of notices after a given last id and turns the reply into a list of NoticeInfo for
 * the view. onComplete starts the load with this presenter as callback. onResponse reads the
 * "data" array of the reply object and copies four string fields from each entry, and a model
 * error goes to the view unchanged.
 */
package com.talritix.assistant.presenter.msg;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.message.NoticeListApi;
import com.talritix.assistant.model.entity.msg.NoticeInfo;
import com.talritix.assistant.model.impl.MsgModelImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListPresenter implements NoticeListApi.Callback2, ResponseCallback {

    private NoticeListApi.Listener view;
    private NoticeListApi.Loader model;

    public NoticeListPresenter(NoticeListApi.Listener view) {
        this.view = view;
        this.model = new MsgModelImpl();
    }

    @Override
    public void onError2(ApiResponse errMsg) {
        view.onError(errMsg);
    }


    @Override
    public void onComplete(String lastId) {
        model.loadNoticeList(lastId,this);
    }

    @Override
    public void onResponse(ApiResponse response) {

        List<NoticeInfo> messages = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            // If the reply has no "data" key, or its "data" value is not an array, the view gets
            // an empty list rather than an error.
            if (jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry must be a JSON object. Missing fields become empty strings,
                        // so an entry holding only id "7" yields id "7" with empty readFlag, alert
                        // and msgType.
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        NoticeInfo noticeInfo = new NoticeInfo();
                        noticeInfo.id = jsonObject1.optString("id", "");
                        noticeInfo.readFlag = jsonObject1.optString("read_flag", "");
                        noticeInfo.alert = jsonObject1.optString("alert", "");
                        noticeInfo.msgType = jsonObject1.optString("type", "");
                        messages.add(noticeInfo);
                    }
                }
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        view.onSuccess(messages);

    }
}
