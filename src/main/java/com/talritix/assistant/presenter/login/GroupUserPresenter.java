/*
 * Sends a request to jump to another account of the group and reports the outcome to the view. The
 * view's JumpAccountApi.Done call supplies the company id and user name, and the model carries
 * them to the server. The outcome comes back as onFailure with the server's message or onComplete
 * with nothing.
 */
package com.talritix.assistant.presenter.login;

import api.core.JumpAccountApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Jumps to another account of the group, named by company id and user name.
 */
public class GroupUserPresenter implements JumpAccountApi.Done {

    private JumpAccountApi.Callback model;
    private JumpAccountApi.Listener view;

    /**
     * Each presenter builds its own ApiModelImpl, so no model is shared between screens.
     */
    public GroupUserPresenter(JumpAccountApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onDone(String companyId, String userName) {
        // The body is a JSON object with company_id and user_name, taken as passed.
        model.jumpAccount(new RequestParams().putString("company_id", companyId).putString("user_name", userName).build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Only the error message reaches the view, not the whole response.
                view.onFailure(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onComplete();
            }
        });
    }
}
