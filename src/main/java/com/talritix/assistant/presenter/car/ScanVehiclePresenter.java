/*
 * Looks up a scanned barcode through the model and turns the reply into a ScanVehicleResponse for
 * the view. Parsing happens in the callback using the shared Gson instance. A parse failure is
 * reported with a fixed message instead of the server's error text.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.ScanVehicleContract;

public class ScanVehiclePresenter implements ScanVehicleContract.Presenter {

    private final ScanVehicleContract.View view;
    private final ScanVehicleContract.Model model;

    public ScanVehiclePresenter(ScanVehicleContract.View view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void scan(String barcode) {
        model.fetchMilestone(barcode, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    // getData is parsed straight into ScanVehicleResponse; an exception from this
                    // parse, or from showResult itself, lands in the catch below.
                    ScanVehicleResponse result = GsonHolder.getGson().fromJson(response.getData(), ScanVehicleResponse.class);
                    view.showResult(result);
                } catch (Exception e) {
                    view.showError("网络错误，请稍后重试");
                }
            }

            @Override
            public void onError2(ApiResponse response) {
                // Server-reported errors keep their own message.
                view.showError(response.getErrMsg());
            }
        });
    }
}
