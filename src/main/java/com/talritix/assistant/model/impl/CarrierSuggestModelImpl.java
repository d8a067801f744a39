/*
 * Looks up carriers matching a keyword on a new thread and delivers the reply to the
 * ResponseCallback on the Android main thread.
 */
package com.talritix.assistant.model.impl;

import app.api2.CarrierSuggest;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarrierSuggestModelImpl implements CarrierSuggest.CarrierListener {
    @Override
    public void onCarrierSuggest(String keyword, ResponseCallback cb) {

        // The keyword is passed through unchanged, and each call gets its own new thread.
        ApiClient.getInstance().createService(CarrierSuggest.CarrierApi.class)
                .suggestCarriers(keyword)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }
}
