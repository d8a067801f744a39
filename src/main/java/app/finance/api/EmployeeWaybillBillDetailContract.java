/*
 * Groups the interfaces for a bill's waybill detail: Callback2 takes a bill id and a query string,
 * Request2 sends the request with a ResponseCallback, and Api issues a GET with one req parameter.
 */
package app.finance.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.employee.EmployeeACWaybillInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 员工账户账单详情 - 契约接口
 * 接口：api/Table/Search/employeeAcBillDetail
 */
public interface EmployeeWaybillBillDetailContract {

    interface Request2 {
        void sendBillDetail(String v_req, ResponseCallback v_cb);
    }

    interface View2 {
        /**
         * Success hands over the waybill rows and a string map of bill-level info.
         */
        void onBillDetailLoaded(ArrayList<EmployeeACWaybillInfo> v_list,
                                HashMap<String, String> v_billInfo);

        void onBillDetailFailure(ApiResponse v_resp);
    }

    interface Callback2 {
        void loadBillDetail(String billId, String query);
    }

    interface Api {
        @GET("/api/Table/Search/employeeAcBillDetail")
        rx.Observable<String> queryBillDetail(@Query("req") String v_req);
    }

}
