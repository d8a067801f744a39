package finance.api;

import assistant.common.internet.ResponseCallback;

import e6.t_2;

import java.util.ArrayList;

/**
 * Types for the batch fee change path. Success carries a string list, a message and logs, while
 * ModifyFeeListener carries only errors and completion.
 */
public interface CoDeliveryFeeModifyApi {
    public interface ModifySuccessListener {
        void onSuccess(ArrayList<String> list, String message, String logs);
    }

    public interface ModifyFeeListener {
        void onError(String message);

        void onComplete();
    }

    public interface ModifyFeeCallback {
        void onResult(String result, ResponseCallback err);
    }

    public interface ModifyFeeService {
        @e6.f_2("/api/Finance/CoDelivery/modifyCdFeeBatch")
        rx.f_2<String> modifyFeeBatch(@t_2("req") String query);
    }
}
