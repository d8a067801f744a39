/*
 * Runs two price lookups through the order model, queryPrice and queryPriceInfo. Each takes a
 * ready request string from the caller and parses the answer into one MMCostInfo. The two lookups
 * report through separate listener methods, so a price answer and an outer-cost answer never mix.
 * onOuterPriceLoaded is one more way into the outer-cost lookup.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.PriceApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.MMCostInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Freight price of a waybill from the price system: the order price (queryPrice) and the outer
 * cost (queryFee, also the create form's gross-profit popup).
 */
public class PriceQueryPresenter implements PriceApi.SuccessCallback, PriceApi.Presenter {

    private final PriceApi.ResultListener view;
    private final PriceApi.Requester model;

    public PriceQueryPresenter(PriceApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void queryPrice(String req) {
        model.queryPrice(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onPriceFailure(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Gson returns null for null or blank data, so onPriceSuccess can receive null and
                // must check before reading costs.
                view.onPriceSuccess(GsonHolder.getGson().fromJson(response.getData(), MMCostInfo.class));
            }
        });
    }

    @Override
    public void queryFee(String req) {
        model.queryPriceInfo(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onOuterFailure(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The same null case applies here: onOuterSuccess gets null when the data string
                // is null or blank.
                view.onOuterSuccess(GsonHolder.getGson().fromJson(response.getData(), MMCostInfo.class));
            }
        });
    }

    @Override
    public void onOuterPriceLoaded(String req) {
        // Delegates so that both the SuccessCallback and the Presenter interface reach the same
        // queryPriceInfo request.
        queryFee(req);
    }
}
