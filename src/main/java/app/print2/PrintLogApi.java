/*
 * Declares the retrofit GET call that adds a print log entry from one req query value. Its
 * callbacks carry the raw result, and the ids, status, type, result and message to log.
 */
package app.print2;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

import java.util.List;

public interface PrintLogApi {
    
    public interface PrintLogService {
        @retrofit2.http.GET("/api/Basic/Print/addPrintLog")
        rx.Observable<String> addPrintLog(@Query("req") String string);
    }
    
    public interface PrintLogResultCallback {
        public void onPrintLogResult(String result, ResponseCallback callback);
    }
    
    public interface PrintLogListener {
        public void onPrintLog(List<String> ids, String status, String type, String result, String message);
    }
}
