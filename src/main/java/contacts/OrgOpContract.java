/*
 * Declares network point add, modify and delete through orgOp. The submitter takes the contact id,
 * a JsonObject of fields, an opType and a separate phone string.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 新增/修改/删除网点 Contract
 */
public interface OrgOpContract {

    interface OrgOpService {
        @GET("/api/Basic/Org/orgOp")
        rx.Observable<String> submitOrgOp(@Query(value = "req") String req);
    }

    interface OrgOpView {
        public void showError(String errorDesc);
        public void showSuccess();
    }

    interface OrgOpResponseCallback {
        void submitOrgOp(String req, ResponseCallback callback);
    }

    interface OrgOpSubmitter {
        void submit(String contactId, JsonObject contactInfo, String opType, String phone);
    }
}
