/*
 * Contracts for the customer list. A requester takes filters and paging. A loader sends the built
 * JSON along with a ResponseCallback, and the Retrofit service issues the GET. The callback then
 * gets either the raw error response or a list of parsed items with a flag saying whether more
 * pages exist.
 */
package app.crm.api;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BICrmInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface BiCrmListApi {
    interface BiCrmListRequester {
        //请求客户管理列表
        void request(String company_id, String type, String cor_rt_type, boolean nextOrg, int pageNum, int pageSize);
    }

    interface BiCrmListCallback {
        //调用方法返回 ApiResponse 对象
        void onCorListError(ApiResponse apiResponse);
        //请求客户管理列表结果
        void onCorList(@Nullable ArrayList<BICrmInfo.SimpleCorInfo> infos, boolean hasMoreInfo);
    }

    //Model 接口，写网络请求
    interface BiCrmListLoader{
        void loadBiCrmList(String json, ResponseCallback callback);
    }

    /*
     * 具体请求API及参数
     */
    interface BiCrmListService {
        /**
         * Returns the body as a raw String; the caller parses it.
         */
        @GET("/api/Table/Search/corBiList")
        rx.Observable<String> queryCorBiList(@Query("req") String req, @Query("raw") String dynamicReport);
    }

}
