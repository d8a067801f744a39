/*
 * Requests trade detail from a URL-based endpoint without a model object. onResult builds
 * UrlRequestApi.Service from the ApiClient singleton, passes the param string to requestByUrl and
 * sends the result through createRequestFunc. Work runs on the io scheduler and is observed on the
 * Android main thread. An anonymous ResponseCallback wrapped by createResponseSubscriber relays
 * each ApiResponse to the view unparsed.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import trade.api.UrlRequestApi;

public class TradeDetailPresenter implements UrlRequestApi.Callback2{

    private UrlRequestApi.Listener view;

    public TradeDetailPresenter(UrlRequestApi.Listener view) {
        this.view = view;
    }

    @Override
    public void onResult(String param) {
        ApiClient.getInstance().createService(UrlRequestApi.Service.class)
                .requestByUrl(param)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ApiClient.getInstance().createResponseSubscriber(new ResponseCallback() {
                            @Override
                            public void onError2(ApiResponse apiResponse) {
                                view.onSuccess(apiResponse);
                            }

                            @Override
                            public void onResponse(ApiResponse apiResponse) {
                                view.onFailure(apiResponse);
                            }
                        })
                );
    }
}
