/*
 * Groups the interfaces for the employee waybill detail: Request2 sends request JSON with a
 * ResponseCallback, Api issues a GET with one req parameter, and View2 receives parsed rows or a
 * failed ApiResponse.
 */
package app.finance.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.employee.EmployeeACWaybillInfo;
import com.talritix.assistant.model.entity.employee.EmployeeACWaybillTotal;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 员工账户运单明细 - 契约接口
 * 接口：api/Table/Search/employeeACDetailApp
 */
public interface EmployeeWaybillDetailContract {

    interface Request2 {
        void sendQuery(String v_json, ResponseCallback v_cb);
    }

    interface View2 {
        /**
         * Success hands over the waybill rows, a template map and the totals object.
         */
        void onDetailLoaded(ArrayList<EmployeeACWaybillInfo> v_list,
                            HashMap<String, String> v_template,
                            EmployeeACWaybillTotal v_total);

        void onDetailFailure(ApiResponse v_resp);
    }

    interface Callback2 {
        /**
         * Besides the filters and time range, it takes page and pageSize, as loadSettleList does.
         */
        void loadDetail(String mgrId, String query, String startTime, String endTime, int page, int pageSize);
    }

    interface Api {
        @GET("/api/Table/Search/employeeACDetailApp")
        rx.Observable<String> queryEmployeeWaybill(@Query("req") String v_json);
    }

}
