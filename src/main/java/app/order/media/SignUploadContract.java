/*
 * Uploads a signature picture as a multipart POST: the model takes the raw image bytes and a
 * request string, the endpoint sends them as a req part and a file part, and the view shows the
 * resulting ImageBean or a URL message.
 */
package app.order.media;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.common.ImageBean;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Contract definitions for sign upload management
 */
public interface SignUploadContract {

    interface UploadApi {

        /**
         * 上传图片
         */
        @Multipart
        @POST("/api/Client/Image/uploadImage")
        Observable<String> uploadSignImage(
                @Part("req") String request,
                @Part("file\"; filename=\"sign_img.jpg") RequestBody sign_img);
    }

    interface UploadModel {
        void uploadSignImage(byte[] bytes, String request, ResponseCallback callback);

    }

    interface UploadView {
        void showUploadedImage(ImageBean image);
        void showUploadedUrl(String message);

    }

    interface UploadBytesCallback {
        void onUploadBytesSuccess(byte[] bytes, String fileName);
    }
}
