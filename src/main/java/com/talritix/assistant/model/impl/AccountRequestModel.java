package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import trade.api.AccountInfoApi;
import trade.account.AccountListApi;
import trade.api.BalanceApi;
import trade.api.RechargeApi;
import trade.account.StatementApi;
import trade.api.TransferApi;

/**
 * Each method builds its service from ApiClient, runs the same createRequestFunc step and reports
 * through a createResponseSubscriber bound to the caller's callback.
 */
public class AccountRequestModel implements AccountListApi.Request2, app.order.contract.OrderStatusContract.Model, app.order.contract.TransOrderContract.Model, app.order.contract.OrderTypeContract.Model,
        AccountInfoApi.Request2,
        TransferApi.Request2,
        RechargeApi.Request2,
        StatementApi.Request2,
        BalanceApi.Request2 {

    /**
     * params is passed to the service unchanged, so the caller must build the request body.
     */
    @Override
    public void requestAccountList(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(AccountListApi.AccountListService.class).fetchAccountList(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestAccountInfo(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(AccountInfoApi.AccountInfoService.class).fetchAccountInfo(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestTransfer(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(TransferApi.TransferService.class).submitTransfer(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * requestAccountList and requestRecharge use Schedulers.newThread(), while the other methods here use
     * Schedulers.io(). Keep the one each method already has when editing.
     */
    @Override
    public void requestRecharge(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(RechargeApi.RechargeService.class).submitRecharge(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestStatement(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(StatementApi.StatementService.class).fetchStatement(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestBalance(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(BalanceApi.BalanceService.class).fetchBalance(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * Lines come from TransferService, the same service that requestTransfer uses.
     */
    @Override
    public void requestLines(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(TransferApi.TransferService.class).fetchLines(params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
