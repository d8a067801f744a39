package app.crm.api;

import a.k0_2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.crm.FilterCorOrgType;

import e6.f_2;
import e6.t_2;

/**
 * Contracts for loading the filter categories. Unlike the other requests, this one takes no
 * parameters.
 */
public interface CorOrgTypeApi {
    interface CorOrgTypeRequester {
        //请求筛选条件分类
        void request();
    }

    /**
     * onOrgTypes may receive null when the response lacks data or fails to parse.
     */
    interface CorOrgTypeCallback {
        //调用方法返回 ApiResponse 对象
        void onResponse(ApiResponse apiResponse);
        //请求筛选条件分类结果
        void onOrgTypes(@k0_2 FilterCorOrgType filterCorOrgType);
    }

    //Model 接口，写网络请求
    interface CorOrgTypeLoader {
        void load(ResponseCallback callback);
    }

    /*
     * 具体请求API及参数
     */
    interface CorOrgTypeService {
        /**
         * Only the raw parameter is sent; this query has no req JSON.
         */
        @f_2("/api/Table/Search/getCorOrgList")
        rx.f_2<String> queryCorOrgList(@t_2("raw") String dynamicReport);
    }
}
