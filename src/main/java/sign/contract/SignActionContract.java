package sign.contract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.sign.SignResponseModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 签收——提交签收
 */
public interface SignActionContract {

    /**
     * 签收请求监听器
     */
    interface SignRequestListener {
        /**
         * 执行签收
         *
         * @param req 签收请求
         * @param callback 异步回调
         */
        void submitSign(String req, ResponseCallback callback);
    }

    /**
     * 签收API服务接口
     */
    interface SignApiService {
        /**
         * 签收
         *
         * URL: {HOST}/api/Order/Sign/sign
         */
        @FormUrlEncoded
        @POST("/api/Order/Sign/sign")
        rx.Observable<String> requestSign(
                @Field("req") String req
        );
    }
    
    /**
     * 签收请求接口
     */
    interface SignCallback {
        /**
         * @param req 签收请求
         */
        void onSignSuccess(String req);
    }

    /**
     * 签收结果View接口
     */
    interface SignResultView {
        /**
         * 展示签收结果
         */
        void showSignResult(SignResponseModel signResultModel);

        /**
         * 展示签收失败提示
         */
        void showSignFailure(SignResponseModel failureModel);
    }

}
