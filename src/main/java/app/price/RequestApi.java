package app.price;

import androidx.annotation.NonNull;

import assistant.common.internet.ApiResponse;

import com.google.gson.JsonArray;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Asking the price system for the fee of scanned goods (the delivery scan prices a delivery before it submits). A company
 * without a price system gets {@link Callback#onSkipped()} and the scan submits with the fee it has.
 */
public interface RequestApi {

    interface Callback {
        void onFailure(@NonNull ApiResponse response);

        void onSuccess(@NonNull ApiResponse response);

        /** Nothing was asked (no price system, or nothing to price). */
        void onSkipped();
    }

    interface PriceApi {
        /**
         * priceType names the fee asked for (e.g. "delivery_pt"); feeAveType how a batch fee is shared out over its
         * waybills; orders as built by buildOrderParams or buildVehicleParams.
         */
        void fetchPrice(String priceType, String feeAveType, JsonArray orders, Callback callback);

        /** One entry per waybill: od_link_id, order_num, pieces, weight, volume. */
        JsonArray buildOrderParams(List<ScanVehicleData> orders);

        /** The waybill entries with the vehicle (tr_num, truck id) and driver (name, phone) added to each. */
        JsonArray buildVehicleParams(CarInfoModel carInfo, DriverInfo driverInfo, List<ScanVehicleData> orders);
    }

    interface QueryApi {
        @FormUrlEncoded
        @POST("/japi/cmm-pricesys/Basic/PriceSystemV2/getOrderOuterPrice")
        Observable<String> getOrderOuterPrice(@Field("req") String req);
    }
}
