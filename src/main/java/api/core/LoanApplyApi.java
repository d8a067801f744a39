package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import e6.t_2;

public interface LoanApplyApi {

    interface Service {

        @e6.f_2("/api/Loan/Loan/pclientApply")
        rx.f_2<String> pclientApply(@t_2("req") String req);

    }

    interface Model {

        /**
         * The same danjuncode string serves as the request argument and as the value that
         * Done.onSuccess receives.
         */
        void requestLoanApply(String danjuncode, ResponseCallback callback);

    }

    interface Done {

        void onSuccess(String danjuncode);

    }

    interface Listener {

        void onError(ApiResponse response);

        void onFailure(ApiResponse response);

    }

}
