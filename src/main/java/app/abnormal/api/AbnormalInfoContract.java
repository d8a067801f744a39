/*
 * Describes how abnormal-order details are fetched and shown: a Retrofit GET taking a request
 * string and a template string, a model taking the request and a callback, and a view fed either a
 * detail entity or an error message.
 */
package app.abnormal.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AbnormalInfoContract {

    interface AbnormalInfoApi {
        /**
         * 异常详情
         */
        @GET("/api/Order/Abnormal/abnormalInfo")
        Observable<String> getAbnormalInfo(@Query("req") String request, @Query("tpl") String template);
    }

    interface AbnormalInfoModel {
        void getAbnormalInfo(String request, ResponseCallback callback);
    }

    interface AbnormalInfoView {
        /**
         * The view takes a parsed detail object, while the API returns a raw string, so conversion
         * happens before this call.
         */
        void showAbnormalInfo(com.talritix.assistant.components.abnormal.model.entity.AbnormalDetail result);
        void showAbnormalError(String message);
    }

    interface AbnormalInfoCallback {
        void onAbnormalInfo(String result, String value);
        void onAbnormalInfoFailed(String message);
    }
}
