package service.impl;

import assistant.common.internet.AppConfig;
import assistant.common.internet.ResponseCallback;

import shipper.ShipperEditContract;

public class ShipperEditServiceImpl implements ShipperEditContract.ShipperEditListener {

    @Override
    public void loadOrderDetail(String odLinkId, ResponseCallback callback) {
        // Unlike ShipperApiServiceImpl, this chain has no createRequestFunc step. The callback is
        // wrapped by createRawSubscriber instead of createResponseSubscriber.
        AppConfig.getInstance().createService(ShipperEditContract.ShipperEditApiService.class).requestOrderDetail(odLinkId)
                .n5(rx.schedulers.c_2.e())
                .z3(rx.android.schedulers.a_2.c())
                .i5(AppConfig.getInstance().createRawSubscriber(callback));
    }

    @Override
    public void loadOrderList(String od_link_id, ResponseCallback callback) {
        // Same chain as loadOrderDetail; only the service method differs.
        AppConfig.getInstance().createService(ShipperEditContract.ShipperEditApiService.class).requestOrderList(od_link_id)
                .n5(rx.schedulers.c_2.e())
                .z3(rx.android.schedulers.a_2.c())
                .i5(AppConfig.getInstance().createRawSubscriber(callback));
    }
}
