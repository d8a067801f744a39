/*
 * Forwards notice actions and the reservation-list fetch to services created by the ApiClient
 * singleton. Each method passes its string argument through unchanged as the request body, so
 * callers must build that body themselves. The response is flatMapped through createRequestFunc,
 * subscribed on the RxJava IO scheduler and delivered to the ResponseCallback on the Android main
 * thread. No fields are kept, so calls are independent.
 */
package com.talritix.assistant.model.impl;

import app.netorder.ReservationListContract;

import api.notice.NoticeDeleteApi;
import api.notice.NoticeReadApi;
import api.notice.NoticeRemindApi;
import api.notice.NoticeSendApi;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Besides the four notice callbacks, this class also implements the reservation-list callback from
 * app.netorder, so that screen's requests run through the same pipeline.
 */
public class NoticeModelImpl implements NoticeRemindApi.Callback, NoticeReadApi.Callback,
        NoticeSendApi.Callback, NoticeDeleteApi.Callback, ReservationListContract.ReservationListContractCallback {
    @Override
    public void fetchReservationList(String req, ResponseCallback callback) {
        // The service interface here comes from ReservationListContract itself rather than from an
        // api package.
        ApiClient.getInstance().createService(ReservationListContract.ReservationListService.class).fetchReservationList(req)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }


    @Override
    public void sendNotice(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(NoticeSendApi.Api.class).sendNotice(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void readNotice(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(NoticeReadApi.Api.class).readNotice(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void deleteNotice(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(NoticeDeleteApi.Api.class).deleteNotice(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void remindNotice(String info, ResponseCallback callback) {
        ApiClient.getInstance().createService(NoticeRemindApi.Api.class).remindNotice(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
