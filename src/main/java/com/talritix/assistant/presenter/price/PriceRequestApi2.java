/*
 * Adapts the delivery batch form's price bookkeeping to a PriceHelperImpl. It records results in
 * the helper and converts the helper's callbacks into the form's onResponse and onError.
 */
package com.talritix.assistant.presenter.price;

import androidx.annotation.Nullable;

import api.RequestApi2;
import app.price.RequestApi2.Callback;
import assistant.common.internet.ApiResponse;

/** The delivery batch form's price bookkeeping, kept by the delivery scan's PriceHelperImpl. */
public class PriceRequestApi2 implements RequestApi2.Client {

    /**
     * The helper holds the last results and the bound batch, and lives as long as this object. A
     * new instance starts with nothing recorded.
     */
    private final PriceHelperImpl helper = new PriceHelperImpl();

    @Override
    public void handlePriceResult(ApiResponse response) {
        // Records the result without marking it as taken.
        helper.recordPriceResult(response);
    }

    @Override
    public void handleFeeResult(ApiResponse response) {
        // Records the response both as the last result and as the taken one, which bindBatch
        // prefers when it replies.
        helper.recordPriceSuccess(response);
    }

    @Override
    public void loadDetail(RequestApi2.Callback callback) {
        // The helper always answers onSuccess with null, so the form gets onResponse(null).
        helper.fetchPriceRules(wrap(callback));
    }

    @Override
    public void updateDetail(String batchLinkId, RequestApi2.Callback callback) {
        // A null batch id is stored as "". The reply is the last taken response, otherwise the
        // last result, and may be null if nothing was recorded.
        helper.bindBatch(batchLinkId, wrap(callback));
    }

    /**
     * The response may be null in both directions, so the form's callback must accept null.
     */
    private static Callback wrap(RequestApi2.Callback callback) {
        return new Callback() {
            @Override
            public void onFailure(@Nullable ApiResponse response) {
                callback.onError(response);
            }

            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                callback.onResponse(response);
            }
        };
    }
}
