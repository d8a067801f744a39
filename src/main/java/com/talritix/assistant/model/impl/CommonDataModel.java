/*
 * Sends job, pickup, Deli, Tr, signing, trace-upload and scanPoi requests to the server and passes
 * each reply to the caller's ResponseCallback. Each method asks ApiClient for its contract's Api
 * service, calls one endpoint, flatMaps the result through ApiClient's request function and
 * subscribes with a subscriber built around the callback. The class has no fields, so methods are
 * independent and can be called in any order or at the same time. Nothing is returned and the
 * Subscription from subscribe is not kept, so a started request cannot be cancelled from here.
 */
package com.talritix.assistant.model.impl;

import java.util.Map;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import driver.batch.CurrentJobContract;
import driver.batch.DeliBatchContract;
import driver.batch.DeliDetailContract;
import driver.batch.DeliOrderContract;
import driver.batch.HistoryJobContract;
import driver.batch.PickupBatchContract;
import driver.batch.PickupDetailContract;
import driver.batch.PickupOrderContract;
import driver.batch.ScanPoiContract;
import driver.batch.SignOrderContract;
import driver.batch.TraceTypeContract;
import driver.batch.TrDetailContract;
import driver.batch.UnsignOrderContract;
import driver.batch.UploadTraceContract;

import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonDataModel implements
        CurrentJobContract.Listener,
        HistoryJobContract.Model,
        PickupDetailContract.Model,
        DeliDetailContract.Model,
        TrDetailContract.Model,
        PickupBatchContract.Model,
        PickupOrderContract.Model,
        DeliBatchContract.Model,
        DeliOrderContract.Model,
        UnsignOrderContract.Model,
        SignOrderContract.Model,
        UploadTraceContract.Model,
        TraceTypeContract.Model,
        ScanPoiContract.Model {

    /**
     * Here observeOn is chained before subscribeOn, the reverse of every other method in this
     * class. Keep this order unless both orders are checked. This call takes no query string.
     */
    @Override
    public void queryCurrentJob(ResponseCallback l) {
        // In RxJava the position of subscribeOn in the chain does not change where the source is
        // subscribed. observeOn still sits after flatMap, so the reply reaches the callback on the
        // main thread, as in the other methods.
        CurrentJobContract.Api api = ApiClient.getInstance()
                .createService(CurrentJobContract.Api.class);
        api.queryCurrentJob()
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * queryString is forwarded as is, with no null, empty or format check in this method, so a bad
     * value reaches the endpoint unchanged. The same holds for every query method below.
     */
    @Override
    public void queryPickupBatch(String queryString, ResponseCallback l) {
        PickupBatchContract.Api api = ApiClient.getInstance().createService(PickupBatchContract.Api.class);
        // subscribeOn(Schedulers.io()) keeps the request off the main thread, and
        // observeOn(mainThread) brings the reply back to it. Without observeOn the callback would
        // run on an IO thread and could not touch views directly.
        api.queryPickupBatch(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    @Override
    public void queryPickupOrder(String queryString, ResponseCallback l) {
        PickupOrderContract.Api api = ApiClient.getInstance().createService(PickupOrderContract.Api.class);
        api.queryPickupOrder(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * Pickup and Deli each have a batch, an order and a detail query. Each goes to its own
     * contract's Api with the same chain, so changing one leaves its counterpart as it was.
     */
    @Override
    public void queryDeliBatch(String queryString, ResponseCallback l) {
        DeliBatchContract.Api api = ApiClient.getInstance().createService(DeliBatchContract.Api.class);
        api.queryDeliBatch(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    @Override
    public void queryDeliOrder(String queryString, ResponseCallback l) {
        DeliOrderContract.Api api = ApiClient.getInstance().createService(DeliOrderContract.Api.class);
        api.queryDeliOrder(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * queryUnsignOrder and signOrder use separate Api services, so a change to one endpoint leaves
     * the other untouched.
     */
    @Override
    public void queryUnsignOrder(String queryString, ResponseCallback l) {
        UnsignOrderContract.Api api = ApiClient.getInstance().createService(UnsignOrderContract.Api.class);
        api.queryUnsignOrder(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * queryHistoryJob takes a queryString while queryCurrentJob takes none, and the two reach
     * separate Api services.
     */
    @Override
    public void queryHistoryJob(String queryString, ResponseCallback l) {
        HistoryJobContract.Api api = ApiClient.getInstance().createService(HistoryJobContract.Api.class);
        api.queryHistoryJob(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * queryTrDetail takes the same single queryString as the other detail queries but goes to
     * TrDetailContract's Api.
     */
    @Override
    public void queryTrDetail(String queryString, ResponseCallback l) {
        TrDetailContract.Api api = ApiClient.getInstance().createService(TrDetailContract.Api.class);
        api.queryTrDetail(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    @Override
    public void queryDeliDetail(String queryString, ResponseCallback l) {
        DeliDetailContract.Api api = ApiClient.getInstance().createService(DeliDetailContract.Api.class);
        api.queryDeliDetail(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    @Override
    public void queryPickupDetail(String queryString, ResponseCallback l) {
        PickupDetailContract.Api api = ApiClient.getInstance().createService(PickupDetailContract.Api.class);
        api.queryPickupDetail(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * signOrder uses the same chain as the queries. The caller learns the outcome only through the
     * subscriber ApiClient builds from l, and nothing here retries on failure.
     */
    @Override
    public void signOrder(String queryString, ResponseCallback l) {
        SignOrderContract.Api api = ApiClient.getInstance().createService(SignOrderContract.Api.class);
        api.signOrder(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * uploadTrace is the only method here that takes more than a query string. params, a map of
     * names to OkHttp RequestBody values, is passed with queryString to the endpoint unchanged, so
     * callers must build each RequestBody before calling.
     */
    @Override
    public void uploadTrace(String queryString, Map<String, RequestBody> params, ResponseCallback l) {
        UploadTraceContract.Api api = ApiClient.getInstance().createService(UploadTraceContract.Api.class);
        api.uploadTrace(queryString, params)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * Like queryCurrentJob, queryTraceType takes no query string, so its endpoint is called with
     * no arguments.
     */
    @Override
    public void queryTraceType(ResponseCallback l) {
        TraceTypeContract.Api api = ApiClient.getInstance().createService(TraceTypeContract.Api.class);
        api.queryTraceType()
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * scanPoi sends only queryString to ScanPoiContract's Api, so any value the caller has must
     * already be encoded into that string.
     */
    @Override
    public void scanPoi(String queryString, ResponseCallback l) {
        ScanPoiContract.Api api = ApiClient.getInstance().createService(ScanPoiContract.Api.class);
        api.scanPoi(queryString)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }
}
