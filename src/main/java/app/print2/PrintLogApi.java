package app.print2;

import assistant.common.internet.ResponseCallback;

import e6.t_2;

import java.util.List;

public interface PrintLogApi {
    
    public interface PrintLogService {
        @e6.f_2("/api/Basic/Print/addPrintLog")
        rx.f_2<String> addPrintLog(@t_2("req") String string);
    }
    
    public interface PrintLogResultCallback {
        public void onPrintLogResult(String result, ResponseCallback callback);
    }
    
    public interface PrintLogListener {
        /**
         * ids carries several entries, while status, type, result and message are single values
         * for the whole call.
         */
        public void onPrintLog(List<String> ids, String status, String type, String result, String message);
    }
}
