package com.talritix.assistant.model.impl;

import app.basic.GlobalInfoApi;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.schedulers.Schedulers;

public class SimpleRequestModelImpl implements GlobalInfoApi.GlobalInfoRequest {

    @Override
    public void fetchSimpleData(String json, final ResponseCallback callback) {
        GlobalInfoApi.GlobalInfoService apiService = ApiClient.getInstance().createService(GlobalInfoApi.GlobalInfoService.class);
        // This chain passes Schedulers.a() at both steps where the other models pass
        // Schedulers.e() and AndroidSchedulers.c(). Keep that difference in mind before copying
        // either pattern.
        apiService.fetchGlobalInfo(json)
                .Y1(ApiClient.getInstance().createRequestFunc())
                .n5(Schedulers.a())
                .z3(Schedulers.a())
                .i5(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
