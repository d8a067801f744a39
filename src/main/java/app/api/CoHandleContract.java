/*
 * Batch-wise order handling: a JSON string passes from the listener's submitCoHandle to the
 * callback's fetchCoHandle, which reports through a ResponseCallback, and the Api posts it as form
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
 * Contract for PDA 按批次处理。
 * 四接口：Listener(入 jsonStr) / Callback(fetch) / View(result+error) / Api(POST /api/Order/Order/coHandleByBatch)。
 */
public interface CoHandleContract {
    interface CoHandleContractListener {
        void submitCoHandle(String jsonStr);
    }

    interface CoHandleContractView {
        void showCoHandleResult(ApiResponse response);

        /**
         * Unlike the success path, failure reaches the view as plain text, not as an ApiResponse.
         */
        void showError(String msg);
    }

    interface CoHandleContractCallback {
        void fetchCoHandle(String reqStr, ResponseCallback listener);
    }

    interface CoHandleContractApi {
        @FormUrlEncoded
        @POST("/api/Order/Order/coHandleByBatch")
        Observable<String> requestCoHandle(
                @Field("req") String req
        );
    }
}
