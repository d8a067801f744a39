/*
 * Sends post and query requests through service interfaces built by ApiClient. Each call runs on
 * the RxJava io scheduler and delivers its result on the Android main thread to a subscriber built
 * around the given callback.
 */
package com.talritix.assistant.model.impl

import assistant.common.internet.ApiClient
import assistant.common.internet.ResponseCallback
import contract.RequestApi
import contract.RequestApi2
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RequestModelImpl2 : RequestApi.RequestCallback, RequestApi2.RequestCallback2 {
    override fun post(req: String, callback: ResponseCallback) {
        ApiClient.getInstance().createService(RequestApi2.PostApi::class.java)
            .post(req).flatMap(ApiClient.getInstance().createRequestFunc())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ApiClient.getInstance().createResponseSubscriber(callback))
    }

    /**
     * Uses the same chain as post, but the Observable returned by query is forced non-null with
     * !!, so a null throws instead of reaching callback.
     */
    override fun query(json: String?, callback: ResponseCallback) {
        ApiClient.getInstance().createService(RequestApi.QueryApi::class.java)
            .query(json)!!.flatMap(ApiClient.getInstance().createRequestFunc())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ApiClient.getInstance().createResponseSubscriber(callback))
    }
}
