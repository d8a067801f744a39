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
public class AccountRequestModel implements AccountListApi.Request2,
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
                .Y1(ApiClient.getInstance().createRequestFunc())
                .n5(Schedulers.f())
                .z3(AndroidSchedulers.mainThread())
                .i5(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestAccountInfo(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(AccountInfoApi.AccountInfoService.class).fetchAccountInfo(params)
                .Y1(ApiClient.getInstance().createRequestFunc())
                .n5(Schedulers.e())
                .z3(AndroidSchedulers.mainThread())
                .i5(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestTransfer(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(TransferApi.TransferService.class).submitTransfer(params)
                .Y1(ApiClient.getInstance().createRequestFunc())
                .n5(Schedulers.e())
                .z3(AndroidSchedulers.mainThread())
                .i5(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * requestAccountList and requestRecharge use Schedulers.f(), while the other methods here use
     * Schedulers.e(). Keep the one each method already has when editing.
     */
    @Override
    public void requestRecharge(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(RechargeApi.RechargeService.class).submitRecharge(params)
                .Y1(ApiClient.getInstance().createRequestFunc())
                .n5(Schedulers.f())
                .z3(AndroidSchedulers.mainThread())
                .i5(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestStatement(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(StatementApi.StatementService.class).fetchStatement(params)
                .Y1(ApiClient.getInstance().createRequestFunc())
                .n5(Schedulers.e())
                .z3(AndroidSchedulers.mainThread())
                .i5(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestBalance(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(BalanceApi.BalanceService.class).fetchBalance(params)
                .Y1(ApiClient.getInstance().createRequestFunc())
                .n5(Schedulers.e())
                .z3(AndroidSchedulers.mainThread())
                .i5(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * Lines come from TransferService, the same service that requestTransfer uses.
     */
    @Override
    public void requestLines(String params, ResponseCallback callback) {
        ApiClient.getInstance().createService(TransferApi.TransferService.class).fetchLines(params)
                .Y1(ApiClient.getInstance().createRequestFunc())
                .n5(Schedulers.e())
                .z3(AndroidSchedulers.mainThread())
                .i5(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
