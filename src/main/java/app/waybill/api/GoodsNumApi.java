/*
 * Contracts for the getGoodsNum call: a GET with one req query string, a listener whose methods
 * both receive the full ApiResponse, and a callback taking seven strings.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface GoodsNumApi {

    interface ApiService {
        @GET("/api/Order/Order/getGoodsNum")
        Observable<String> requestGoodsNum(
                @Query("req") String request
        );
    }

    interface Requester {
        void queryGoodsNum(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onSuccess(ApiResponse response);
        void onGoodsNumFailed(ApiResponse response);
    }

    interface SuccessCallback {
        /**
         * Seven same-typed strings in a fixed order: swapping start and end, for example, still
         * compiles.
         */
        void onGoodsNumLoaded(String packageNumber, String codePrefix, String start, String end,
                              String goodsCount, String detail, String qrCode);
    }
}
