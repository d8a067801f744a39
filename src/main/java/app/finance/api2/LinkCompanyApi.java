package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 查询关联公司
 */
public interface LinkCompanyApi {


    /**
     * Failures report only a message.
     */
    interface Callback2 {
        void onError(String message);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void loadLinkedCompany(String reqJson, ResponseCallback callback);
    }

    interface Service2 {
        /**
         * The linked-company lookup takes its whole query in the req string.
         */
        @e6.e_2
        @e6.o_2("api/Finance/ReceiptExpense/infoLinkCompany")
        rx.f_2<String> request(@e6.c_2("req") String reqJson);
    }
}
