/*
 * Sends three single-argument requests: a reservation query, a reservation edit and a waybill
 * detail load. Each method gets its endpoint's service interface from the shared ApiClient and
 * passes the caller's string through unchanged. It chains the ApiClient request function,
 * subscribes on the io scheduler and observes on the Android main thread, so the ResponseCallback
 * runs where UI updates are allowed. The class holds no fields, so the methods can be called in
 * any order.
 */
package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import shipper.contract.ReservationQueryContract;
import shipper.contract.ShipperReservationEditContract;
import shipper.contract.WaybillDetailContract;

public class BalanceModelImpl implements WaybillDetailContract.DetailRequestListener,
        ShipperReservationEditContract.EditRequestListener,
        ReservationQueryContract.QueryRequestListener {


    @Override
    public void queryOrder(String req, ResponseCallback cb) {
        // The method returns as soon as the chain is subscribed; the result arrives later through
        // cb.
        ApiClient.getInstance().createService(ReservationQueryContract.QueryApiService.class)
                .requestQueryOrder(req)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    /**
     * reservationId is sent unchanged, so the caller builds the whole edit payload.
     */
    @Override
    public void editReservation(String reservationId, ResponseCallback cb) {
        ApiClient.getInstance().createService(ShipperReservationEditContract.EditApiService.class)
                .requestEdit(reservationId)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void loadWaybillDetail(String odLinkId, ResponseCallback cb) {
        // odLinkId goes to requestOrderDetail exactly as given; no JSON is built here.
        ApiClient.getInstance().createService(WaybillDetailContract.DetailApiService.class)
                .requestOrderDetail(odLinkId)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }
}
