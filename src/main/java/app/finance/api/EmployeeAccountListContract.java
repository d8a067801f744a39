/*
 * Groups the interfaces for the employee account list: Callback2 has two entry points, Request2
 * sends a request string with a ResponseCallback, and View2 receives either parsed results or a
 * failed ApiResponse.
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

/**
 * 员工账户列表查询 - 契约接口
 * 接口：api/Table/Search/employeeACListApp
 */
public interface EmployeeAccountListContract {

    interface Request2 {
        void sendAccountList(String v_req, ResponseCallback v_cb);
    }

    interface View2 {
        /**
         * Success hands over already parsed data: the account rows, a template map, a company info
         * map and the totals object.
         */
        void onAccountListLoaded(ArrayList<EmployeeAccount> v_list,
                                 HashMap<String, String> v_template,
                                 HashMap<String, String> v_companyInfo,
                                 EmployeeAccountTotal v_total);

        void onAccountListFailure(ApiResponse v_resp);
    }

    interface Callback2 {
        void loadAccountList(String mgrId, String startTime, String endTime);
        /**
         * Unlike loadAccountList, this filters by company id and user name instead of a manager
         * id.
         */
        void loadUndoList(String comId, String userName, String startTime, String endTime);
    }

    interface Api {
        /**
         * Sends two query parameters, req and tpl.
         */
        @GET("/api/Table/Search/employeeACListApp")
        rx.Observable<String> queryAccountList(@Query("req") String v_req, @Query("tpl") String v_tpl);
    }

}
