package com.talritix.assistant.model.impl;

import app.basic.GlobalInfoApi;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.schedulers.Schedulers;

public class SimpleRequestModelImpl implements GlobalInfoApi.GlobalInfoRequest {

    @Override
    public void fetchSimpleData(String json, final ResponseCallback callback) {
        GlobalInfoApi.GlobalInfoService apiService = ApiClient.getInstance().createService(GlobalInfoApi.GlobalInfoService.class);
        // This chain passes Schedulers.computation() at both steps where the other models pass
        // Schedulers.io() and AndroidSchedulers.mainThread(). Keep that difference in mind before copying
        // either pattern.
        apiService.fetchGlobalInfo(json)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
