package com.talritix.assistant.presenter.waybill;

import app.waybill.api.CoHandleApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Saves a new waybill from the create form's payload and hands the server's answer (the next
 * numbers and the new link id) or its failure to the form.
 */
public class WaybillSavePresenter implements CoHandleApi.SuccessCallback {

    private final CoHandleApi.ResultListener view;
    private final CoHandleApi.Requester model;

    public WaybillSavePresenter(CoHandleApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void createOrder(String req) {
        model.queryByMobile(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onCreateOrderFailed(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onCreateOrderSuccess(GsonHolder.getGson().fromJson(response.getData(), CoHandleSuccess.class));
            }
        });
    }
}
