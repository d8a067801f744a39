/*
 * Listing SMS templates: the request takes an id, the service fetches by GET, and the listener
 * receives MsgTempInfo entries or an error message.
 */
package app.basic;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.common.MsgTempInfo;

import java.util.ArrayList;

/**
 * 短信模板列表 API 接口声明
 */
public interface SmsTemplateApi {

    /** 短信模板结果回调 */
    interface SmsTemplateListener {
        void onTemplatesLoaded(ArrayList<MsgTempInfo> list);
        void onTemplateError(String errMsg);
    }

    /** 加载短信模板 */
    interface SmsTemplateCallback {
        /**
         * The callback passes a list of ids, while the request sends one id; the shown types do
         * not say how the list is reduced to that id.
         */
        void onTemplateIdsLoaded(ArrayList<String> ids);
    }

    /** 请求短信模板列表 */
    interface SmsTemplateRequest {
        void requestByOrder(String id, ResponseCallback callback);
    }

    /** Retrofit 接口 */
    interface SmsTemplateService {
        @retrofit2.http.GET("/api/Basic/ShortMessage/showTemplate")
        rx.Observable<String> fetchSmsTemplate(
                @retrofit2.http.Query("req") String req
        );
    }
}
