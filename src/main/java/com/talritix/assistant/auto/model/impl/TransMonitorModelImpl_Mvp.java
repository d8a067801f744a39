/*
 * Serves seven screen contracts from one stateless model. Each method asks the shared ApiClient
 * for that contract's service, calls one endpoint, and hands the result to the caller's
 * ResponseCallback through ApiClient's raw subscriber. The request runs on the RxJava io
 * scheduler, and delivery happens on the Android main thread, so a callback may update views
 * directly. A new service and subscriber are created per call. The Subscription returned by
 * subscribe is not kept, so this class offers no way to cancel a request.
 */
package com.talritix.assistant.auto.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;

import v2.ReplayView;
import v2.CarMonitorContract;
import v2.CurrentRouteContract;
import v2.CarTrackContract;
import v2.CarLocationContract;
import v2.TrackListView;
import v2.CarSearchContract;

public class TransMonitorModelImpl_Mvp implements CurrentRouteContract.Model, CarSearchContract.Model, CarLocationContract.Model, CarMonitorContract.Model, ReplayView.Model, CarTrackContract.Model, TrackListView.Model {

    @Override
    public void fetchCurrentRoute(String companyId, ResponseCallback callback) {
        // companyId is forwarded unchanged. The same four-step chain (create service, call,
        // schedule, subscribe) repeats in every method below, differing only in service interface
        // and endpoint.
        ApiClient.getInstance().createService(CurrentRouteContract.Service.class)
                .fetchCurrentRoute(companyId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }

    @Override
    public void fetchCarTrack(String companyId, ResponseCallback callback) {
        ApiClient.getInstance().createService(CarTrackContract.Service.class)
                .fetchCarTrack(companyId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }

    @Override
    public void fetchTransportRoute(String companyId, ResponseCallback callback) {
        ApiClient.getInstance().createService(CarMonitorContract.Service.class)
                .fetchTransportRoute(companyId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }

    /**
     * The only request here with no parameter; each other method forwards one string unchanged.
     */
    @Override
    public void fetchCarList(ResponseCallback callback) {
        ApiClient.getInstance().createService(ReplayView.Service.class)
                .fetchCarList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }

    @Override
    public void searchCar(String carBrandNumber, ResponseCallback callback) {
        ApiClient.getInstance().createService(CarSearchContract.Service.class)
                .searchCar(carBrandNumber)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }

    /**
     * Location is looked up by device imei rather than by company id.
     */
    @Override
    public void fetchCarLocation(String imei, ResponseCallback callback) {
        ApiClient.getInstance().createService(CarLocationContract.Service.class)
                .fetchCarLocation(imei)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }

    /**
     * Passes a search term; any empty or null check is left to the service.
     */
    @Override
    public void fetchTrackList(String term, ResponseCallback callback) {
        ApiClient.getInstance().createService(TrackListView.Service.class)
                .fetchTrackList(term)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }


}
