package app.print2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import e6.c_2;
import e6.e_2;
import e6.o_2;

public interface SetPrinterModeApi {
    public interface SetPrinterModeService {
        /**
         * Annotated like PrinterModeApi's service: o_2 with e_2, and req under c_2 rather than
         * t_2.
         */
        @o_2("/api/Client/Print/setPrinterMode")
        @e_2
        rx.f_2<String> setPrinterMode(@c_2("req") String reqData);
    }

    public interface SetPrinterModeResultCallback {
        public void onSetPrinterModeResult(String result, ResponseCallback callback);
    }

    public interface SetPrinterModeMessageCallback {
        public void onSetPrinterModeMessage(String message);
    }

    public interface SetPrinterModeListener {
        public void onSetPrinterModeError(ApiResponse response);
        public void onSetPrinterModeFailure(ApiResponse response);
    }
}
