/*
 * Declares the retrofit GET call that fetches print info from a single req query value as an rx
 * Observable of String. It also declares the callback contracts that pass the result and its
 * errors along.
 */
package app.print2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

import java.util.Map;

public interface PrintInfoApi {
    public interface PrintInfoService {
        @retrofit2.http.GET("/api/Basic/Print/appGetPrintInfo")
        rx.Observable<String> getPrintInfo(@Query("req") String req);
    }

    public interface PrintInfoCallbacks {
        public void onPrintInfoError(ApiResponse response);
        /**
         * Gets two maps of the same shape, one labeled server and one local.
         */
        public void onPrintInfoMap(Map<String, Map<String, String>> serverMap, Map<String, Map<String, String>> localMap);
    }
    public interface PrintInfoResultCallback {
        public void onPrintInfoResult(String result, ResponseCallback callback);
    }

    public interface PrintInfoListener {
        public void requestPrintData(String result, String clientId, String... params);
    }
}
