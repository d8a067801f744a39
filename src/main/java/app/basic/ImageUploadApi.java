/*
 * Uploading one image: the request takes a file name and raw bytes, the service posts them as a
 * multipart form, and the listener gets the resulting ImageBean or an error message.
 */
package app.basic;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.common.ImageBean;

import okhttp3.RequestBody;

/**
 * 图片上传 API 接口声明
 */
public interface ImageUploadApi {

    /** 上传单张图片 */
    interface ImageUploadCallback {
        void onImageUploaded(String imgId, byte[] data);
    }

    /** 发起上传请求 */
    interface ImageUploadRequest {
        void uploadImage(String fileName, byte[] data, ResponseCallback callback);
    }

    /** 上传结果回调 */
    interface ImageUploadListener {
        void onImageResult(ImageBean imageBean);
        void onImageError(String msg);
    }

    /** Retrofit 接口 */
    interface ImageUploadService {
        @retrofit2.http.Multipart
        @retrofit2.http.POST("/api/Basic/Image/uploadImage")
        rx.Observable<String> uploadImage(
                @retrofit2.http.Part("req") String req,
                @retrofit2.http.Part("file\"; filename=\"img.jpg") RequestBody file
        );
    }
}
