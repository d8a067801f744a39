package app.crm.api;

import a.k0_2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.crm.CorConsignorInfo;

import e6.f_2;
import e6.t_2;

/**
 * Contracts for one customer's volume statistics over a date range, fetched page by page.
 */
public interface PerCorBiAnalyseApi {
    interface PerCorBiAnalyseRequester {
        //请求客户详情-货量统计
        void request(String company_id, String cor_id, String start_date, String end_date, String date_divide, boolean nextOrg, int pageNum, int pageSize);
    }

    /**
     * consignorInfo may be null. hasMore stays true when the order list is absent, so callers may
     * ask for another page.
     */
    interface PerCorBiAnalyseCallback {
        //调用方法返回 ApiResponse 对象
        void onResponse(ApiResponse apiResponse);
        //请求客户详情-货量统计结果
        void onConsignorInfo(@k0_2 CorConsignorInfo consignorInfo,boolean hasMore);
    }

    //Model 接口，写网络请求
    interface PerCorBiAnalyseLoader {
        /**
         * json holds the date range, date_divide, next_org and the paging fields.
         */
        void load(String json, ResponseCallback callback);
    }

    /*
     * 具体请求API及参数
     */
    interface PerCorBiAnalyseService {
        @f_2("/api/Table/Search/perCorBiAnalyse")
        rx.f_2<String> queryPerCorBiAnalyse(@t_2("req") String req, @t_2("raw") String dynamicReport);
    }
}
