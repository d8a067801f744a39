/*
 * Requests scan-unload data for a number through ShipmentApiImpl and hands the full response to
 * the view on either outcome. Each handleUnload call gets its own anonymous callback.
 */
package com.talritix.assistant.presenter.pda;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.api.ScanUnloadContract;

import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class LineSearchPresenter implements ScanUnloadContract.ScanUnloadContractListener {
    private ScanUnloadContract.ScanUnloadContractView view;
    private ScanUnloadContract.ScanUnloadContractCallback model;

    public LineSearchPresenter(ScanUnloadContract.ScanUnloadContractView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void handleUnload(String number) {
        // number is passed on unchecked, and the response body is not parsed here.
        model.fetchScanUnload(number, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse data) {
                view.showUnloadError(data);
            }

            @Override
            public void onResponse(ApiResponse data) {
                view.showScanUnloadResult(data);
            }
        });
    }
}
