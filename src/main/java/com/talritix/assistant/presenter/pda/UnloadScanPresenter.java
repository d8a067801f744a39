/*
 * Sends unload scan results and scan-record lookups through the shipment repository, then shows
 * each outcome on the unload view through showUnloadResult or showError. Building the unload
 * request body is left to the repository's submitScanVehicle; the presenter only interprets the
 * response.
 */
package com.talritix.assistant.presenter.pda;

import android.text.TextUtils;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

import java.util.ArrayList;

import org.json.JSONObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import app.api.UnloadScanContract.UnloadScanActions;
import app.api.UnloadScanContract.UnloadScanRepository;
import app.api.UnloadScanContract.UnloadScanView;

public class UnloadScanPresenter implements UnloadScanActions {

    private final UnloadScanView view;

    private final UnloadScanRepository repository;

    public UnloadScanPresenter(UnloadScanView view) {
        this.view = view;
        this.repository = new ShipmentApiImpl();
    }

    /**
     * Hands carMsg, the scanned orders and the check flag to the repository. If Gson throws while
     * mapping the data to ScanVehicleResponse, the raw response is shown as an error.
     */
    @Override
    public void submitUnload(String carMsg, ArrayList<ScanVehicleData> data, boolean isCheck) {
        this.repository.submitScanVehicle(carMsg, data, isCheck, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                UnloadScanPresenter.this.view.showError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    UnloadScanPresenter.this.view.showUnloadResult(GsonHolder.getGson().fromJson(response.getData(), ScanVehicleResponse.class));
                } catch (Exception e) {
                    UnloadScanPresenter.this.view.showError(response);
                }
            }
        });
    }

    /**
     * The record's data is read twice, once mapped by Gson and once as an org.json object, so
     * fields Gson left empty can be filled from the raw JSON.
     */
    @Override
    public void queryAbnormalInfo(String scanCode) {
        this.repository.fetchScanRecord(scanCode, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse apiResponse) {
                UnloadScanPresenter.this.view.showError(apiResponse);
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                try {
                    ScanVehicleResponse response = GsonHolder.getGson().fromJson(apiResponse.getData(), ScanVehicleResponse.class);
                    JSONObject jo = new JSONObject(apiResponse.getData());
                    // For abn_data, unload_failed and abn_failed, the org.json value fills the
                    // field only when Gson left it null or empty. optString returns a nested
                    // object or array as its JSON text, so these fields may reach the view as raw
                    // JSON.
                    if (jo.has("abn_data")) {
                        String abnData = jo.optString("abn_data");
                        if (TextUtils.isEmpty(response.abnData)) {
                            response.abnData = abnData;
                        }
                    }
                    if (jo.has("unload_failed")) {
                        String unloadFailed = jo.optString("unload_failed");
                        if (TextUtils.isEmpty(response.unloadFailed)) {
                            response.unloadFailed = unloadFailed;
                        }
                    }
                    if (jo.has("abn_failed")) {
                        String abnFailed = jo.optString("abn_failed");
                        if (TextUtils.isEmpty(response.abnFailed)) {
                            response.abnFailed = abnFailed;
                        }
                    }
                    UnloadScanPresenter.this.view.showUnloadResult(response);
                } catch (Exception e) {
                    // A data payload that is not a JSON object makes the JSONObject constructor
                    // throw, which also ends here.
                    UnloadScanPresenter.this.view.showError(apiResponse);
                }
            }
        });
    }
}
