/*
 * Uploading several gallery images under one id: callbacks accept either one GalleryImage or a
 * list, the request takes ready-built multipart bodies, and the listener gets the uploaded
 * ImageBean list or an error message.
 */
package app.basic;

import assistant.common.internet.ResponseCallback;
import assistant.common.widget.gallery.GalleryImage;

import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 多图上传 API 接口声明
 */
public interface ImagesUploadApi {

    /** 上传单张或多张图片 */
    interface ImagesUploadCallback {
        void uploadImage(String id, GalleryImage img);
        void uploadImages(String id, ArrayList<GalleryImage> imgs);
    }

    /** 发起多图上传 */
    interface ImagesUploadRequest {
        /**
         * Each map key becomes a part name, so whoever builds the map chooses the part names, and
         * the values are sent as they are.
         */
        void uploadImageParts(final String id, final Map<String, RequestBody> bodyMap, ResponseCallback callback);
    }

    /** 上传结果回调 */
    interface ImagesUploadListener {
        void onImagesResult(ArrayList<ImageBean> imgs);
        void onImagesError(String msg);
    }

    /** Retrofit 接口 */
    interface ImagesUploadService {
        @retrofit2.http.Multipart
        @retrofit2.http.POST("/api/Basic/Image/uploadImages")
        rx.Observable<String> uploadImages(
                @retrofit2.http.Part("req") String req,
                @retrofit2.http.PartMap Map<String, RequestBody> bodyMap
        );
    }
}
