/*
 * Declares the account-suggestion contract. Service sends a Retrofit GET with the JSON request as
 * the req query parameter and emits the raw response body as a String. View2 receives the parsed
 * ExpenseInfo list together with the flag string.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.ExpenseInfo;

import java.util.ArrayList;

/**
 * 查询账户
 */
public interface AccountSugApi {

    interface Callback2 {
        /**
         * mode, keyword and company_id are passed on to the account suggestion query in this order.
         */
        void onError(String mode, String keyword, String company_id);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void showSuggestions(ArrayList<ExpenseInfo> expenseInfoArrayList, String flag);
    }

    interface Presenter {
        void loadAccountSuggestions(String reqJson, String flag, String separation_id, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.GET("/api//Accounts/Account/sugAssistList")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson);
    }
}
