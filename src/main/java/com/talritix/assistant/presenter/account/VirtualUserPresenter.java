/*
 * Requests permissions by sending a virtual_user flag to fetchPermission, with the presenter as
 * callback. The body is built inline from a fresh RequestParams and its JSON text, and each reply
 * goes back to the view as a raw ApiResponse without parsing.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.PermissionApi;

public class VirtualUserPresenter implements ResponseCallback, PermissionApi.Callback2 {

    private PermissionApi.Listener view;
    PermissionApi.Request2 model;

    public VirtualUserPresenter(PermissionApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }

    @Override
    public void onResult(int virtual_user) {
        // The flag is sent inverted: 1 becomes 0, any other value becomes 1
        model.fetchPermission(new RequestParams().putInt("virtual_user",
                (virtual_user == 1 ? 0 : 1)).getJson().toString(), this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }
}
