/*
 * Fetches extra list, detail and info data and hands each reply to the caller's ResponseCallback.
 * All three methods chain observeOn(mainThread) before subscribeOn(io). In RxJava the request
 * still subscribes on the IO scheduler, and the reply still reaches the callback on the main
 * thread.
 */
package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import extra.ExtraDetailContract;
import extra.ExtraInfoContract;
import extra.ExtraListContract;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExtraQueryModel implements
        ExtraDetailContract.Listener,
        ExtraInfoContract.Listener,
        ExtraListContract.Listener {

    /**
     * queryString reaches the endpoint unchanged. With no fields in the class, the three fetches
     * are independent and may run in any order.
     */
    @Override
    public void fetchExtraList(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(ExtraListContract.Api.class)
                .fetchExtraList(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * fetchExtraDetail and fetchExtraInfo use separate Api services, even though both take one
     * queryString.
     */
    @Override
    public void fetchExtraDetail(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(ExtraDetailContract.Api.class)
                .fetchExtraDetail(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    @Override
    public void fetchExtraInfo(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(ExtraInfoContract.Api.class)
                .fetchExtraInfo(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }
}
