package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;

/**
 * 审核
 */
public interface AuditApi {

    interface Callback2 {
        void onError(String message);

        /**
         * Most of these arguments are plain strings, so their order must match the caller exactly
         * or values silently swap.
         */
        void onSuccess(String message, String check_id, String day, String url, String tm, ArrayList<ImageBean> img_list);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void audit(String reqJson, ResponseCallback callback);
    }

    interface Service2 {
        @e6.e_2
        @e6.o_2("/api/Basic/Approval/audit")
        rx.f_2<String> request(@e6.c_2("req") String reqJson);
    }
}
