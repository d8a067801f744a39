/*
 * Declares carrier add, modify and delete through one carrierOp path. The operation is told apart
 * only by the opType string given to the submitter, which also takes the contact id and a
 * JsonObject of fields.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 新增/修改/删除承运商  Contract
 */
public interface CarrierOpContract {

    interface CarrierOpService {
        @GET("/api/Basic/Carrier/carrierOp")
        rx.Observable<String> submitCarrierOp(@Query(value = "req") String req);
    }

    interface CarrierOpView {
        public void showError(String errorDesc);
        public void showSuccess();
    }

    interface CarrierOpResponseCallback {
        void submitCarrierOp(String req, ResponseCallback callback);
    }

    interface CarrierOpSubmitter {
        void submit(String contactId, JsonObject contactInfo, String opType);
    }
}
