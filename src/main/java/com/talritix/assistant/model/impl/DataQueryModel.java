/*
 * Sends finance requests for CoDelivery tickets, paid and settle checks, fee changes, waybill
 * search and payee suggestions, passing each reply to the caller's ResponseCallback. Each method
 * gets its service from ApiClient and calls one endpoint with the caller's queryString. It
 * flatMaps the result through ApiClient's request function, runs on the IO scheduler and delivers
 * on the Android main thread. No fields are held, so requests are independent and may overlap.
 * Nothing is returned and the Subscription is not kept.
 */
package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import finance.api.CoDeliveryFeeModifyApi;
import finance.api.CoDeliveryPaidCheckApi;
import finance.api.CoDeliveryPaidSettleApi;
import finance.api.CoDeliveryPaidSettleCheckApi;
import finance.api.CoDeliveryPrintApi;
import finance.api.CoDeliveryTicketDetailApi;
import finance.api.CoDeliveryTicketInfoApi;
import finance.api.CoDeliveryTicketListApi;
import finance.api.PayeeSuggestionApi;
import finance.api.WaybillListApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataQueryModel implements
        WaybillListApi.WaybillListCallback,
        PayeeSuggestionApi.PayeeCallback,
        CoDeliveryTicketInfoApi.TicketInfoCallback,
        CoDeliveryPrintApi.AddTicketCallback,
        CoDeliveryTicketListApi.TicketListCallback,
        CoDeliveryTicketDetailApi.DetailCallback,
        CoDeliveryPaidCheckApi.PaidCheckCallback,
        CoDeliveryPaidSettleApi.SettleCallback,
        CoDeliveryPaidSettleCheckApi.PaidSettleCheckCallback,
        CoDeliveryFeeModifyApi.ModifyFeeCallback {
    /**
     * modifyFeeBatch forwards queryString unchanged, so whatever batch of fees it carries must
     * already be encoded by the caller. No parsing or check happens here.
     */
    @Override
    public void modifyFeeBatch(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CoDeliveryFeeModifyApi.ModifyFeeService.class)
                .modifyFeeBatch(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * searchOrderList and searchTicketList are the only methods here that add a second argument,
     * the fixed literal "app". The others pass queryString alone.
     */
    @Override
    public void searchOrderList(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(WaybillListApi.WaybillListService.class)
                .searchOrderList(queryString, "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    @Override
    public void payeeSuggest(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(PayeeSuggestionApi.PayeeService.class)
                .payeeSuggest(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * checkPaidSettle and paidSettle call separate services, and this class does not run a check
     * before a settle. Any required order between them is up to the caller.
     */
    @Override
    public void checkPaidSettle(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CoDeliveryPaidSettleCheckApi.PaidSettleCheckService.class)
                .checkPaidSettle(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    @Override
    public void paidSettle(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CoDeliveryPaidSettleApi.SettleService.class)
                .paidSettle(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * paidCheck goes to PaidCheckService, which is distinct from the PaidSettleCheckService used
     * by checkPaidSettle above.
     */
    @Override
    public void paidCheck(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CoDeliveryPaidCheckApi.PaidCheckService.class)
                .paidCheck(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * getTicketDetail and getTicketInfo reach different services with the same queryString shape,
     * and neither caches its reply.
     */
    @Override
    public void getTicketDetail(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CoDeliveryTicketDetailApi.DetailService.class)
                .getTicketDetail(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * The "app" literal is fixed in code, so every call from this method sends it whatever
     * queryString holds.
     */
    @Override
    public void searchTicketList(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CoDeliveryTicketListApi.TicketListService.class)
                .searchTicketList(queryString, "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * addTicket uses the same chain as the reads. A failure reaches the caller only through the
     * subscriber built from l, and nothing here retries.
     */
    @Override
    public void addTicket(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CoDeliveryPrintApi.AddTicketService.class)
                .addTicket(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * getTicketInfo passes queryString straight through with no null or empty check, as every
     * method in this class does.
     */
    @Override
    public void getTicketInfo(String queryString, ResponseCallback l) {
        ApiClient.getInstance().createService(CoDeliveryTicketInfoApi.TicketInfoService.class)
                .getTicketInfo(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }
}
