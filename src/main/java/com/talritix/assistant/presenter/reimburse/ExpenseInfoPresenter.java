/*
 * Forwards account suggestion lookups to a BillActionModelImpl and relays the results to the view.
 * onError passes mode, keyword and company id through unchanged, with this presenter as the
 * callback.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.entity.reimburse.ExpenseInfo;
import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.AccountSugApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ExpenseInfoPresenter implements ResponseCallback, AccountSugApi.Callback2 {
    private AccountSugApi.View2 view;
    AccountSugApi.Presenter model;

    public ExpenseInfoPresenter(AccountSugApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.showLoading(response);
    }

    @Override
    public void onError(String mode, String keyword, String company_id) {
        model.loadAccountSuggestions(mode, keyword, company_id, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The error message is passed along with the parsed list, so the view receives it on the
        // success path too.
        view.showSuggestions(ExpenseInfo.arrayExpenseInfoFromData(response.getData()), response.getErrMsg());
    }
}
