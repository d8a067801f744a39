/*
 * Contracts for loading filter categories. The requester takes no arguments, the loader receives
 * only a ResponseCallback, and the service's GET carries just the raw query value. Errors reach
 * the callback through onResponse, which carries the ApiResponse despite its success-like name.
 * Parsed data arrives through onOrgTypes.
 */
package app.crm.api;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.crm.FilterCorOrgType;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CorOrgTypeApi {
    interface CorOrgTypeRequester {
        //请求筛选条件分类
        void request();
    }

    interface CorOrgTypeCallback {
        //调用方法返回 ApiResponse 对象
        void onResponse(ApiResponse apiResponse);
        //请求筛选条件分类结果
        void onOrgTypes(@Nullable FilterCorOrgType filterCorOrgType);
    }

    //Model 接口，写网络请求
    interface CorOrgTypeLoader {
        void load(ResponseCallback callback);
    }

    /*
     * 具体请求API及参数
     */
    interface CorOrgTypeService {
        @GET("/api/Table/Search/getCorOrgList")
        rx.Observable<String> queryCorOrgList(@Query("raw") String dynamicReport);
    }
}
