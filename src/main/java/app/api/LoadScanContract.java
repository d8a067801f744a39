/*
 * Groups a load-style scan's view, actions, repository and Retrofit interfaces. Actions look
 * orders up or submit scanned waybills, and the view receives found orders, submit results or
 * errors. Every Retrofit call sends its payload as a form field named req, and the two order-list
 * calls also send a tpl field.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Scan screens that look waybills up by a scanned code and submit what was scanned (load, sign,
 * sort, unload of one batch).
 */
public interface LoadScanContract {

    interface LoadScanView {
        /**
         * The view gets the found orders together with the number they were queried by and an int
         * scan type.
         */
        void showScanDetails(ArrayList<ScanVehicleData> orders, String queryNum, int loadingScanType);

        void showSubmitResult(ScanVehicleResponse response, boolean load);

        /**
         * A failed submit arrives as an ApiResponse, while other failures arrive as a plain
         * message string.
         */
        void showSubmitError(ApiResponse response);

        void showError(String message);
    }

    interface LoadScanActions {
        void submitLoad(ArrayList<ScanVehicleData> orders, String carMsg, boolean isCheck, boolean load);

        void queryOrders(String routeType, String keyword, String batch, String batchLinkId);

        void fetchBatchOrders(String batchNum);

        /**
         * Takes the same orders, carMsg, isCheck and load as submitLoad, plus the batch link id,
         * button text, net point list, vehicle info and an int abnormal type.
         */
        void submitLoadBatch(String batchLinkId, ArrayList<ScanVehicleData> orders, String buttonMsg, String carMsg,
                             ArrayList<ScanVehicleData.NetPointInfo> companies, CarInfoModel carInfo,
                             int abnormalType, boolean isCheck, boolean load);
    }

    interface LoadScanRepository {
        void fetchOrderDetail(String req, ResponseCallback cb);

        void listOrdersByQuery(String linkId, String query, String tab, String scanFrom, ResponseCallback cb);

        void searchOrderList(String query, ResponseCallback cb);
    }

    interface LoadScanContractApi {
        /**
         * requestOrderQuery and requestOrderSearch post to the same path with the same two fields;
         * the method name is the only difference.
         */
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> requestOrderQuery(@Field("req") String req, @Field("tpl") String tpl);

        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> requestOrderSearch(@Field("req") String req, @Field("tpl") String tpl);

        /**
         * Unlike the two order-list calls, this one sends no tpl field.
         */
        @FormUrlEncoded
        @POST("/api/Truck/Truck/onScanLoad")
        Observable<String> requestOrderDetail(@Field("req") String req);
    }
}
