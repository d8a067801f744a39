/*
 * Sends fetch and submit requests for field settings through ApiClient, running them on the io
 * scheduler and reporting to the callback on the Android main thread.
 */
package service.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;

import contract.ShipperEditContract;

public class ShipperEditServiceImpl implements ShipperEditContract.ShipperEditListener {

    @Override
    public void fetchFieldSettings(String req, ResponseCallback callback) {
        // Unlike ShipperApiServiceImpl, there is no flatMap through createRequestFunc: the
        // observable goes straight to createRawSubscriber, so all handling of the response is left
        // to that subscriber.
        ApiClient.getInstance().createService(ShipperEditContract.ShipperEditApiService.class).getSetting(req)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }

    @Override
    public void submitFieldSettings(String req, ResponseCallback callback) {
        // Same chain as fetchFieldSettings; only the service method differs.
        ApiClient.getInstance().createService(ShipperEditContract.ShipperEditApiService.class).setSetting(req)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }
}
