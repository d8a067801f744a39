/*
 * Searches the virtual account management list page by page: onResult forwards the id filter,
 * status filter, page and page size to searchVirAccMgtList. Replies return to this presenter and
 * reach view.onSuccess or view.onFailure as raw ApiResponse objects. Paging is left to the caller;
 * nothing is stored between pages.
 */
package com.talritix.assistant.presenter.account;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.VirAccountMgtApi;

public class AccountListPresenter implements VirAccountMgtApi.Callback2, ResponseCallback{

    private VirAccountMgtApi.Listener view;
    VirAccountMgtApi.Request2 model;

    public AccountListPresenter(VirAccountMgtApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }

    @Override
    public void onResult(ArrayList<String> ids, ArrayList<String> accountStatuses, int page, int pageSize) {
        model.searchVirAccMgtList(ids, accountStatuses, page, pageSize, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }
}
