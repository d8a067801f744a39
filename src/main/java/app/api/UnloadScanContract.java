/*
 * Types for an unload scan, with a single Retrofit endpoint that posts a req form field. On
 * success the view receives a parsed ScanVehicleResponse, and on error a raw ApiResponse.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Unloading a batch by scan: submit the scanned waybills, and look up a scanned code's exception.
 */
public interface UnloadScanContract {

    interface UnloadScanView {
        void showUnloadResult(ScanVehicleResponse response);

        void showError(ApiResponse response);
    }

    interface UnloadScanActions {
        /**
         * queryAbnormalInfo takes only the scanned code, with no batch or link id.
         */
        void submitUnload(String carMsg, ArrayList<ScanVehicleData> orders, boolean isCheck);

        void queryAbnormalInfo(String scanCode);
    }

    interface UnloadScanRepository {
        /**
         * The repository's submit takes a linkId and isPartConfirm, whereas the action takes
         * carMsg and isCheck.
         */
        void submitScanVehicle(String linkId, ArrayList<ScanVehicleData> scanList, boolean isPartConfirm, ResponseCallback cb);

        void fetchScanRecord(String id, ResponseCallback cb);
    }

    interface UnloadScanContractApi {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/onScanUnload")
        Observable<String> requestUnloadScan(@Field("req") String req);
    }
}
