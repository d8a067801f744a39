package app.crm.api;

import a.k0_2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BICrmInfo;

import e6.f_2;
import e6.t_2;

import java.util.ArrayList;

/**
 * Contracts for the paged customer management list.
 */
public interface BiCrmListApi {
    interface BiCrmListRequester {
        //请求客户管理列表
        void request(String company_id, String type, String cor_rt_type, boolean nextOrg, int pageNum, int pageSize);
    }

    /**
     * onCorList always receives a list, possibly empty. hasMoreInfo is true when the returned page
     * is full.
     */
    interface BiCrmListCallback {
        //调用方法返回 ApiResponse 对象
        void onResponse15(ApiResponse apiResponse);
        //请求客户管理列表结果
        void onCorList(@k0_2 ArrayList<BICrmInfo.SimpleCorInfo> infos, boolean hasMoreInfo);
    }

    //Model 接口，写网络请求
    interface BiCrmListLoader{
        /**
         * json carries page_num and page_size as strings, alongside the filter fields built by the
         * presenter.
         */
        void load2(String json, ResponseCallback callback);
    }

    /*
     * 具体请求API及参数
     */
    interface BiCrmListService {
        @f_2("/api/Table/Search/corBiList")
        rx.f_2<String> queryCorBiList(@t_2("req") String req, @t_2("raw") String dynamicReport);
    }

}
