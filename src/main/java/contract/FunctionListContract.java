package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * The home config: function groups ("home_cfg"), home type, routers, ads and the finance section.
 */
public interface FunctionListContract {

    interface FunctionListView {
        void onFunctionListLoaded(ApiResponse response);

        void onFunctionListFailed(ApiResponse response);
    }

    interface Api {
        @retrofit2.http.GET("/api/Login/Account/getHomeCfg")
        rx.Observable<String> queryFunctionList(@retrofit2.http.Query("req") String req);
    }

    interface Listener {
        void queryFunctionList(ResponseCallback callback);
    }
}
