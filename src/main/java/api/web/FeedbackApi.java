/*
 * Submitting help and feedback text: the request takes the content string, the service sends req
 * by GET, and the listener reports completion or a failed ApiResponse.
 */
package api.web;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 帮助与反馈 API 接口声明
 */
public interface FeedbackApi {

    /** 问题反馈回调 */
    interface FeedbackListener {
        void onFeedbackDone();

        void onFeedbackError(ApiResponse response);
    }

    /** 提交反馈内容 */
    interface FeedbackCallback {
        void onFeedbackSent(String content);
    }

    /** Retrofit 接口 */
    interface FeedbackService {
        /**
         * Because req is a query parameter, the feedback content travels URL-encoded inside the
         * request URL.
         */
        @retrofit2.http.GET("/api/Login/Account/feedback")
        rx.Observable<String> sendFeedback(
                @retrofit2.http.Query("req") String req
        );
    }

    /** 发起请求 */
    interface FeedbackRequest {
        void sendFeedback(String strCont, ResponseCallback callback);
    }
}
