/*
 * Sends a basic-data request string through the service built by ApiClient.getInstance() and
 * reports the reply to a ResponseCallback, running the call on the IO scheduler and delivering the
 * result on the Android main thread.
 */
package com.talritix.assistant.model.impl;

import basedata.BasicContract;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasicRequestModelImpl implements BasicContract.Request2{

    @Override
    public void fetchBasicData(String strReq, final ResponseCallback callback) {

        BasicContract.Api api = ApiClient.getInstance().createService(BasicContract.Api.class);
        // Returns at once; the reply arrives later through the subscriber built from the callback.
        api.fetchBasicData(strReq)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
