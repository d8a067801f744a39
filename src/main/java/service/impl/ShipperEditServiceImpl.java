package service.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;

import contract.ShipperEditContract;

public class ShipperEditServiceImpl implements ShipperEditContract.ShipperEditListener {

    @Override
    public void fetchFieldSettings(String odLinkId, ResponseCallback callback) {
        // Unlike ShipperApiServiceImpl, this chain has no createRequestFunc step. The callback is
        // wrapped by createRawSubscriber instead of createResponseSubscriber.
        ApiClient.getInstance().createService(ShipperEditContract.ShipperEditApiService.class).requestOrderDetail(odLinkId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }

    @Override
    public void submitFieldSettings(String od_link_id, ResponseCallback callback) {
        // Same chain as fetchFieldSettings; only the service method differs.
        ApiClient.getInstance().createService(ShipperEditContract.ShipperEditApiService.class).requestOrderList(od_link_id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }
}
