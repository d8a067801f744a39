package app.crm.api;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.crm.CorInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contracts for loading one customer's details: the presenter implements the requester and reports
 * results to the callback.
 */
public interface CorInfoApi {
    interface CorInfoRequester {
        //请求客户详情
        void request(String company_id, String cor_id, boolean nextOrg);
    }

    /**
     * onCorInfo may receive null when the response has no usable data. Errors arrive through
     * onCorInfoError instead.
     */
    interface CorInfoCallback {
        //调用方法返回 ApiResponse 对象
        void onCorInfoError(ApiResponse apiResponse);
        //请求客户详情结果
        void onCorInfo(@Nullable CorInfo corInfo);
    }

    //Model 接口，写网络请求
    interface CorInfoLoader{
        void loadCorInfo(String json, ResponseCallback callback);
    }

    /*
     * 具体请求API及参数
     */
    interface CorInfoService {
        @GET("/api/Table/Search/corBiInfo")
        rx.Observable<String> queryCorInfo(@Query("req") String req, @Query("raw") String dynamicReport);
    }
}
