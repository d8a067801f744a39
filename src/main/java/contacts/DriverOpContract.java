/*
 * Declares driver add, modify and delete through the opDriver path. The submitter carries the
 * contact id, a JsonObject of fields and an opType string that selects the operation.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 新增/修改/删除司机 Contract
 */
public interface DriverOpContract {

    interface DriverOpService {
        @GET("/api/Basic/Driver/opDriver")
        rx.Observable<String> submitDriverOp(@Query(value = "req") String req);
    }

    interface DriverOpView {
        public void showError(String errorDesc);
        public void showSuccess();
    }

    interface DriverOpResponseCallback {
        void submitDriverOp(String req, ResponseCallback callback);
    }

    interface DriverOpSubmitter {
        void submit(String contactId, JsonObject contactInfo, String opType);
    }
}
