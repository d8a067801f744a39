/*
 * Contracts for payee suggestions: the Retrofit GET sends its query as req and emits the raw body
 * to the callback, and the listener receives a list of PayeeSugInfo or a completion signal.
 */
package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.PayeeSugInfo;

import retrofit2.http.Query;

import java.util.ArrayList;

public interface PayeeSuggestionApi {
    public interface ErrorListener {
        void searchPayee(String search);
    }

    public interface PayeeListener {
        void onPayeeList(ArrayList<PayeeSugInfo> payeeList);

        void onComplete();
    }

    public interface PayeeCallback {
        void payeeSuggest(String result, ResponseCallback err);
    }

    public interface PayeeService {
        @retrofit2.http.GET("/api/Finance/CoDelivery/payeeSug")
        rx.Observable<String> payeeSuggest(@Query("req") String query);
    }
}
