/*
 * Groups the interfaces for the settlement list: Callback2 takes paging and filter values,
 * Request2 sends the request with a ResponseCallback, Api issues a GET with req and tpl, and View2
 * receives parsed results or a failure.
 */
package app.finance.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeeAccountTotal;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public interface SettleListContract {

    /**
     * api 接口定义
     */
    interface Api {
        @GET("/api/Table/Search/SettleList")
        Observable<String> querySettleList(@Query("req") String v_req,
                                           @Query("tpl") String v_tpl);
    }

    /**
     * 接口请求契约
     */
    interface Request2 {
        void sendSettleList(String v_req, ResponseCallback v_cb);
    }

    /**
     * 转交给 View 的回调接口
     */
    interface View2 {
        void onSettleListFailure(ApiResponse v_resp);
        /**
         * Success carries the rows, a template map, two further string maps and the totals object.
         */
        void onSettleListLoaded(ArrayList<EmployeeAccount> v_list, HashMap<String, String> v_template, HashMap<String, String> v_hash, HashMap<String, String> v_operate, EmployeeAccountTotal v_total);
    }

    /**
     * 转交给 presenter 的回调接口
     */
    interface Callback2 {
        /**
         * Beyond page and pageSize, it filters by comId, userName, acNo, acStatus and a start and
         * end time.
         */
        void loadSettleList(int page, int pageSize, String comId, String userName, String acNo, String acStatus, String startTime, String endTime);
    }

}
