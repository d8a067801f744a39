/*
 * Maps each contract call of the vehicle and fare payment screens to one endpoint of the Service
 * interface and runs it through the shared send pipeline. A call builds its request with
 * service(); send passes the raw body through ApiClient's request function, runs the network work
 * on the IO scheduler and delivers the result to the caller's ResponseCallback on the main thread.
 * The class holds no state, so calls are independent and may overlap.
 */
package com.talritix.assistant.model.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import vehiclecontract.BankBranchContract;
import vehiclecontract.BatchListContract;
import vehiclecontract.PayFareCheckContract;
import vehiclecontract.PayFareContract;
import vehiclecontract.PayFareHistoryContract;
import vehiclecontract.PayModeListContract;
import vehiclecontract.PayTypeListContract;
import vehiclecontract.PayVehicleTradeDetailContract;
import vehiclecontract.PayeeListContract;
import vehiclecontract.VehicleCheckContract;
import vehiclecontract.VehicleDetailContract;
import vehiclecontract.VehicleRecordContract;
import vehiclecontract.VehicleSettleContract;
import vehiclecontract.VehicleTradeContract;

/**
 * The requests of the vehicle records (car list, vehicle form) and of the vehicle fare payment screens. Each sends
 * the caller's request as "req" and reports through ApiClient's subscriber, as the other models do.
 */
public class VehicleModelImpl implements VehicleTradeContract.Model, VehicleRecordContract.Model,
        VehicleSettleContract.Model, VehicleCheckContract.Model, VehicleDetailContract.Model, BatchListContract.Model,
        PayFareContract.Model, PayFareCheckContract.Model, PayFareHistoryContract.Model, PayModeListContract.Model,
        PayTypeListContract.Model, PayVehicleTradeDetailContract.Model, PayeeListContract.Model,
        BankBranchContract.Model {

    /**
     * Retrofit endpoints that all return the raw body as a string; GET endpoints carry req in the
     * query string, while truckOp and pay post it as a form field.
     */
    public interface Service {
        @GET("/api/Table/Search/truckList")
        Observable<String> truckList(@Query("req") String req);

        @GET("/api/Basic/Truck/truckInfo")
        Observable<String> truckInfo(@Query("req") String req);

        @FormUrlEncoded
        @POST("/api/Basic/Truck/truckOp")
        Observable<String> truckOp(@Field("req") String req);

        /**
         * payPermission and fareTypes take no request at all.
         */
        @GET("/api/Trade/Trade/payFarePermission")
        Observable<String> payPermission();

        @GET("/api/Basic/Driver/driverReceiver")
        Observable<String> truckDetail(@Query("req") String req);

        @GET("/api/Table/Search/payFareBatchList")
        Observable<String> fareBatchList(@Query("req") String req);

        @FormUrlEncoded
        @POST
        Observable<String> pay(@Url String uri, @Field("req") String req);

        @GET("/api/Trade/Trade/payFareCheck")
        Observable<String> fareCheck(@Query("req") String req);

        @GET("/api/Table/Search/payFareHistory")
        Observable<String> fareHistory(@Query("req") String req);

        @GET("/api/Trade/Trade/payeePayMode")
        Observable<String> payeePayModes(@Query("req") String req);

        @GET("/api/Trade/Trade/payFareType")
        Observable<String> fareTypes();

        @GET("/api/Trade/Trade/payFareDetail")
        Observable<String> fareDetail(@Query("req") String req);

        @GET("/api/Basic/Truck/truckPayeeList")
        Observable<String> payees(@Query("req") String req);

        @GET("/api/Trade/BankCard/bankBranch")
        Observable<String> bankBranch(@Query("req") String req);
    }

    /**
     * Asks ApiClient for the Service on every request; this class caches nothing.
     */
    private static Service service() {
        return ApiClient.getInstance().createService(Service.class);
    }

    private static void send(Observable<String> request, ResponseCallback callback) {
        // The subscriber made from callback receives what ApiClient's request function makes of
        // the raw body, not the body itself; subscribeOn runs the request on the IO scheduler and
        // observeOn moves delivery to the main thread, so callbacks may touch views while the
        // network work stays off that thread.
        request.flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * The trade list is served by the truck list search.
     */
    @Override
    public void queryTrades(String params, ResponseCallback callback) {
        send(service().truckList(params), callback);
    }

    /**
     * Records come from the truck info endpoint.
     */
    @Override
    public void queryRecords(String params, ResponseCallback callback) {
        send(service().truckInfo(params), callback);
    }

    /**
     * The only call besides submitPay sent as a POST, here to the truck operation endpoint.
     */
    @Override
    public void querySettle(String params, ResponseCallback callback) {
        send(service().truckOp(params), callback);
    }

    @Override
    public void queryCheck(ResponseCallback callback) {
        // Permission to pay fares, asked with no request string.
        send(service().payPermission(), callback);
    }

    /**
     * The detail is read from the driver receiver endpoint.
     */
    @Override
    public void queryDetail(String params, ResponseCallback callback) {
        send(service().truckDetail(params), callback);
    }

    @Override
    public void queryBatchList(String params, ResponseCallback callback) {
        send(service().fareBatchList(params), callback);
    }

    @Override
    public void submitPay(String uri, String params, ResponseCallback callback) {
        // The caller supplies the endpoint path as well as req, so one method serves whichever
        // payment endpoint the screen names.
        send(service().pay(uri, params), callback);
    }

    @Override
    public void submitFareCheck(String params, ResponseCallback callback) {
        // Despite its name this is a GET to the fare check endpoint.
        send(service().fareCheck(params), callback);
    }

    @Override
    public void queryPayFareHistory(String params, ResponseCallback callback) {
        send(service().fareHistory(params), callback);
    }

    @Override
    public void queryPayModes(String payeeId, ResponseCallback callback) {
        // The value goes into req unchanged, so payeeId must already be in the form the endpoint
        // expects.
        send(service().payeePayModes(payeeId), callback);
    }

    @Override
    public void queryPayTypes(ResponseCallback callback) {
        send(service().fareTypes(), callback);
    }

    @Override
    public void queryTradeDetail(String params, ResponseCallback callback) {
        send(service().fareDetail(params), callback);
    }

    @Override
    public void queryPayees(String params, ResponseCallback callback) {
        send(service().payees(params), callback);
    }

    @Override
    public void queryBranch(String params, ResponseCallback callback) {
        send(service().bankBranch(params), callback);
    }
}
