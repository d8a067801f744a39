/*
 * Loads the sign detail of one order through the order model. The reply's data is mapped into a
 * SignInfoResponseModel with the shared Gson instance and shown. An error shows its message.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.sign.SignInfoResponseModel;
import com.talritix.assistant.model.impl.OrderModelImpl;

import sign.contract.SignDetailContract;

public class SignInfoPresenter implements SignDetailContract.SignDetailCallback {

    private final SignDetailContract.SignDetailResultView view;
    private final SignDetailContract.SignDetailRequestListener model;

    public SignInfoPresenter(SignDetailContract.SignDetailResultView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onDetailReady(String orderId) {
        // An anonymous callback receives the reply, because the class does not implement
        // ResponseCallback.
        model.loadSignDetail(orderId, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Only the message text reaches the view.
                view.showDetailError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Null data makes Gson return null, and the view still receives that null model.
                SignInfoResponseModel signInfoResponseModel = GsonHolder.getGson().fromJson(response.getData(), SignInfoResponseModel.class);
                view.showSignInfo(signInfoResponseModel);
            }
        });
    }
}
