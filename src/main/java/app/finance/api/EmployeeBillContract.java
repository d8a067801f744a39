/*
 * Groups the interfaces for querying an employee account bill: Callback2 takes a bill id, Request2
 * sends the request with a ResponseCallback, and Api issues a GET with a single req parameter.
 */
package app.finance.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeePermission;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 员工账户账单 - 契约接口
 * 接口：api/Table/Search/employeeAcBill
 */
public interface EmployeeBillContract {

    interface Request2 {
        void sendBill(String v_req, ResponseCallback v_cb);
    }

    interface View2 {
        /**
         * Success yields an account object and its permission object, not a raw ApiResponse.
         */
        void onPermissionLoaded(EmployeeAccount v_account, EmployeePermission v_permission);
        void onPermissionFailure(ApiResponse v_resp);
    }

    interface Callback2 {
        void loadBill(String billId);
    }

    interface Api {
        @GET("/api/Table/Search/employeeAcBill")
        rx.Observable<String> queryEmployeeBill(@Query("req") String v_req);
    }

}
