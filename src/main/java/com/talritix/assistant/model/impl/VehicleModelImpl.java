package com.talritix.assistant.model.impl;

import com.google.gson.JsonObject;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;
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
 * The requests of the vehicle fare screens (presenter/vehicle): every one posts its JSON as "req" and hands the
 * answer to the callback on the main thread. Paying goes to the uri the caller chooses (/api/Trade/Trade/payFare or
 * payFareBy3Party); the batch list is the table search's batchList and the history the trade record list. The other
 * paths are this app's names for those lists, as no caller spells them out.
 */
public class VehicleModelImpl implements BankBranchContract.Model, BatchListContract.Model, PayFareCheckContract.Model,
        PayFareContract.Model, PayFareHistoryContract.Model, PayModeListContract.Model, PayTypeListContract.Model,
        PayVehicleTradeDetailContract.Model, PayeeListContract.Model, VehicleCheckContract.Model,
        VehicleDetailContract.Model, VehicleRecordContract.Model, VehicleSettleContract.Model, VehicleTradeContract.Model {

    interface PostApi {
        @FormUrlEncoded
        @POST
        Observable<String> post(@Url String url, @Field("req") String req);
    }

    private static void post(String url, String req, ResponseCallback callback) {
        ApiClient.getInstance().createService(PostApi.class).post(url, req == null ? "{}" : req)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void queryBranch(String params, ResponseCallback callback) {
        post("/api/Trade/Bank/branchList", params, callback);
    }

    @Override
    public void queryBatchList(String params, ResponseCallback callback) {
        post("/api/Table/Search/batchList", params, callback);
    }

    @Override
    public void submitFareCheck(String params, ResponseCallback callback) {
        post("/api/Trade/Trade/payFareCheck", params, callback);
    }

    @Override
    public void submitPay(String uri, String params, ResponseCallback callback) {
        post(uri, params, callback);
    }

    @Override
    public void queryPayFareHistory(String params, ResponseCallback callback) {
        post("/api/Trade/Trade/getTradeRecord", params, callback);
    }

    @Override
    public void queryPayModes(String payeeId, ResponseCallback callback) {
        JsonObject req = new JsonObject();
        req.addProperty("payee_id", payeeId);
        post("/api/Trade/Trade/payModeList", req.toString(), callback);
    }

    @Override
    public void queryPayTypes(ResponseCallback callback) {
        post("/api/Trade/Trade/payTypeList", "{}", callback);
    }

    @Override
    public void queryTradeDetail(String params, ResponseCallback callback) {
        post("/api/Trade/Trade/tradeDetail", params, callback);
    }

    @Override
    public void queryPayees(String params, ResponseCallback callback) {
        post("/api/Trade/Payee/payeeList", params, callback);
    }

    @Override
    public void queryCheck(ResponseCallback callback) {
        post("/api/Trade/Trade/vehicleCheck", "{}", callback);
    }

    @Override
    public void queryDetail(String params, ResponseCallback callback) {
        post("/api/Trade/Trade/vehicleDetail", params, callback);
    }

    @Override
    public void queryRecords(String params, ResponseCallback callback) {
        post("/api/Trade/Trade/vehicleRecord", params, callback);
    }

    @Override
    public void querySettle(String params, ResponseCallback callback) {
        post("/api/Trade/Trade/vehicleSettle", params, callback);
    }

    @Override
    public void queryTrades(String params, ResponseCallback callback) {
        post("/api/Trade/Trade/vehicleTrade", params, callback);
    }
}
