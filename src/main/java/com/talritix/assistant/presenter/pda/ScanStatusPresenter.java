/*
 * Posts a scanned value to ShipmentApiImpl.fetchScanComplete and passes the unparsed ApiResponse
 * to the view's scan-complete success or error method.
 */
package com.talritix.assistant.presenter.pda;

import app.api.ScanCompleteContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class ScanStatusPresenter implements ScanCompleteContract.ScanCompleteContractListener {
    private ScanCompleteContract.ScanCompleteContractView view;
    private ScanCompleteContract.ScanCompleteContractCallback model;

    public ScanStatusPresenter(ScanCompleteContract.ScanCompleteContractView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void submitScanComplete(String scan_d) {
        // The call returns at once; the view is updated later from the callback and gets the full
        // response, so it can read status and data itself.
        model.fetchScanComplete(scan_d, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showScanCompleteError(resp);
            }

            @Override
            public void onResponse(ApiResponse resp) {
                view.showScanCompleteSuccess(resp);
            }
        });
    }
}
