/*
 * Contracts for one customer's volume statistics over a date range. The requester takes company,
 * customer, start and end dates, a date_divide value, the next-org flag and paging. The loader
 * sends the JSON with a ResponseCallback, and the service issues the GET. Errors reach the
 * callback through onResponse, while data arrives through onConsignorInfo with a more-pages flag.
 */
package app.crm.api;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.crm.CorConsignorInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PerCorBiAnalyseApi {
    interface PerCorBiAnalyseRequester {
        //请求客户详情-货量统计
        void request(String company_id, String cor_id, String start_date, String end_date, String date_divide, boolean nextOrg, int pageNum, int pageSize);
    }

    interface PerCorBiAnalyseCallback {
        //调用方法返回 ApiResponse 对象
        void onResponse(ApiResponse apiResponse);
        //请求客户详情-货量统计结果
        void onConsignorInfo(@Nullable CorConsignorInfo consignorInfo,boolean hasMore);
    }

    //Model 接口，写网络请求
    interface PerCorBiAnalyseLoader {
        void load(String json, ResponseCallback callback);
    }

    /*
     * 具体请求API及参数
     */
    interface PerCorBiAnalyseService {
        @GET("/api/Table/Search/perCorBiAnalyse")
        rx.Observable<String> queryPerCorBiAnalyse(@Query("req") String req, @Query("raw") String dynamicReport);
    }
}
