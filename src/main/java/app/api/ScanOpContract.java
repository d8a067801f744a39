/*
 * onScanOp scanning: the listener and callback carry the request as a Gson JsonObject, but the Api
 * takes a String, so the object has to be serialized, for example with toString(), before it is
 * posted as form field req.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Contract：对接 {@code onScanOp}。
 *
 * <p>视图(View) / 监听(Listener) / 回调(Callback) / 接口(Api) 四段纯接口。</p>
 *
 * <p>回调签名用 {@code JsonObject} 承载请求参数。</p>
 */
public interface ScanOpContract {

    interface ScanOpContractCallback {
        void fetchScanOp(JsonObject params, ResponseCallback listener);
    }

    interface ScanOpContractApi {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/onScanOp")
        Observable<String> requestScanOp(
                @Field("req") String req
        );
    }

    interface ScanOpContractView {
        void showScanOpResult(ApiResponse apiResponse);

        /**
         * Errors reach the view as display text, while success arrives as an ApiResponse.
         */
        void showError(String errorToast);
    }

    interface ScanOpContractListener {
        void submitScanOp(JsonObject params);
    }
}
