/*
 * Groups listener and callback contracts around one Retrofit GET for a batch fee change, which
 * sends its query as req and emits the raw body as a string. Success hands on a string list,
 * message and logs, while errors and completion are signalled separately.
 */
package finance.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

import java.util.ArrayList;

public interface CoDeliveryFeeModifyApi {
    public interface ModifySuccessListener {
        void onSuccess(ArrayList<String> list, String message, String logs);
    }

    public interface ModifyFeeListener {
        void onError(String message);

        void onComplete();
    }

    public interface ModifyFeeCallback {
        void modifyFeeBatch(String result, ResponseCallback err);
    }

    public interface ModifyFeeService {
        @retrofit2.http.GET("/api/Finance/CoDelivery/modifyCdFeeBatch")
        rx.Observable<String> modifyFeeBatch(@Query("req") String query);
    }
}
