package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;

import java.util.ArrayList;

/**
 * 查询费用类型
 */
public interface FeeSugApi {

    interface Callback2 {
        /**
         * message, stamp and error_msg are all strings, so keep their order when calling.
         */
        void onError(String message, String stamp, String error_msg);
    }

    interface View2 {
        /**
         * Results arrive as FeeTypeInfo items in an ArrayList.
         */
        void showSuggestions(ArrayList<FeeTypeInfo> bean_list);

        void showLoading(ApiResponse response);
    }

    interface Presenter {
        void loadSuggestions5(String reqJson, ResponseCallback callback);
    }

    interface Service2 {
        @e6.f_2("/api/Basic/Fee/feeSug")
        rx.f_2<String> request(@e6.t_2("req") String reqJson);
    }
}
