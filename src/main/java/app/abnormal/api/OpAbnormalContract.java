/*
 * Submits processing actions on abnormal orders, singly or in batches. The API has four Retrofit
 * methods that all call the same opAbnormal path with one req query string, so they differ only by
 * name. The model exposes six entry points taking ids, a process result and JSON audit details,
 * which the API can only accept folded into that req string. The view reports each outcome under
 * an operation type constant from 1 to 5, and the callback mirrors the model's variants.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public interface OpAbnormalContract {

    interface OpAbnormalApi {
        /**
         * 操作异常
         */
        @GET("/api/Order/Abnormal/opAbnormal")
        Observable<String> submitAbnormalOp(@Query("req") String request);
        /**
         * Same path and parameter as submitAbnormalOp, so the server receives identical requests
         * from either method.
         */
        @GET("/api/Order/Abnormal/opAbnormal")
        Observable<String> submitAbnormalOpAlt(@Query("req") String request);
        @GET("/api/Order/Abnormal/opAbnormal")
        Observable<String> submitAbnormalOpExtra(@Query("req") String request);
        @GET("/api/Order/Abnormal/opAbnormal")
        Observable<String> submitAbnormalOpLast(@Query("req") String request);
    }

    interface OpAbnormalModel {
        void submitAbnormalOp(String linkId, String result, JsonObject parm, ResponseCallback callback);
        /**
         * Takes ids as an ArrayList plus a status string, unlike the batch variants below that
         * accept any List.
         */
        void submitAbnormalOpIds(String status, ArrayList<String> arrayList, ResponseCallback callback);
        void submitAbnormalOpAlt(String abnormalId, String processResult, JsonObject auditInfo, ResponseCallback callback);
        /**
         * Carries two JsonObjects, auditInfo and response, matching the four arguments of
         * onOpAbnormalBatch.
         */
        void submitAbnormalOpBatch(List<String> selectList, String processResult, JsonObject auditInfo, JsonObject response, ResponseCallback callback);
        void submitAbnormalOpWithParam(String abnormalId, String processType, String auditType, JsonObject auditInfo, ResponseCallback callback);
        void submitAbnormalOpBatchIds(List<String> selectList, String processResult, JsonObject auditInfo, ResponseCallback callback);
    }

    interface OpAbnormalView {
        /**
         * The five values are plain ints, so the compiler does not stop other numbers from
         * reaching showOpTypeMessage or showOpTypeResult.
         */
        static final int OP_TYPE_ONE = 1;
        static final int OP_TYPE_TWO = 2;
        static final int OP_TYPE_THREE = 3;
        static final int OP_TYPE_FOUR = 4;
        static final int OP_TYPE_FIVE = 5;
        /**
         * Source retention drops this annotation from class files; it only marks the opType
         * parameters below for readers.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface OpTypeDef {}
        void showOpTypeMessage(@OpTypeDef int opType, String message);
        void showOpTypeResult(@OpTypeDef int opType, ApiResponse response);
    }

    interface OpAbnormalCallback {
        void onOpAbnormal(String result, String linkId, JsonObject response);
        void onOpAbnormalIds(String result, ArrayList<String> selectList);
        void onOpAbnormalBatch(List<String> selectList, String result, JsonObject parm, JsonObject response);
        void onOpAbnormalWithParam(String result, String linkId, String type, JsonObject response);
        void onOpAbnormalBatchIds(List<String> linkId, String result, JsonObject parm);
        /**
         * Has the same parameter list as onOpAbnormal, so implementers can tell the two cases
         * apart only by which method is called.
         */
        void onOpAbnormalResult(String result, String linkId, JsonObject response);
    }
}
