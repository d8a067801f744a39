/*
 * Declares the attachment upload contract: Request2 takes a target URL, a multipart body and a
 * ResponseCallback, Callback2 receives the result as a string map with the file name and size, and
 * Api posts the body.
 */
package app.finance.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 附件上传 契约接口
 */
public interface AttachmentUploadContract {

    interface Request2 {
        void sendUpload(String v_url, MultipartBody v_body, ResponseCallback v_cb);
    }

    interface Callback2 {
        void onUploaded(Map<String, String> v_result, String v_fileName, String v_fileSize);
    }

    /** 上传地址由调用方通过 @Url 传入 */
    interface Api {
        @POST
        Observable<String> uploadAttachment(@Url String v_url,
                                            @Body MultipartBody v_body);
    }

}
