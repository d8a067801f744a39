/*
 * Groups the interfaces for employee account totals: Callback2 takes a company id, a manager id
 * and a start and end time, Request2 sends JSON with a ResponseCallback, and View2 receives the
 * ApiResponse on success or failure.
 */
package app.finance.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 员工账户合计 - 契约接口
 * 接口：api/Finance/EmployeeAccount/employeeAccountTotal
 */
public interface EmployeeAccountTotalContract {

    interface Request2 {
        void sendTotal(String v_json, ResponseCallback v_cb);
    }

    interface View2 {
        void onTotalSuccess(ApiResponse v_resp);
        void onTotalFailure(ApiResponse v_resp);
    }

    interface Callback2 {
        void submitTotal(String comId, String mgrId, String startTime, String endTime);
    }

    interface Api {
        @GET("/api/Finance/EmployeeAccount/employeeAccountTotal")
        rx.Observable<String> queryAccountTotal(@Query("req") String v_req);
    }

}
