package app.print2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PrinterModeApi {
    public interface PrinterModeService {
        /**
         * The req string goes through Field with POST and FormUrlEncoded, not through t_2 as in the retrofit2.http.GET
         * services of this package.
         */
        @POST("/api/Client/Print/getPrinterMode")
        @FormUrlEncoded
        rx.Observable<String> getPrinterMode(@Field("req") String reqData);
    }

    /**
     * Separate from PrintSettingApi.PrinterModeListener.
     */
    public interface PrinterModeListener {
        public void onPrinterModeError(ApiResponse response);
        public void onPrinterModeFailure(ApiResponse response);
    }

    public interface PrinterModeMessageCallback {
        public void requestPrinterMode(String message);
    }

    public interface PrinterModeResultCallback {
        public void onPrinterModeResult(String result, ResponseCallback callback);
    }
}
