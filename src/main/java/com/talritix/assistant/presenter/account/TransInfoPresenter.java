/*
 * Fetches transfer info for the account-in type the view picks. onResult puts the type into a
 * RequestParams and sends its JSON text to fetchTransferInfo. The presenter's own callbacks parse
 * the reply data into an AccountTransInfo for onTransferInfo, or pass the error message to
 * onTransferInfoError.
 */
package com.talritix.assistant.presenter.account;

import com.talritix.assistant.model.entity.account.AccountTransInfo;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.TransferInfoApi;

public class TransInfoPresenter implements ResponseCallback, TransferInfoApi.Callback2 {

    private TransferInfoApi.Listener view;
    TransferInfoApi.Request2 model;

    public TransInfoPresenter(TransferInfoApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onTransferInfoError(apiResponse.getErrMsg());
    }

    @Override
    public void onResult(String accountInType) {
        RequestParams requestParamsReq = new RequestParams();
        // The argument is named accountInType but goes out under the key user_type.
        requestParamsReq.putString("user_type", accountInType);
        model.fetchTransferInfo(requestParamsReq.getJson().toString(), this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onTransferInfo(AccountTransInfo.objectFromData(apiResponse.getData()));
    }
}
