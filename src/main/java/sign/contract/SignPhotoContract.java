package sign.contract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.sign.SignPhotoModel;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.RequestBody;

/**
 * 签收——上传签收图片
 */
public interface SignPhotoContract {

    /**
     * 签收图片上传监听器
     */
    interface SignPhotoRequestListener {
        /**
         * 上传签收图片
         *
         * @param orderId 签收运单号
         * @param imageData 签收图片
         * @param callback 异步回调
         */
        void uploadImage(String orderId, byte[] imageData, ResponseCallback callback);
    }

    /**
     * 上传签收图片API服务接口
     */
    interface SignPhotoApiService {
        /**
         * 上传签收图片
         *
         * URL: {HOST}/api/Order/Sign/uploadImg
         */
        @Multipart
        @POST("/api/Order/Sign/uploadImg")
        rx.Observable<String> uploadSignImage(
                @Part("req") String req,
                @Part("file\"; filename=\"sign_img.jpg") RequestBody file
        );
    }

    /**
     * 上传请求接口
     */
    interface SignPhotoCallback {
        /**
         * @param orderId 签收运单号
         * @param imageData 签收图片
         */
        void onPhotoReady(String orderId, byte[] imageData);
    }

    /**
     * 上传结果View接口
     */
    interface SignPhotoResultView {
        /**
         * 展示上传结果
         */
        void showPhotoResult(SignPhotoModel photoModel);

        /**
         * 展示上传失败提示
         */
        void showPhotoError(String msg);
    }

}
