/*
 * Declares the loading-template request as one form-encoded POST that sends a type and a tpl field
 * and emits the body as a string; the Model adds nothing to the one it extends.
 */
package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Loading templates.
 */
public interface LoadingTemplateContract {

    /** The model side that the presenters call through. */
    interface Model extends carcontract.TruckLoadContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/loadingTemplate")
        Observable<String> fetchTemplate(@Field("type") String type, @Field("tpl") String tpl);
    }
}
