/*
 * Vehicle scanning against two endpoints: the callback's fetchOrderList and fetchToLoading each
 * take a request string and a ResponseCallback and match the Api's orderList and toLoading form
 * posts; the listener scans by licence plate or submits a JSON list with the scanned vehicles.
 */
package app.api;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;

import java.util.ArrayList;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface VehicleScanContract {
    interface VehicleScanContractView {
        void showError(String msg);

        void showVehicleScanResult(ScanVehicleResponse scanVehicleResponse, boolean fromLicensePlate);

        void showMessage(String msg);

        void showScanVehicles(ArrayList<ScanVehicleData> listData);
    }

    interface VehicleScanContractListener {
        void onScanVehicle(String licensePlate);

        /**
         * batchNo here is a boolean flag, not a number, and the vehicle list is passed alongside
         * the JSON string.
         */
        void submitVehicleScan(String jsonListStr, boolean batchNo, ArrayList<ScanVehicleData> list);
    }

    interface VehicleScanContractCallback {
        void fetchOrderList(String reqStr, ResponseCallback listener);

        void fetchToLoading(String reqStr, ResponseCallback listener);
    }

    interface VehicleScanContractApi {
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> requestOrderList(
                @Field("req") String req
        );

        /**
         * This second endpoint lives in the same Api interface, so one Retrofit proxy serves both
         * calls.
         */
        @FormUrlEncoded
        @POST("/api/Truck/TruckPre/toLoading")
        Observable<String> requestToLoading(
                @Field("req") String req
        );
    }
}
