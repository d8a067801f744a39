/*
 * Scan-unload data: the callback sends a request string with a ResponseCallback, the Api posts it
 * as form field req, the listener's handleUnload takes a result string, and the view shows either
 * the ApiResponse or an error one.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ScanUnloadContract {
    interface ScanUnloadContractView {
        void showScanUnloadResult(ApiResponse resp);

        void showUnloadError(ApiResponse resp);
    }

    interface ScanUnloadContractListener {
        void handleUnload(String result);
    }

    interface ScanUnloadContractCallback {
        void fetchScanUnload(String reqStr, ResponseCallback listener);
    }

    interface ScanUnloadContractApi {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/getScanUnloadData")
        Observable<String> requestScanUnload(
                @Field("req") String req
        );
    }
}
