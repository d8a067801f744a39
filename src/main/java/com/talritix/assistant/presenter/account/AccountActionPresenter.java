/*
 * Presenter for a single account action. submit hands the given id to the request model created in
 * the constructor, together with an anonymous response callback.
 */
package com.talritix.assistant.presenter.account;

import accountcontract.AccountActionContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiRequestModelImpl;

public class AccountActionPresenter implements AccountActionContract.Presenter {
    private AccountActionContract.View view;
    private AccountActionContract.Model model;

    /**
     * The model is always a new ApiRequestModelImpl, so each presenter instance has its own model
     * and callers supply only the view.
     */
    public AccountActionPresenter(AccountActionContract.View view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void submit(String id) {
        // The result is ignored
        this.model.submitAction(id, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
            }

            @Override
            public void onError2(ApiResponse response) {
            }
        });
    }
}
