/*
 * Groups the interfaces for saving an employee account: Callback2 submits a prebuilt req string,
 * Request2 sends JSON with a ResponseCallback, and View2 receives the ApiResponse on success or
 * failure.
 */
package app.finance.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 员工账户提交 - 契约接口
 * 接口：api/Finance/EmployeeAccount/employeeAccount
 */
public interface EmployeeAccountContract {

    interface Request2 {
        void sendSave(String v_json, ResponseCallback v_cb);
    }

    interface View2 {
        void onSaveSuccess(ApiResponse v_resp);
        void onSaveFailure(ApiResponse v_resp);
    }

    interface Callback2 {
        void submit(String req);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Finance/EmployeeAccount/employeeAccount")
        rx.Observable<String> saveEmployeeAccount(@Field("req") String v_req);
    }

}
