/*
 * Inner order acceptance: the callback's acceptInner sends a request string with a
 * ResponseCallback, the Api fetches by GET with query req, and the view gets the ApiResponse for
 * acceptance or failure.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * acceptInner 接单的参数 / 回调 / 视图 contract.
 *
 * <p>endpoint: {@code /api/Order/Trans/acceptInner} · GET 带 query req。</p>
 */
public interface TransAcceptContract {

    interface TransAcceptContractCallback {
        void acceptInner(String req, ResponseCallback listener);
    }

    interface TransAcceptContractApi {
        @GET("/api/Order/Trans/acceptInner")
        Observable<String> requestAccept(
                @Query("req") String req
        );
    }

    interface TransAcceptContractView {
        void showAccepted(ApiResponse apiResponse);
        void showAcceptFailed(ApiResponse apiResponse);
    }

    interface TransAcceptContractListener {
        /**
         * onAcceptResult receives a raw string, not a parsed ApiResponse.
         */
        void onAcceptResult(String res);
    }
}
