/*
 * Declares customer add, modify and delete through one customerOp path. The submitter takes an
 * opType, the contact id, a JsonObject of fields and, unlike the carrier and driver submitters, a
 * separate phone.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 新增/修改/删除客户 Contract
 */
public interface CustomerOpContract {

    interface CustomerOpService {
        @GET("/api/Basic/Customer/customerOp")
        rx.Observable<String> submitCustomerOp(@Query(value = "req") String req);
    }

    interface CustomerOpView {
        public void showSuccess();
        public void showError(String errorDesc);
    }

    interface CustomerOpResponseCallback {
        void submitCustomerOp(String req, ResponseCallback callback);
    }

    interface CustomerOpSubmitter {
        void submit(String contactId, JsonObject contactInfo, String opType, String phone);
    }
}
