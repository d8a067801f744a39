package com.talritix.assistant.presenter.price;

import app.price.RequestApi2;
import assistant.common.internet.ApiResponse;

/**
 * Keeps the last price answer of the delivery scan and the batch it was bound to. The price rules belong to the price
 * system, which this app only asks for fees; without one there are none, and the callers are told so by an empty
 * success.
 */
public class PriceHelperImpl implements RequestApi2.PriceHelper {

    private ApiResponse lastResult;
    private ApiResponse lastTaken;
    private String boundBatch = "";

    @Override
    public void bindBatch(String batchLinkId, RequestApi2.Callback callback) {
        boundBatch = batchLinkId == null ? "" : batchLinkId;
        callback.onSuccess(lastTaken != null ? lastTaken : lastResult);
    }

    @Override
    public void fetchPriceRules(RequestApi2.Callback callback) {
        callback.onSuccess(null);
    }

    @Override
    public void recordPriceResult(ApiResponse response) {
        lastResult = response;
    }

    @Override
    public void recordPriceSuccess(ApiResponse response) {
        lastResult = response;
        lastTaken = response;
    }

    public String getBoundBatch() {
        return boundBatch;
    }
}
