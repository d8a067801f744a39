/*
 * Builds JSON request bodies for adding, reading and changing move entries and sends each as a
 * string through AddTransactionContract's Api. The reply goes to the caller's ResponseCallback.
 * addMove fills empty values with defaults before sending, while loadMoveDetail and updateMove put
 * their arguments in as given. Each method runs the request on the IO scheduler and delivers on
 * the Android main thread, and the class holds no state.
 */
package com.talritix.assistant.model.impl;

import android.text.TextUtils;

import com.talritix.assistant.model.entity.createmove.AddMoveReq;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import contract.AddTransactionContract;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoveBillingModel implements AddTransactionContract.AddTransactionModel {
    /**
     * req must not be null, since each field read below would throw. TextUtils.isEmpty treats null
     * and "" alike, so a movePayBilling of null or "" is sent as "0". A value of "12.5" is sent as
     * the JSON string "12.5", not as a number.
     */
    @Override
    public void addMove(AddMoveReq req, ResponseCallback l) {
        // Empty amounts are sent as "0", empty text fields as ""
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("move_pay_billing",TextUtils.isEmpty(req.movePayBilling)?"0":req.movePayBilling);
        jsonObject.addProperty("move_pay_monthly",TextUtils.isEmpty(req.movePayMonthly)?"0":req.movePayMonthly);
        jsonObject.addProperty("move_pay_receipt",TextUtils.isEmpty(req.movePayReceipt)?"0":req.movePayReceipt);
        jsonObject.addProperty("move_pay_credit",TextUtils.isEmpty(req.movePayCredit)?"0":req.movePayCredit);
        jsonObject.addProperty("move_pay_owed",TextUtils.isEmpty(req.movePayOwed)?"0":req.movePayOwed);
        jsonObject.addProperty("move_pay_co_delivery",TextUtils.isEmpty(req.movePayCoDelivery)?"0":req.movePayCoDelivery);
        jsonObject.addProperty("move_cashreturn",TextUtils.isEmpty(req.moveCashreturn)?"0":req.moveCashreturn);
        jsonObject.addProperty("move_discount",TextUtils.isEmpty(req.moveDiscount)?"0":req.moveDiscount);
        jsonObject.addProperty("move_rebate",TextUtils.isEmpty(req.moveRebate)?"0":req.moveRebate);
        jsonObject.addProperty("move_co_delivery_fee",TextUtils.isEmpty(req.moveCoDeliveryFee)?"0":req.moveCoDeliveryFee);
        jsonObject.addProperty("move_pay_arrival",TextUtils.isEmpty(req.movePayArrival)?"0":req.movePayArrival);
        jsonObject.addProperty("move_co_delivery",TextUtils.isEmpty(req.moveCoDelivery)?"0":req.moveCoDelivery);
        jsonObject.addProperty("move_co_pay_adv",TextUtils.isEmpty(req.moveCoPayAdv)?"0":req.moveCoPayAdv);
        jsonObject.addProperty("crease_reason",TextUtils.isEmpty(req.creaseReason)?"":req.creaseReason);
        jsonObject.addProperty("crease_time", TextUtils.isEmpty(req.creaseTime)?"":req.creaseTime);
        // Here od_link_id defaults to "0", as an amount would, and is sent as a single string,
        // whereas updateMove sends it inside an array.
        jsonObject.addProperty("od_link_id",TextUtils.isEmpty(req.odLinkId)?"0":req.odLinkId);
        // type and move_type are fixed to "add" and "0" on every addMove call, whatever req holds.
        jsonObject.addProperty("type","add");
        jsonObject.addProperty("crease_settle_comid", TextUtils.isEmpty(req.creaseSettleComid)?"":req.creaseSettleComid);
        jsonObject.addProperty("move_type","0");

        // Gson's JsonObject keeps insertion order, so the string sent lists the fields in the
        // order they were added above.
        AddTransactionContract.Api api = ApiClient.getInstance().createService(AddTransactionContract.Api.class);
        api.addMove(jsonObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }

    /**
     * Unlike addMove, no defaults are applied here. id goes under order_num and type under
     * move_type exactly as given, so an empty string is sent as empty.
     */
    @Override
    public void loadMoveDetail(String id, String type, ResponseCallback l) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("order_num",id);
        jsonObject.addProperty("move_type",type);

        AddTransactionContract.Api api = ApiClient.getInstance().createService(AddTransactionContract.Api.class);
        api.queryMove(jsonObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));

    }

    /**
     * id is wrapped in a one-element array, so an id of "42" gives od_link_id ["42"], while
     * creaseType and moveType are passed as given. The body goes to removeMove, not to addMove or
     * queryMove.
     */
    @Override
    public void updateMove(String id, String creaseType, String moveType, ResponseCallback l) {

        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(id);
        jsonObject.add("od_link_id", jsonArray);
        jsonObject.addProperty("type",creaseType);
        jsonObject.addProperty("move_type",moveType);

        AddTransactionContract.Api api = ApiClient.getInstance().createService(AddTransactionContract.Api.class);
        api.removeMove(jsonObject.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(l));
    }
}
