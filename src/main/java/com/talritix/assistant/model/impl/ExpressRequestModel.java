/*
 * Sends three SMS-related requests: checking a code, fetching a template by order number, and
 * sending an SMS. Each builds its service from the ApiClient singleton, runs on a new thread and
 * is observed on the Android main thread. Only the code check skips createRequestFunc and reports
 * through createRawSubscriber; the other two use flatMap and createResponseSubscriber.
 */
package com.talritix.assistant.model.impl;

import app.basic.SmsCheckApi;
import app.basic.SmsSendApi;
import app.basic.SmsTemplateApi;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpressRequestModel implements SmsSendApi.SmsSendRequest, SmsTemplateApi.SmsTemplateRequest, SmsCheckApi.SmsCheckRequest {

    @Override
    public void requestByCode(String code, ResponseCallback callback) {
        ApiClient.getInstance().createService(SmsCheckApi.SmsCheckService.class)
                .checkSms(code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createRawSubscriber(callback));
    }

    @Override
    public void requestByOrder(String orderNum, ResponseCallback callback) {
        // orderNum is passed unchanged as the only argument of fetchSmsTemplate.
        ApiClient.getInstance().createService(SmsTemplateApi.SmsTemplateService.class)
                .fetchSmsTemplate(orderNum)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    @Override
    public void requestByDate(String startDate, ResponseCallback callback) {
        // The method's only argument, startDate, is what sendSms receives; nothing else is added
        // to the request.
        ApiClient.getInstance().createService(SmsSendApi.SmsSendService.class)
                .sendSms(startDate)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
