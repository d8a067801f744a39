package com.talritix.assistant.presenter.login;

import api.core.ModifyPwdCheckApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Checks that a company account may reset its password (the answer says whether the bound phone matches); the view's onFailure takes the answer.
 */
public class GroupInfoPresenter implements ModifyPwdCheckApi.Done {

    private ModifyPwdCheckApi.Callback model;
    private ModifyPwdCheckApi.Listener view;

    public GroupInfoPresenter(ModifyPwdCheckApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onSuccess(String req) {
        model.onResult(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onFailure(response);
            }
        });
    }
}
