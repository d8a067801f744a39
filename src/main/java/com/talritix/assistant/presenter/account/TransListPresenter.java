/*
 * Fetches transfer suggestions for text the user typed, sending it to fetchTransferSuggest. The
 * reply data is parsed with AccountTransInfo.objectFromData, the same type used for transfer info,
 * before it reaches onTransferSuggest; an error yields only its message through onMessage.
 */
package com.talritix.assistant.presenter.account;

import com.talritix.assistant.model.entity.account.AccountTransInfo;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.TransferSuggestApi;

public class TransListPresenter implements ResponseCallback, TransferSuggestApi.Callback2 {

    private TransferSuggestApi.Listener view;
    private TransferSuggestApi.Request2 model;

    public TransListPresenter(TransferSuggestApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onMessage(apiResponse.getErrMsg());
    }

    @Override
    public void onResult(String input) {
        RequestParams requestParamsReq = new RequestParams();
        requestParamsReq.putString("input", input);
        // slice_num is always 50; callers cannot change it through onResult.
        requestParamsReq.putInt("slice_num", 50);
        model.fetchTransferSuggest(requestParamsReq.getJson().toString(), this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onTransferSuggest(AccountTransInfo.objectFromData(apiResponse.getData()));
    }
}
