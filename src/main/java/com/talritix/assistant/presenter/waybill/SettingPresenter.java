/*
 * Serves two kinds of listener with one OrderModelImpl: the list query goes through queryPrintLog
 * and the user's defaults through loadPrivateSetting. Each constructor fills only one listener
 * field and leaves the other null. A presenter built for a list screen should therefore only call
 * onSettingLoaded, and one built for the defaults should only call loadSetting.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.SettingApi;
import app.waybill.api.SettingQueryApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Waybill-form settings: a list screen's option list (goods names, packages, remarks, transport
 * modes, payment methods, total-freight parts) by its query, or the user's own defaults.
 */
public class SettingPresenter implements SettingQueryApi.SuccessCallback, SettingApi.SuccessCallback {

    /**
     * Not final because each of the two constructors assigns only one of these fields.
     */
    private SettingQueryApi.ResultListener listView;
    private SettingApi.ResultListener personalView;
    private final OrderModelImpl model = new OrderModelImpl();

    public SettingPresenter(SettingQueryApi.ResultListener view) {
        this.listView = view;
    }

    public SettingPresenter(SettingApi.ResultListener view) {
        this.personalView = view;
    }

    @Override
    public void onSettingLoaded(String req) {
        model.queryPrintLog(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Here a failure goes to onComplete and a success to onSuccess; the defaults
                // request below routes them the other way round, so match the listener method to
                // the request when changing either.
                listView.onComplete(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                listView.onSuccess(response);
            }
        });
    }

    @Override
    public void loadSetting() {
        // The body is an empty JSON object; every call sends a new request.
        model.loadPrivateSetting("{}", new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                personalView.onSuccess(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                personalView.onComplete(response);
            }
        });
    }
}
