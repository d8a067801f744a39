package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.SfhSugBean;

import java.util.List;

/**
 * 查询客户项目
 */
public interface CustomerProjSugApi {

    /**
     * Failures report the message and the error code. Both are strings, so compare the code as
     * text.
     */
    interface Callback2 {
        void onError(String message, String error_code);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void showSuggestions(List<SfhSugBean> beanList);
    }

    interface Presenter {
        void loadSuggestions2(String reqJson, ResponseCallback callback);
    }

    /**
     * The caller builds the JSON and it goes out unchanged as the req value.
     */
    interface Service2 {
        @e6.e_2
        @e6.o_2("/api/Basic/CustomerProj/sfhSug")
        rx.f_2<String> request(@e6.c_2("req") String reqJson);
    }
}
