package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 查询组织
 */
public interface OrgSugApi {

    /**
     * Organisation lookups pass their query only in req.
     */
    interface Service2 {
        @e6.e_2
        @e6.o_2("/api/Table/Suggest/orgSug")
        rx.f_2<String> request(@e6.c_2("req") String reqJson);
    }

    interface Callback2 {
        void onError(String message);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        /**
         * The caller builds reqJson before loading.
         */
        void loadOrgSuggestions(String reqJson, ResponseCallback callback);
    }
}
