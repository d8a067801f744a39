/*
 * Scan-to-sign: a JSON string from the listener becomes the callback's request, answered through a
 * ResponseCallback, and the Api posts it as form field req; the view gets success or error as an
 * ApiResponse.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Contract for PDA 扫码签收。
 * 四接口：Listener(入 jsonStr) / Callback(fetch) / View(result+error) / Api(POST /api/Order/Sign/scanSign)。
 */
public interface ScanSignContract {
    interface ScanSignContractListener {
        void submitScanSign(String jsonStr);
    }

    interface ScanSignContractView {
        void showSignSuccess(ApiResponse response);

        void showSignError(ApiResponse response);
    }

    interface ScanSignContractCallback {
        void fetchScanSign(String reqStr, ResponseCallback listener);
    }

    interface ScanSignContractApi {
        /**
         * Each subscription to the returned Observable runs its own request, so subscribing twice
         * sends the POST twice.
         */
        @FormUrlEncoded
        @POST("/api/Order/Sign/scanSign")
        Observable<String> requestScanSign(
                @Field("req") String req
        );
    }
}
