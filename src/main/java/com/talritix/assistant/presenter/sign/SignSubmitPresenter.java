/*
 * Submits sign data as two Gson JsonObjects plus an upload flag through the order model. Both
 * callback paths go to a single handler, which decides from the parsed SignResponseModel. A body
 * with signed ids and no failed detail posts a SignBusEvent before the view is called. Any other
 * body, or none at all, reaches the view with the response's error message set.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.sign.SignBusEvent;
import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import sign.contract.SignJsonContract;

public class SignSubmitPresenter implements SignJsonContract.SignJsonCallback {

    private final SignJsonContract.SignJsonResultView view;
    private final SignJsonContract.SignJsonRequestListener model;

    public SignSubmitPresenter(SignJsonContract.SignJsonResultView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onSignJson(JsonObject obj, JsonObject objExtra, boolean toUpload) {
        model.loadSignJson(obj, objExtra, toUpload, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Error replies go through the same check, so a parsable error body is judged by
                // its ids as well.
                handleResponse(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                handleResponse(response);
            }
        });
    }

    // success only when some ids were signed and none failed
    private void handleResponse(ApiResponse response) {
        SignResponseModel signResponseModel = GsonHolder.getGson().fromJson(response.getData(), SignResponseModel.class);
        // For example, two successIds with a null failedDetail pass this check. An empty
        // successIds fails it, whatever failedDetail holds.
        if (signResponseModel != null && signResponseModel.successIds != null && !signResponseModel.successIds.isEmpty() && (signResponseModel.failedDetail == null || signResponseModel.failedDetail.isEmpty())) {
            RxBus.getDefault().post(new SignBusEvent());
            this.view.showJsonSignFailure(signResponseModel);
        } else {
            if (signResponseModel == null) {
                // A blank model replaces a null parse result, so the view never receives null.
                signResponseModel = new SignResponseModel();
            }
            // Only this path copies the response's message into errMsg.
            signResponseModel.errMsg = response.getErrMsg();
            this.view.showJsonSignResult(signResponseModel);
        }
    }
}
