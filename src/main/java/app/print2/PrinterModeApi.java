package app.print2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import e6.c_2;
import e6.e_2;
import e6.o_2;

public interface PrinterModeApi {
    public interface PrinterModeService {
        /**
         * The req string goes through c_2 with o_2 and e_2, not through t_2 as in the e6.f_2
         * services of this package.
         */
        @o_2("/api/Client/Print/getPrinterMode")
        @e_2
        rx.f_2<String> getPrinterMode(@c_2("req") String reqData);
    }

    /**
     * Separate from PrintSettingApi.PrinterModeListener despite having identical methods.
     */
    public interface PrinterModeListener {
        public void onPrinterModeError(ApiResponse response);
        public void onPrinterModeFailure(ApiResponse response);
    }

    public interface PrinterModeMessageCallback {
        public void onPrinterModeMessage(String message);
    }

    public interface PrinterModeResultCallback {
        public void onPrinterModeResult(String result, ResponseCallback callback);
    }
}
