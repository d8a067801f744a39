/*
 * Declares the retrofit GET call for print language data, which takes no parameters and yields an
 * rx Observable of String. It adds callbacks for requesting that data and for reporting its end or
 * an error.
 */
package app.print2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public interface PrintLanguageApi {
    public interface LanguageService {
        @retrofit2.http.GET("/api/Basic/Print/getPrintLan")
        rx.Observable<String> getPrintLan();
    }

    public interface LanguageVoidCallback {
        public void requestLanPrinters();
    }

    public interface LanguageListener {
        public void onLanguageError(ApiResponse response);
        public void onLanguageDone();
    }

    public interface LanguageResultCallback {
        public void onLanguageResult(ResponseCallback callback);
    }
}
