/*
 * Batch stock-in as four interfaces sharing one JSON string: the listener takes it, the callback
 * forwards it with a ResponseCallback for the asynchronous reply, and the Api posts it as the form
 * field req.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Contract：PDA 批量入库。
 * 纯接口 — 方法签名 + 内嵌 View / Listener / Callback / Api。
 *
 * <p>Api 走 POST @FormUrlEncoded @Field("req")。</p>
 */
public interface BatchInwhContract {
    interface BatchInwhContractView {
        void showInwhSuccess(ApiResponse resp);

        /**
         * Failure receives the whole ApiResponse rather than a message, so the view picks the text
         * to show.
         */
        void showInwhError(ApiResponse resp);
    }

    interface BatchInwhContractListener {
        void submitBatchInwh(String reqJsonStr);
    }

    interface BatchInwhContractCallback {
        void fetchBatchInwh(String reqJsonStr, ResponseCallback listener);
    }

    interface BatchInwhContractApi {
        /**
         * Form encoding puts req, URL-encoded, into the request body; nothing is sent until the
         * returned Observable is subscribed.
         */
        @FormUrlEncoded
        @POST("/api/Order/Scan/batchInwh")
        Observable<String> requestBatchInwh(
                @Field("req") String req
        );
    }
}
