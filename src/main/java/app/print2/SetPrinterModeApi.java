/*
 * Declares the retrofit POST call that saves a printer mode from a form field named req. Its
 * callbacks request the save with a message, pass back the raw result and report errors or
 * failures.
 */
package app.print2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SetPrinterModeApi {
    public interface SetPrinterModeService {
        /**
         * Annotated like PrinterModeApi's service: POST with FormUrlEncoded, and req under Field rather than
         * t_2.
         */
        @POST("/api/Client/Print/setPrinterMode")
        @FormUrlEncoded
        rx.Observable<String> setPrinterMode(@Field("req") String reqData);
    }

    public interface SetPrinterModeResultCallback {
        public void onSetPrinterModeResult(String result, ResponseCallback callback);
    }

    public interface SetPrinterModeMessageCallback {
        public void savePrinterMode(String message);
    }

    /**
     * Reports two outcomes separately, error and failure, each with an ApiResponse.
     */
    public interface SetPrinterModeListener {
        public void onSetPrinterModeError(ApiResponse response);
        public void onSetPrinterModeFailure(ApiResponse response);
    }
}
