/*
 * Requests the function list from FunctionListContract's Api and delivers the reply to the
 * caller's ResponseCallback on the Android main thread.
 */
package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import contract.FunctionListContract;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SingleQueryModel implements FunctionListContract.Listener {
    @Override
    public void queryFunctionList(ResponseCallback l) {
        // The literal "1" is the only argument sent and is fixed in code, so callers cannot vary
        // it.
        FunctionListContract.Api api = ApiClient.getInstance()
                .createService(FunctionListContract.Api.class);
        api.queryFunctionList("1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }
}
