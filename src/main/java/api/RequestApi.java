package api;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;

import java.util.List;

import assistant.common.internet.ApiResponse;

/** The delivery batch form's price request (the same price system as the delivery scan's app.price.RequestApi). */
public interface RequestApi {

    interface Callback {
        void onError(@NonNull ApiResponse response);

        void onResponse(@NonNull ApiResponse response);

        /** Called last, after onError or onResponse, and alone when nothing was asked. */
        void onComplete();
    }

    interface Client {
        void requestPrice(String priceType, String feeAveType, JsonArray orders, Callback callback);

        JsonArray buildOrderParams(List<WaybillInfo> orders);

        JsonArray buildPriceParams(CarInfoModel carInfo, DriverInfo driverInfo, List<WaybillInfo> orders);
    }
}
