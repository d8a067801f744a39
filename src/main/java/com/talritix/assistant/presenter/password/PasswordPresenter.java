/*
 * Drives the payment-password screen by calling PaymentPasswordModelImpl and reporting to the
 * view. Each of the three requests uses its own callback. loadSecurityStatus reads flags for the
 * view, verifyAuth reports an auth value and updatePassword reports completion. The success paths
 * pass different leading constants (3, 2, 1) to the view, and model failures pass through as
 * message text.
 */
package com.talritix.assistant.presenter.password;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import contract.PasswordViewCallbacks;

import com.talritix.assistant.model.impl.PaymentPasswordModelImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordPresenter implements PasswordViewCallbacks.PasswordViewCallbacksListener {

    private final PasswordViewCallbacks.PasswordView view;
    private final PasswordViewCallbacks.Presenter model;

    public PasswordPresenter(PasswordViewCallbacks.PasswordView view) {
        this.view = view;
        model = new PaymentPasswordModelImpl();
    }

    @Override
    public void loadSecurityStatus(int chk_type) {
        model.resetPassword(chk_type, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse data) {
                view.onError(data.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse data) {
                try {
                    // A body that is not a JSON object throws JSONException and becomes the fixed
                    // retry message instead of a status. Missing flags default to 0 through
                    // optInt.
                    JSONObject json = new JSONObject(data.getData());
                    view.onSecurityStatus(3, json.optInt("set_pay_pwd", 0), json.optInt("isAdmin", 0), json.optInt("auth_status", 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onError("网络请求失败，请稍后重试");
                }
            }
        });
    }

    @Override
    public void verifyAuth(int chk_type, String authType) {
        model.changePassword(chk_type, authType, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse data) {
                view.onError(data.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse data) {
                try {
                    JSONObject json = new JSONObject(data.getData());
                    // auth falls back to 0 when absent; updatePassword uses the same view method
                    // with other arguments.
                    view.onVerified(2, json.optInt("auth", 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onError("网络请求失败，请稍后重试");
                }
            }
        });
    }

    @Override
    public void updatePassword(int chk_type, String pwd) {
        model.setPayPassword(chk_type, pwd, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse data) {
                view.onError(data.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse data) {
                // The response body is not read: any success reports 1, with -1 in place of an
                // auth value.
                view.onVerified(1, -1);
            }
        });
    }
}
