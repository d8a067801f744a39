/*
 * Switches the session to another company account. It sends a company id and reports only the
 * server's message on failure, or bare completion on success. The presenter itself is the response
 * callback.
 */
package com.talritix.assistant.presenter.login;

import api.core.SwitchAccountApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Switches the session to another company account of the user, by company id.
 */
public class SwitchAccountPresenter implements SwitchAccountApi.Done, ResponseCallback {

    private SwitchAccountApi.Callback model;
    private SwitchAccountApi.Listener view;

    public SwitchAccountPresenter(SwitchAccountApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onSuccess(String companyId) {
        // The body holds only company_id. A null id is handed to RequestParams unchanged.
        model.switchAccount(new RequestParams().putString("company_id", companyId).build(), this);
    }

    @Override
    public void onError2(ApiResponse response) {
        // Only the message reaches the view.
        view.onFailure(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        // No response data is passed on, so any new session state must be handled outside this
        // class.
        view.onComplete();
    }
}
