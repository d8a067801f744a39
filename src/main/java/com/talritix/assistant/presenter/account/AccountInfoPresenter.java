/*
 * Loads one virtual account for the view: onResult passes the account id to fetchVirAccount with
 * the presenter as callback, and the reply returns through onResponse or onError2. The view is set
 * once in the constructor, and each presenter makes its own ApiRequestModelImpl.
 */
package com.talritix.assistant.presenter.account;

import com.talritix.assistant.model.entity.account.AccountInfo;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.VirAccountApi;

public class AccountInfoPresenter implements VirAccountApi.Callback2, ResponseCallback{

    private VirAccountApi.Listener view;
    VirAccountApi.Request2 model;

    public AccountInfoPresenter(VirAccountApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onAccountInfoFailed(apiResponse);
    }

    @Override
    public void onResult(String accountId) {
        model.fetchVirAccount(accountId, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        // The view gets the parsed AccountInfo on success, but errors go to onAccountInfoFailed unparsed.
        view.onAccountInfo(AccountInfo.objectFromData(apiResponse.getData()));
    }
}
