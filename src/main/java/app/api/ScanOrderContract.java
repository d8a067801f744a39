/*
 * Order scan lookup: the listener and callback each take one string, the callback with a
 * ResponseCallback, and the Api posts it as form field req; the view gets the ApiResponse for
 * success or error.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ScanOrderContract {

    interface ScanOrderContractView {

        void showScanOrder(ApiResponse resp);

        void showScanOrderError(ApiResponse resp);
    }

    interface ScanOrderContractListener {
        void showScanOrderInfoLoading(String dataStr);
    }

    interface ScanOrderContractCallback {
        void fetchScanOrderInfo(String postPara, ResponseCallback listener);
    }


    interface ScanOrderContractApi {
        /**
         * With no leading slash, Retrofit resolves this path relative to the base URL's path,
         * unlike the absolute /api paths in the other contracts.
         */
        @FormUrlEncoded
        @POST("api/Order/Scan/scanOrderInfo")
        Observable<String> requestScanOrderInfo(
                @Field("req") String req
        );
    }
}
