/*
 * Issues three network requests through the shared ApiClient singleton, each built the same way.
 * Each one creates a service proxy, calls one endpoint, flatMaps the result through ApiClient's
 * request function, runs the call on the RxJava io scheduler and delivers to the Android main
 * thread. There, ApiClient's response subscriber reports to the caller's callback. Nothing is
 * stored between calls, so each call builds a new proxy and subscription.
 */
package service.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import contract.PriceApiContract;
import contract.ShipperApiContract;
import contract.TemplateContract;

import rx.schedulers.Schedulers;

public class ShipperApiServiceImpl
                implements ShipperApiContract.ShipperOrderListener, PriceApiContract.PriceListener,
                TemplateContract.TemplateListener {

        @Override
        public void fetchSetting(String orderId, ResponseCallback callback) {
                // subscribeOn puts the request on io wherever it sits in the chain, while
                // observeOn moves only the later steps, so the subscriber runs on the main thread;
                // the second argument to requestOrderStatus is fixed.
                ApiClient.getInstance().createService(ShipperApiContract.ShipperOrderApiService.class)
                                .requestOrderStatus(orderId, "1")
                                .flatMap(ApiClient.getInstance().createRequestFunc())
                                .subscribeOn(Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        }

        @Override
        public void requestScanConfig(String orderId, ResponseCallback callback) {
                ApiClient.getInstance().createService(PriceApiContract.PriceApiService.class)
                                .requestWaybillDetail(orderId)
                                .flatMap(ApiClient.getInstance().createRequestFunc())
                                .subscribeOn(Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        }

        @Override
        public void loadPriceSetting(ResponseCallback callback) {
                TemplateContract.TemplateApiService api = ApiClient.getInstance()
                                .createService(TemplateContract.TemplateApiService.class);
                RequestParams params = new RequestParams();
                // Only the tpl entry is added before build(), and no order id takes part in this
                // request.
                params.putString("tpl", "app_get_price_setting");
                api.requestTemplate(params.build())
                                .flatMap(ApiClient.getInstance().createRequestFunc())
                                .subscribeOn(Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
        }

}
