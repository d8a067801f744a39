/*
 * Declares the modify-pre request, which sends its JSON string as req. Both the result and any
 * error reach the view as ApiResponse objects.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WaybillModifyContract {

    interface ModifyService {
        @GET("/api/Order/OrderModify/modifyPre")
        rx.Observable<String> requestModify(@Query("req") String jsonString);
    }

    interface ModifyResponseCallback {
        void queryModify(String params, ResponseCallback callback);
    }

    interface ModifyView {
        void showModifyResult(ApiResponse response);
        void showModifyError(ApiResponse error);
    }

    interface ModifyPreCallback {
        /**
         * Starts the flow from just an orderId, so the request string is built later in the chain.
         */
        void onModifyPre(String orderId);
    }
}
