/*
 * Sends account-related requests for the order status, transfer-order and order-type contracts,
 * one endpoint per method, with the request body passed in as a ready-made params string. Every
 * method follows one chain: the ApiClient singleton builds the endpoint's service, the call's
 * Observable is flatMapped through createRequestFunc, work is subscribed on a background
 * scheduler, results are observed on the Android main thread, and a subscriber from
 * createResponseSubscriber reports to the given callback. The class holds no fields, so calls
 * share no state and may come in any order or overlap.
 */
package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import trade.api.AccountInfoApi;
import trade.api.BalanceApi;
import trade.api.RechargeApi;
import trade.api.LineAccountApi;
import trade.api.TradeRecordQueryApi;
import trade.api.TransferApi;
import trade.api.VirAccountApi;

public class AccountRequestModel implements app.order.contract.OrderStatusContract.Model, app.order.contract.TransOrderContract.Model, app.order.contract.OrderTypeContract.Model {

    @Override
    public void requestAccountList(String params, ResponseCallback callback) {
        // Rx Observables are lazy: nothing is sent until subscribe runs, so that call must stay
        // last in each chain, after subscribeOn and observeOn have set the threads.
        ApiClient.getInstance().createService(VirAccountApi.Service2.class).fetchVirAccount(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestAccountInfo(String params, ResponseCallback callback) {
        // subscribeOn decides where the request runs and observeOn where the subscriber is
        // notified; swapping the two schedulers would deliver results off the main thread.
        ApiClient.getInstance().createService(AccountInfoApi.Service2.class).fetchAccountInfo(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    public void requestTransfer(String params, ResponseCallback callback) {
        // requestTransfer, requestRecharge and requestStatement carry no @Override, so the
        // compiler does not check them against the implemented contracts.
        ApiClient.getInstance().createService(TransferApi.Service2.class).submitTransfer(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * requestAccountList and requestRecharge use Schedulers.newThread(), while the other methods here use
     * Schedulers.io(). Keep the one each method already has when editing.
     */
    public void requestRecharge(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(RechargeApi.Service2.class).submitRecharge(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    public void requestStatement(String params, ResponseCallback callback) {
        // queryTradeRecords always gets null as its second argument, so callers can shape the
        // query only through params.
        ApiClient.getInstance().createService(TradeRecordQueryApi.Service2.class).queryTradeRecords(params, null)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestBalance(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(BalanceApi.Service2.class).fetchBalance(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * Lines come from the line account service (virLineAcc).
     */
    @Override
    public void requestLines(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(LineAccountApi.Service2.class).fetchLineAccount(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
