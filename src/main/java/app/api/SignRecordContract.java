/*
 * By extending TruckInfoContract's callback, an implementer supplies fetchSignRecord; the Retrofit
 * interface posts the batch request as a single req form field.
 */
package app.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The request behind TruckInfoContract: a batch's vehicle record.
 */
public interface SignRecordContract {

    interface SignRecordContractCallback extends TruckInfoContract.TruckInfoContractCallback {
    }

    interface SignRecordContractApi {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/truckInfo")
        Observable<String> requestSignRecord(@Field("req") String req);
    }
}
