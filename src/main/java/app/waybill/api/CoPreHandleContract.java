/*
 * Declares the pre-handle submission. The service passes one req query string and returns raw
 * text. The response callback starts from an ids string, and the view receives either a
 * PreWaybillSuccess or an ApiResponse failure.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.waybill.PreWaybillSuccess;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CoPreHandleContract {

    interface CoPreHandleService {
        @GET("/api/Order/Order/coPreHandle")
        rx.Observable<String> submitCoPreHandle(@Query("req") String reqStr);
    }

    interface CoPreHandleResponseCallback {
        void queryReceipt(String ids, ResponseCallback callback);
    }

    interface CoPreHandleView {
        void showFailure(ApiResponse error);
        void showSuccess(PreWaybillSuccess success);
    }

    interface CoPreHandleCallback {
        void onError(String tipMessage);
    }
}
