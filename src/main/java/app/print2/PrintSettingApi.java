package app.print2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.print.PrintConfig;

public interface PrintSettingApi {
    public interface PrintSettingService {
        @retrofit2.http.GET("/api/Client/Print/getPrintSetting")
        rx.Observable<String> getPrintSetting();
    }

    public interface PrintSettingCallbacks {
        public void onSettingData(PrintConfig config);
        public void onSettingDone();
    }

    public interface PrintSettingResultCallback {
        public void onPrintSettingResult(ResponseCallback result);
    }

    public interface PrintSettingListener {
        public void onPrintSetting();
        public void onPrintSettingData(PrintSettingCallbacks callbacks);
    }

    /**
     * It has the same methods as PrinterModeApi.PrinterModeListener but is a separate type, so an
     * implementation of one cannot be passed where the other is expected.
     */
    public interface PrinterModeListener {
        public void onPrinterModeError(ApiResponse response);
        public void onPrinterModeFailure(ApiResponse response);
    }
}
