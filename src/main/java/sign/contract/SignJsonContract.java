/*
 * Declares sign submission from JSON input: the listener and callback take two JsonObjects and a
 * boolean flag, whereas SignJsonApiService accepts just one req string sent as a GET query
 * parameter. The inputs therefore have to be folded into that string first. Results and failures
 * both reach the view as SignResponseModel.
 */
package sign.contract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 签收——以 JSON 参数提交签收
 */
public interface SignJsonContract {

    /**
     * 签收请求监听器
     */
    interface SignJsonRequestListener {
        /**
         * 提交签收
         *
         * @param callback 异步回调
         */
        void loadSignJson(JsonObject signSearch, JsonObject ifRejectStr, boolean beInput_jsonstr, ResponseCallback callback);
    }

    /**
     * API服务接口
     */
    interface SignJsonApiService {
        /**
         * 签收
         *
         * URL: {HOST}/api/Order/Sign/sign
         */
        @GET("/api/Order/Sign/sign")
        rx.Observable<String> requestSignJson(@Query("req") String req);
    }

    /**
     * 签收请求接口
     */
    interface SignJsonCallback {
        /**
         * Mirrors the first three parameters of loadSignJson, without the ResponseCallback.
         */
        void onSignJson(JsonObject signSearch, JsonObject ifRejectStr, boolean beInput_jsonstr);
    }

    /**
     * 签收结果View接口
     */
    interface SignJsonResultView {

        /**
         * 展示签收结果
         *
         * @param response 签收结果
         */
        void showJsonSignResult(SignResponseModel response);

        /**
         * 展示签收失败提示
         *
         * @param signResponseModel 签收结果
         */
        void showJsonSignFailure(SignResponseModel signResponseModel);
    }

}
