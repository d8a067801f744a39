/*
 * Submits a transfer: onResult packs the target account id and type, amount, pay password and
 * out-account type into a RequestParams body and calls submitTransfer with the presenter as
 * callback. Each reply is passed to the view as a raw ApiResponse.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.TransferApi;

public class TransferPresenter implements ResponseCallback, TransferApi.Callback2 {

    private TransferApi.Listener view;
    TransferApi.Request2 model;

    public TransferPresenter(TransferApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }

    @Override
    public void onResult(String accountInId, String accountInType, String amount, String payPwd, String accountOutType, String lineIdIn, String lineIdOut) {
        RequestParams requestParamsReq = new RequestParams();
        // The line ids go through putStringIfNotEmpty and the other five keys through plain
        // putString; accountOutType is sent under user_type. For example, lineIdIn "L1" with an
        // empty lineIdOut yields line_id_in and no line_id_out.
        requestParamsReq.putString("account_id", accountInId).
                putString("account_type", accountInType).
                putString("amount", amount).
                putString("pay_pwd", payPwd).
                putString("user_type", accountOutType).
                putStringIfNotEmpty("line_id_in", lineIdIn).
                putStringIfNotEmpty("line_id_out", lineIdOut);
        model.submitTransfer(requestParamsReq.getJson().toString(), this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onTransferFailed(apiResponse);
    }
}
