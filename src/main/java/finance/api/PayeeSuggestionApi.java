package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.PayeeSugInfo;

import e6.t_2;

import java.util.ArrayList;

public interface PayeeSuggestionApi {
    public interface ErrorListener {
        void onError(String message);
    }

    /**
     * The payee list arrives in a single call, and onComplete is a separate signal with no data.
     */
    public interface PayeeListener {
        void onPayeeList(ArrayList<PayeeSugInfo> payeeList);

        void onComplete();
    }

    public interface PayeeCallback {
        void onPayeeResult(String result, ResponseCallback err);
    }

    public interface PayeeService {
        @e6.f_2("/api/Finance/CoDelivery/payeeSug")
        rx.f_2<String> payeeSuggest(@t_2("req") String query);
    }
}
