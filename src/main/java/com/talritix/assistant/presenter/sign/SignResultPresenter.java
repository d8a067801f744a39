/*
 * Submits a sign request JSON through the order model and handles both callback paths the same
 * way. The outcome is judged from the parsed body, not from which callback fired. A body with
 * signed ids and no failures posts a SignBusEvent, takes the response's error number and is shown
 * as a result. Anything else is shown as a failure carrying the response's message.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.sign.SignBusEvent;
import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.talritix.rxbus.RxBus;

import sign.contract.SignActionContract;

public class SignResultPresenter implements SignActionContract.SignCallback {

    private final SignActionContract.SignResultView view;
    private final SignActionContract.SignRequestListener model;

    public SignResultPresenter(SignActionContract.SignResultView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onSignSuccess(String signDataJson) {
        model.submitSign(signDataJson, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Error replies are parsed too, since their body may still list signed and failed
                // ids.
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
        // For example, successIds [a, b] with empty failedDetail counts as success. successIds [a]
        // with one failedDetail entry counts as failure even though one id was signed.
        if (signResponseModel != null && signResponseModel.successIds != null && !signResponseModel.successIds.isEmpty() && (signResponseModel.failedDetail == null || signResponseModel.failedDetail.isEmpty())) {
            RxBus.getDefault().post(new SignBusEvent());
            signResponseModel.errCode = response.getErrno();
            this.view.showSignResult(signResponseModel);
        } else {
            if (signResponseModel == null) {
                // A blank model replaces a null parse result, so the view never receives null.
                signResponseModel = new SignResponseModel();
            }
            // errMsg is overwritten only on this path. On success, whatever errMsg Gson parsed is
            // kept.
            signResponseModel.errMsg = response.getErrMsg();
            this.view.showSignFailure(signResponseModel);
        }
    }
}
