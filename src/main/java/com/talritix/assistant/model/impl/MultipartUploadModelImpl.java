/*
 * Uploads an attachment by sending a request string and a ready-built MultipartBody to the
 * attachment endpoint, running the call on the IO scheduler and delivering the reply on the
 * Android main thread to a subscriber built from the callback.
 */
package com.talritix.assistant.model.impl;

import app.finance.api.AttachmentUploadContract;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import okhttp3.MultipartBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultipartUploadModelImpl implements AttachmentUploadContract.Request2 {

    /**
     * The body goes out exactly as the caller built it; its parts and their content types are the
     * caller's job.
     */
    @Override
    public void sendUpload(String strReq, MultipartBody body, final ResponseCallback callback) {
        AttachmentUploadContract.Api api = ApiClient.getInstance().createService(AttachmentUploadContract.Api.class);
        api.uploadAttachment(strReq, body)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
