/*
 * Sends contacts requests for four kinds of record: drivers, carriers, Org and customers. Each
 * kind has a list fetch, a submit operation and a single-record fetch, and each reply is passed to
 * the caller's ResponseCallback. Every method asks ApiClient for its contract's service, calls one
 * endpoint with queryString and flatMaps the result through ApiClient's request function. It then
 * subscribes on the IO scheduler and observes on the Android main thread. The class keeps no
 * state, so the twelve methods are independent.
 */
package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import contacts.CarrierContract;
import contacts.CarrierListContract;
import contacts.CarrierOpContract;
import contacts.CustomerContract;
import contacts.CustomerListContract;
import contacts.CustomerOpContract;
import contacts.DriverContract;
import contacts.DriverListContract;
import contacts.DriverOpContract;
import contacts.OrgContract;
import contacts.OrgListContract;
import contacts.OrgOpContract;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListQueryModel implements
        CustomerContract.CustomerResponseCallback,
        CustomerOpContract.CustomerOpResponseCallback,
        CustomerListContract.CustomerListResponseCallback,
        OrgContract.OrgResponseCallback,
        OrgOpContract.OrgOpResponseCallback,
        OrgListContract.OrgListResponseCallback,
        CarrierContract.CarrierResponseCallback,
        CarrierOpContract.CarrierOpResponseCallback,
        CarrierListContract.CarrierListResponseCallback,
        DriverContract.DriverResponseCallback,
        DriverOpContract.DriverOpResponseCallback,
        DriverListContract.DriverListResponseCallback {
    /**
     * fetchDriverList, submitDriverOp and fetchDriverInfo each use a different service, so the
     * list, change and single-record calls can be edited separately.
     */
    @Override
    public void fetchDriverList(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(DriverListContract.DriverListService.class)
                .fetchDriverList(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * The one queryString passed to submitDriverOp must already describe the whole operation,
     * since no fields are added or checked here before sending.
     */
    @Override
    public void submitDriverOp(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(DriverOpContract.DriverOpService.class)
                .submitDriverOp(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * queryString is forwarded with no null or empty check, so a null value goes to the service
     * call as is.
     */
    @Override
    public void fetchDriverInfo(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(DriverContract.DriverService.class)
                .fetchDriverInfo(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * The carrier methods repeat the driver pattern with carrier services. A change to the chain
     * here should be mirrored in the other eleven methods so threading stays alike.
     */
    @Override
    public void fetchCarrierList(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CarrierListContract.CarrierListService.class)
                .fetchCarrierList(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * submitCarrierOp does not refresh any list. A caller that shows a carrier list must call
     * fetchCarrierList again to see the change.
     */
    @Override
    public void submitCarrierOp(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CarrierOpContract.CarrierOpService.class)
                .submitCarrierOp(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * fetchCarrierInfo returns nothing directly; the reply, or an error, reaches l through the
     * subscriber that ApiClient builds.
     */
    @Override
    public void fetchCarrierInfo(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CarrierContract.CarrierService.class)
                .fetchCarrierInfo(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * The Org group follows the same list, op and info split, using OrgContract services.
     */
    @Override
    public void fetchOrgList(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(OrgListContract.OrgListService.class)
                .fetchOrgList(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * Like every submit method here, submitOrgOp is sent through the same chain as the reads, so
     * this class has no retry or confirmation step.
     */
    @Override
    public void submitOrgOp(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(OrgOpContract.OrgOpService.class)
                .submitOrgOp(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * Replies reach the callback on the main thread because observeOn(mainThread) is applied after
     * flatMap.
     */
    @Override
    public void fetchOrgInfo(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(OrgContract.OrgService.class)
                .fetchOrgInfo(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * The customer group completes the four. Each service is requested from ApiClient on every
     * call rather than cached in a field.
     */
    @Override
    public void fetchCustomerList(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CustomerListContract.CustomerListService.class)
                .fetchCustomerList(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * submitCustomerOp and fetchCustomerInfo may overlap if called together, since each call
     * starts its own independent request.
     */
    @Override
    public void submitCustomerOp(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CustomerOpContract.CustomerOpService.class)
                .submitCustomerOp(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * fetchCustomerInfo uses CustomerContract's service rather than the list service, so a single
     * customer is not read from a list reply.
     */
    @Override
    public void fetchCustomerInfo(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CustomerContract.CustomerService.class)
                .fetchCustomerInfo(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }
}
