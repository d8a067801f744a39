/*
 * Sends a dispatch id to its own AbnormalRemoteModel for scan-abnormal suggestions and reports to
 * the view. The full ApiResponse goes to showScanAbnSuggestError from onError2 and to
 * showScanAbnSuggestSuccess from onResponse.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.ScanAbnSuggestContract;
import model.AbnormalRemoteModel;

public class LogPresenter implements ScanAbnSuggestContract.ScanAbnSuggestCallback {
    private ScanAbnSuggestContract.ScanAbnSuggestView view;

    private ScanAbnSuggestContract.ScanAbnSuggestModel model;

    public LogPresenter(ScanAbnSuggestContract.ScanAbnSuggestView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onScanAbnSuggest(String dispatchId) {
        // The dispatch id is not checked here, so a null or empty value is handed straight to the
        // model.
        model.getScanAbnSuggest(dispatchId, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showScanAbnSuggestError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showScanAbnSuggestSuccess(response);
            }
        });
    }
}
