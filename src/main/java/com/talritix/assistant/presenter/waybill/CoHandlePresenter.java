package com.talritix.assistant.presenter.waybill;

import app.waybill.api.OrderExistCheckApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * After the server refuses a waybill number that is already taken, asks for the numbers to
 * continue with, so the form can go on with the next free one.
 */
public class CoHandlePresenter implements OrderExistCheckApi.SuccessCallback {

    private final OrderExistCheckApi.ResultListener view;
    private final OrderExistCheckApi.Requester model;

    public CoHandlePresenter(OrderExistCheckApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void checkOrderExist(String orderNumber) {
        model.queryRecord(orderNumber, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onCreateOrderError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onContinueCreateSuccess(GsonHolder.getGson().fromJson(response.getData(), CoHandleSuccess.class));
            }
        });
    }
}
