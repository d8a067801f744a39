/*
 * Sends message, notice and message-configuration requests through the ApiClient singleton and
 * delivers each result to a ResponseCallback on the Android main thread. Each method gets a
 * service interface and may build a JSON body. It then flatMaps the service observable through
 * createRequestFunc, subscribes on the RxJava IO scheduler and observes on the main thread. The
 * methods that build JSON here send the request even when building the body failed, carrying
 * whatever keys were set before the failure. Four overloads of load are chosen by parameter list,
 * and each reaches a different endpoint.
 */
package com.talritix.assistant.model.impl;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.message.MessageListApi;
import api.message.MsgAddMonitorApi;
import api.message.MsgCarStartDetailApi;
import api.message.MsgChatListApi;
import api.message.MsgChatListDetailApi;
import api.message.MsgCoDyTimeoutApi;
import api.message.MsgConfigApi;
import api.message.MsgConfigQueryApi;
import api.message.MsgConfigSaveApi;
import api.message.MsgConfigSaveMsgApi;
import api.message.MsgDailyOperationApi;
import api.message.MsgScheduleApi;
import api.message.NoticeDetailApi;
import api.message.NoticeListApi;
import api.message.RcpTimeoutApi;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgModelImpl implements MsgChatListApi.Loader, MsgChatListDetailApi.Loader, MsgDailyOperationApi.Loader,
        MsgCarStartDetailApi.Loader, MsgConfigApi.Loader, MsgConfigSaveApi.Loader,
        MsgAddMonitorApi.Loader, RcpTimeoutApi.Loader, MsgCoDyTimeoutApi.Loader, NoticeDetailApi.Loader,
        MsgConfigQueryApi.Loader, MsgConfigSaveMsgApi.Loader, MsgScheduleApi.Loader, MessageListApi.Loader ,
        NoticeListApi.Loader {

    @Override
    public void load(String mid, String count, ArrayList<String> typeList, ResponseCallback callback) {
        MsgChatListDetailApi.Service apiService = ApiClient.getInstance().createService(MsgChatListDetailApi.Service.class);
        JSONObject data = new JSONObject();
        try {
            data.put("mid", mid);
            data.put("count", count);
            JSONArray jsonArray = new JSONArray();
            // typeList must be non-null. A null list throws NullPointerException, which the
            // JSONException catch does not handle, so no request is sent. An empty list sends an
            // empty type_list array.
            for (int i = 0; i < typeList.size(); i++) {
                jsonArray.put(typeList.get(i));
            }
            data.put("type_list", jsonArray);
        } catch (JSONException e) {
            // After a failure here, execution still falls through to the request below with the
            // partly built body.
            e.printStackTrace();
        }
        // The chain order matches the other methods: the request function runs on the IO thread,
        // and only the subscriber runs on the main thread.
        apiService.getChatDetail(data.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * The three-string load is the daily-operation report: messageTime goes out as message_time,
     * messageId as mid and type as pid.
     */
    @Override
    public void load(String messageTime, String messageId, String type, ResponseCallback callback) {
        MsgDailyOperationApi.Service apiService = ApiClient.getInstance().createService(MsgDailyOperationApi.Service.class);
        JSONObject data = new JSONObject();
        try {
            data.put("message_time", messageTime);
            data.put("mid", messageId);
            data.put("pid", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.getDailyOperationReport(data.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void load(String messageTime, String messageId, ResponseCallback callback) {
        MsgCarStartDetailApi.Service apiService = ApiClient.getInstance().createService(MsgCarStartDetailApi.Service.class);
        JSONObject data = new JSONObject();
        try {
            data.put("message_time", messageTime);
            data.put("mid", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.carStartDetail(data.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadMonitorPoints(ResponseCallback callback) {
        ApiClient.getInstance().createService(MsgAddMonitorApi.Service.class).listPoints()
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadRcpTimeoutList(String queryTime, String messageId, String pageIndex, String pageSize,
                                   ResponseCallback callback) {
        RcpTimeoutApi.Service apiService = ApiClient.getInstance().createService(RcpTimeoutApi.Service.class);
        JSONObject data = new JSONObject();
        try {
            data.put("mid", messageId);
            data.put("query_time", queryTime);
            data.put("page_index", pageIndex);
            data.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.getRcpOrderTimeoutList(data.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadCoDyTimeoutList(String queryTime, String messageId, String pageIndex, String pageSize,
                                    ResponseCallback callback) {
        MsgCoDyTimeoutApi.Service apiService = ApiClient.getInstance().createService(MsgCoDyTimeoutApi.Service.class);
        JSONObject data = new JSONObject();
        try {
            data.put("mid", messageId);
            data.put("query_time", queryTime);
            data.put("page_index", pageIndex);
            data.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.getCoDyOrderTimeoutList(data.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadNoticeDetail(String noticeId, ResponseCallback callback) {
        ApiClient.getInstance().createService(NoticeDetailApi.Service.class).noticeDetail(noticeId)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadMsgConfig(String req, ResponseCallback callback) {
        ApiClient.getInstance().createService(MsgConfigQueryApi.Service.class).getMsgConfig(req)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void saveConfig(String info, ResponseCallback callback) {
        // The full save payload is written to the Android log at info level under the tag
        // MsgModelImpl before the request is made.
        Log.i("MsgModelImpl",info);
        ApiClient.getInstance().createService(MsgConfigSaveApi.Service.class).saveConfig(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadConfig(ResponseCallback callback) {
        ApiClient.getInstance().createService(MsgConfigApi.Service.class).getConfig()
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadChatList(ResponseCallback callback) {
        ApiClient.getInstance().createService(MsgChatListApi.Service.class).getChatList()
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * req is passed unchanged as the whole body of the save request.
     */
    @Override
    public void saveMsgConfig(String req, ResponseCallback callback) {
        ApiClient.getInstance().createService(MsgConfigSaveMsgApi.Service.class).saveMsgConfig(req)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void load(ResponseCallback callback) {
        // The schedule request is made with an empty string as its argument rather than a JSON
        // object.
        ApiClient.getInstance().createService(MsgScheduleApi.Service.class).getScheduleMsg("")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadNoticeList(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(NoticeListApi.Service.class).getNoticeList(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void loadMessageList(String msgType, ResponseCallback callback) {
        ApiClient.getInstance().createService(MessageListApi.Service.class).messageList(msgType)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
