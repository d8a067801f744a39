package app.price;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;

/**
 * What follows a price answer on the delivery scan: the price found is kept, the delivery batch made is bound to it,
 * and the price rules are loaded for the next pricing.
 */
public interface RequestApi2 {

    interface Callback {
        void onFailure(@Nullable ApiResponse response);

        void onSuccess(@Nullable ApiResponse response);
    }

    interface PriceHelper {
        /** Binds the price last recorded to the delivery batch just made. */
        void bindBatch(String batchLinkId, Callback callback);

        /** Loads the price rules (the price system's; none without one). */
        void fetchPriceRules(Callback callback);

        /** Keeps the answer of a price request, whatever it priced. */
        void recordPriceResult(ApiResponse response);

        /** Keeps the answer of a price request whose fee was taken into the delivery. */
        void recordPriceSuccess(ApiResponse response);
    }
}
