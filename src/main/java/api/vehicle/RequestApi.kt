/*
 * Declares contracts for sending vehicle orders. A converter builds Gson JsonArray payloads from
 * scan or waybill lists, with or without car and driver info, and uploads them. QueryApi is a
 * Retrofit endpoint for an order price query.
 */
package api.vehicle

import assistant.common.internet.ApiResponse
import assistant.common.internet.ResponseCallback as HttpCallback
import com.talritix.assistant.model.entity.common.DriverInfo
import com.talritix.assistant.model.entity.pda.CarInfoModel
import com.talritix.assistant.model.entity.pda.ScanVehicleData
import com.talritix.assistant.model.entity.waybill.WaybillInfo
import com.google.gson.JsonArray
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

interface RequestApi {
    interface ScanOrderConverter {
        /**
         * The callback here is the nested RequestApi.ResponseCallback. The imported
         * ResponseCallback is aliased to HttpCallback, which keeps the two names from clashing.
         */
        fun uploadOrders(type: String, feeAveType: String, orders: JsonArray, view: ResponseCallback)
        fun buildScanJsonWithDriver(carInfo: CarInfoModel?, drInfo: DriverInfo?, orders: ArrayList<ScanVehicleData>?): JsonArray
        fun buildWaybillJsonWithDriver(carInfo: CarInfoModel?, drInfo: DriverInfo?, orders: ArrayList<WaybillInfo>?): JsonArray
        fun buildScanJson(orders: ArrayList<ScanVehicleData>?): JsonArray
        fun buildWaybillJson(orders: ArrayList<WaybillInfo>?): JsonArray
    }

    interface ResponseCallback {
        fun onSuccess(response: ApiResponse)
        fun onFailure(response: ApiResponse)
        fun onComplete()
    }

    interface RequestCallback {
        fun postJson(json: String?, callback: HttpCallback)
    }

    interface QueryApi {
        /**
         * Form-encoded POST: the JSON text travels in field req, and the reply arrives as a raw
         * string on an RxJava 1 Observable.
         */
        @FormUrlEncoded
        @POST("/japi/cmm-pricesys/Basic/PriceSystemV2/getOrderOuterPrice")
        fun getOrderOuterPrice(@Field("req") preJson: String?): Observable<String?>?
    }
}
