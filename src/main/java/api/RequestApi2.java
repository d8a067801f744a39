package api;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;

/** What the delivery batch form does with price answers: keeps them, and ties them to the batch it saved. */
public interface RequestApi2 {

    interface Callback {
        void onError(@Nullable ApiResponse response);

        void onResponse(@Nullable ApiResponse response);
    }

    interface Client {
        /** Keeps the answer of the per-waybill price request. */
        void handlePriceResult(ApiResponse response);

        /** Keeps the answer of the batch delivery fee request. */
        void handleFeeResult(ApiResponse response);

        /** Hands back the price last kept. */
        void loadDetail(Callback callback);

        /** Ties the price last kept to the saved batch. */
        void updateDetail(String batchLinkId, Callback callback);
    }
}
