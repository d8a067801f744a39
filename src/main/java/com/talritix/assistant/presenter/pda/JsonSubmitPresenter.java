/*
 * Hands a caller-built JSON object straight to ShipmentApiImpl.fetchScanOp without reading or
 * changing it; the presenter holds no view reference.
 */
package com.talritix.assistant.presenter.pda;

import app.api.ScanOpContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonObject;

public class JsonSubmitPresenter implements ScanOpContract.ScanOpContractListener {

    /**
     * The model is created with the field, so each presenter instance owns its own
     * ShipmentApiImpl.
     */
    private final ScanOpContract.ScanOpContractCallback model = new ShipmentApiImpl();

    @Override
    public void submitScanOp(JsonObject json) {
        model.fetchScanOp(json, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {

            }

            @Override
            public void onResponse(ApiResponse resp) {

            }
        });
    }


}
