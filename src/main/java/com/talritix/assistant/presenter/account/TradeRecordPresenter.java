/*
 * Loads one trade detail record from a caller-given URL and hands the view a parsed
 * CommonTradeDetail. onResult builds the request body from record_id and pay_id and passes the
 * url, body and an anonymous callback to fetchCommonTradeDetail. Errors reach the view only as
 * their message text.
 */
package com.talritix.assistant.presenter.account;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.account.CommonTradeDetail;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.CommonTradeDetailApi;

public class TradeRecordPresenter implements CommonTradeDetailApi.Callback2 {

    CommonTradeDetailApi.Listener view;

    CommonTradeDetailApi.Request2 model;

    public TradeRecordPresenter(CommonTradeDetailApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onResult(String url, String recordId, String payId) {
        RequestParams params = new RequestParams();
        // TextUtils.isEmpty treats null and "" alike: with recordId null and payId "p1" only
        // pay_id is put, and with both empty the body is built with neither key.
        if (!TextUtils.isEmpty(recordId)) {
            params.putString("record_id", recordId);
        }
        if (!TextUtils.isEmpty(payId)) {
            params.putString("pay_id", payId);
        }
        String param = params.build();
        model.fetchCommonTradeDetail(url, param, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse apiResponse) {
                view.onMessage(apiResponse.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                view.onDetailLoaded(CommonTradeDetail.objectFromData(apiResponse.getData()));
            }
        });
    }
}
