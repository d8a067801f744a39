/*
 * Sends the company and user ids to the model's jumpSelf call and tells the view whether the jump
 * back worked.
 */
package com.talritix.assistant.presenter.login;

import api.core.JumpSelfApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Jumps back to the account the user logged in with.
 */
public class CompanyUserPresenter implements JumpSelfApi.Done {

    private JumpSelfApi.Callback model;
    private JumpSelfApi.Listener view;

    public CompanyUserPresenter(JumpSelfApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onDone(String companyId, String companyName, String userId) {
        // All three values go as strings under company_id, company_name and user_id.
        model.jumpSelf(new RequestParams().putString("company_id", companyId).putString("company_name", companyName).putString("user_id", userId).build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Only the error message reaches the view.
                view.onJumpFailure(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Success carries no data to the view; the answer's body is not read.
                view.onJumpBackComplete();
            }
        });
    }
}
