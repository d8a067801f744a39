/*
 * Declares the retrofit GET call for print settings, which takes no parameters and sits under the
 * Client path rather than Basic. Alongside it are callbacks that deliver a PrintConfig, signal
 * completion and report printer mode outcomes.
 */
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
        public void load();
        /**
         * Takes the callbacks to notify, while load takes none.
         */
        public void loadSetting(PrintSettingCallbacks callbacks);
    }

    /**
     * Hears how a print settings load ended: the server's settings, or an error.
     */
    public interface PrinterModeListener {
        public void onPrinterModeError(ApiResponse response);
        public void onPrinterModeSuccess(ApiResponse response);
    }
}
