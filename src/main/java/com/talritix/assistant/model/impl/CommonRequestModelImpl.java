/*
 * Implements eleven Request2 contracts with eleven methods, and every method runs the same chain.
 * It builds the contract's Api through ApiClient.getInstance() and calls one endpoint with the
 * request string. It passes what the endpoint emits through the client's request function with
 * flatMap, subscribes on the IO scheduler and observes on the Android main thread. It ends in the
 * response subscriber made from the caller's callback. Each method returns immediately and reports
 * later through that callback.
 */
package com.talritix.assistant.model.impl;

import app.finance.api.BillPayInfoContract;
import app.finance.api.BillRejectContract;
import app.finance.api.BillReviewContract;
import app.finance.api.BillSettleContract;
import app.finance.api.EmployeeAccountContract;
import app.finance.api.EmployeeAccountListContract;
import app.finance.api.EmployeeAccountTotalContract;
import app.finance.api.EmployeeBillContract;
import app.finance.api.EmployeeWaybillBillDetailContract;
import app.finance.api.EmployeeWaybillDetailContract;
import app.finance.api.SettleListContract;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields, so one instance can serve every contract it implements, and calls made through
 * it share no state.
 */
public class CommonRequestModelImpl implements BillRejectContract.Request2, BillReviewContract.Request2,
        BillSettleContract.Request2, EmployeeWaybillBillDetailContract.Request2,
        EmployeeBillContract.Request2, EmployeeAccountContract.Request2,
        EmployeeAccountTotalContract.Request2, EmployeeWaybillDetailContract.Request2,
        EmployeeAccountListContract.Request2, BillPayInfoContract.Request2,
        SettleListContract.Request2 {

    /**
     * Passes the request string to rejectBill unchanged; nothing here parses or checks it, so its
     * format is settled between the caller and the server.
     */
    @Override
    public void sendReject(String strReq, final ResponseCallback callback) {
        BillRejectContract.Api api = ApiClient.getInstance().createService(BillRejectContract.Api.class);
        // subscribeOn(io) puts the endpoint call and the flatMap step on the IO scheduler, while
        // observeOn(mainThread) switches only what follows, so the response subscriber runs on the
        // Android main thread. Without observeOn the subscriber would run on an IO thread, where
        // views can't be touched. Every method below keeps this same order.
        api.rejectBill(strReq)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * sendPayInfo, sendBillDetail, sendBill, sendSettle, sendTotal, sendReview, sendQuery and
     * sendSave differ from sendReject only in which contract's Api is built and which endpoint is
     * called.
     */
    @Override
    public void sendPayInfo(String strReq, final ResponseCallback callback) {
        BillPayInfoContract.Api api = ApiClient.getInstance().createService(BillPayInfoContract.Api.class);
        api.queryBillPayInfo(strReq)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void sendSettleList(String strReq, final ResponseCallback callback) {
        SettleListContract.Api api = ApiClient.getInstance().createService(SettleListContract.Api.class);
        // querySettleList takes the fixed string "app" as a second argument besides the request;
        // sendAccountList is the only other method in this class that passes such an argument.
        api.querySettleList(strReq, "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void sendBillDetail(String strReq, final ResponseCallback callback) {

        // A new service is requested from ApiClient on every call rather than held in a field, so
        // each call goes through createService again.
        EmployeeWaybillBillDetailContract.Api api = ApiClient.getInstance().createService(EmployeeWaybillBillDetailContract.Api.class);
        api.queryBillDetail(strReq)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void sendBill(String strReq, final ResponseCallback callback) {
        EmployeeBillContract.Api api = ApiClient.getInstance().createService(EmployeeBillContract.Api.class);
        api.queryEmployeeBill(strReq)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void sendAccountList(String strReq, final ResponseCallback callback) {
        EmployeeAccountListContract.Api api = ApiClient.getInstance().createService(EmployeeAccountListContract.Api.class);
        // The same fixed "app" argument as in sendSettleList, which callers have no way to change.
        api.queryAccountList(strReq, "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * Settle, review and reject each reach a different contract's endpoint, so the action is
     * chosen by which method is called; the request string travels the same way in all three.
     */
    @Override
    public void sendSettle(String strReq, final ResponseCallback callback) {
        BillSettleContract.Api api = ApiClient.getInstance().createService(BillSettleContract.Api.class);
        api.settleBill(strReq)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void sendTotal(String strReq, final ResponseCallback callback) {
        EmployeeAccountTotalContract.Api api = ApiClient.getInstance().createService(EmployeeAccountTotalContract.Api.class);
        api.queryAccountTotal(strReq)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void sendReview(String strReq, final ResponseCallback callback) {
        BillReviewContract.Api api = ApiClient.getInstance().createService(BillReviewContract.Api.class);
        api.reviewBill(strReq)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * Each call sends exactly one request and gets one delivery through its callback; two calls
     * made in a row are independent, and their replies may arrive in either order.
     */
    @Override
    public void sendQuery(String strReq, final ResponseCallback callback) {
        EmployeeWaybillDetailContract.Api api = ApiClient.getInstance().createService(EmployeeWaybillDetailContract.Api.class);
        api.queryEmployeeWaybill(strReq)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * Calls saveEmployeeAccount with the request string; the scheduling and callback handling
     * match the query methods exactly.
     */
    @Override
    public void sendSave(String strReq, final ResponseCallback callback) {
        EmployeeAccountContract.Api api = ApiClient.getInstance().createService(EmployeeAccountContract.Api.class);
        api.saveEmployeeAccount(strReq)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
