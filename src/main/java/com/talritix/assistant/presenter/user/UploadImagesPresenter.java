/*
 * Submits a list of role strings through the model's selectRoles and reports the outcome. The
 * presenter is the callback, so failures reach onRolesError with the response, and success calls
 * onRolesDone.
 */
package com.talritix.assistant.presenter.user;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.RoleApi.RoleCallback;
import api.web.RoleApi.RoleListener;
import api.web.RoleApi.RoleRequest;

import com.talritix.assistant.model.impl.ApiModelImpl;

import java.util.ArrayList;

public class UploadImagesPresenter implements RoleCallback, ResponseCallback {

    private RoleRequest model;
    private RoleListener view;

    public UploadImagesPresenter(RoleListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onRolesError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onRolesDone();
    }

    @Override
    public void onRolesLoaded(ArrayList<String> data) {
        // data is forwarded as given, so an empty or null list is not caught at this point.
        model.selectRoles(data, this);
    }
}
