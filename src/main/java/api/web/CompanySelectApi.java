/*
 * Switching the user's active company: the request takes a company id, the service POSTs req as a
 * form field, and the listener reports success or an error message string rather than an
 * ApiResponse.
 */
package api.web;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.user.CompanyModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 切换公司 API 接口声明
 */
public interface CompanySelectApi {

    /** 切换公司结果回调 */
    interface SelectListener {
        void onSelectDone();
        void onSelectError(String msg);
    }

    /** 选中公司回调 */
    interface SelectCallback {
        void bindCompany(CompanyModel company);
    }

    /** Retrofit 接口 */
    interface SelectService {
        /**
         * FormUrlEncoded with Field carries req in the POST body instead of the URL.
         */
        @FormUrlEncoded
        @POST("/api/Login/Account/selectCom")
        rx.Observable<String> selectCompany(
                @Field("req") String req
        );
    }

    /** 发起请求 */
    interface SelectRequest {
        void selectCompany(String comId, ResponseCallback callback);
    }
}
