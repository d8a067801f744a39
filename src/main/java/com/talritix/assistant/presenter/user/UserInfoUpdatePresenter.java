/*
 * Binds a TMS account using a data string, a phone and a nickname, and routes the outcome to the
 * view. A failure goes to showBindError. A success hands the whole response to showRebindDialog
 * instead of sending a plain done signal.
 */
package com.talritix.assistant.presenter.user;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.TmsBindApi.TmsBindCallback;
import api.web.TmsBindApi.TmsBindListener;
import api.web.TmsBindApi.TmsBindRequest;

import com.talritix.assistant.model.impl.ApiModelImpl;

public class UserInfoUpdatePresenter implements TmsBindCallback {

    private TmsBindRequest model;
    private TmsBindListener view;

    public UserInfoUpdatePresenter(TmsBindListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onTmsBound(String data, String phone, String nickName) {

        // A new anonymous callback per call keeps each bind request's result separate from earlier
        // ones.
        model.bindTms(data, phone, nickName, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showBindError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showRebindDialog(response);
            }
        });

    }
}
