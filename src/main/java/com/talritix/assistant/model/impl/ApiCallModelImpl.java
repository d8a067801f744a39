/*
 * Fetches an order by its waybill number without blocking the caller: the request runs off the
 * main thread, and the reply is handed to the ResponseCallback on the Android main thread.
 */
package com.talritix.assistant.model.impl;

import query.QueryContract;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiCallModelImpl implements QueryContract.OrderQueryListener{


    @Override
    public void queryOrder(String wb_no, ResponseCallback cb) {

        // Schedulers.newThread starts a new thread for each call instead of drawing from the io
        // pool that the other models use.
        ApiClient.getInstance().createService(QueryContract.QueryService.class)
                .requestQueryOrder(wb_no)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }
}
