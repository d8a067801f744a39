/*
 * Declares a GET endpoint that sends req as a query parameter and yields the raw body as an RxJava
 * Observable<String>.
 */
package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

public interface LoanApplyApi {

    interface Api {

        /**
         * Retrofit URL-encodes req into the query string, so a long payload makes a long URL.
         */
        @retrofit2.http.GET("/api/Loan/Loan/pclientApply")
        rx.Observable<String> pclientApply(@Query("req") String req);

    }

    interface Callback {

        void applyLoan(String danjuncode, ResponseCallback callback);

    }

    interface Done {

        void onSuccess(String danjuncode);

    }

    interface Listener {

        void onError(ApiResponse response);

        void onFailure(ApiResponse response);

    }

}
