/*
 * Fuzzy company-name lookup: a search starts from a name fragment, the service POSTs req as a form
 * field, and the listener receives the matching CompanyModel list or an error message.
 */
package api.web;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.user.CompanyModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

/**
 * 公司名模糊匹配 API 接口声明
 */
public interface CompanySuggestApi {

    /** 匹配候选列表回调 */
    interface CompanyListListener {
        void onCompaniesLoaded(ArrayList<CompanyModel> list);
        void onCompanyError(String msg);
    }

    /** 按公司名发起匹配 */
    interface CompanyChoiceCallback {
        void searchCompanies(String comName);
    }

    /** Retrofit 接口 */
    interface SuggestService {
        /**
         * The Observable yields only a raw String, so turning it into CompanyModel entries happens
         * in whatever subscribes to it.
         */
        @FormUrlEncoded
        @POST("/api/Login/Account/comSug")
        rx.Observable<String> suggestCompanies(
                @Field("req") String req
        );
    }

    /** 发起请求 */
    interface SuggestRequest {
        void suggestCompanies(String comName, ResponseCallback callback);
    }
}
