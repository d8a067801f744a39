/*
 * Fetches the sign record for a link id through ShipmentApiImpl and gives the view the full
 * response on either outcome. fetchTruckInfo creates a new anonymous callback for each call, so
 * overlapping requests each report on their own.
 */
package com.talritix.assistant.presenter.pda;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.api.TruckInfoContract;

import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class TruckInfoPresenter implements TruckInfoContract.TruckInfoContractListener {
    private final TruckInfoContract.TruckInfoContractView view;
    private final TruckInfoContract.TruckInfoContractCallback model;

    public TruckInfoPresenter(TruckInfoContract.TruckInfoContractView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void fetchTruckInfo(String link_id) {
        // link_id is passed on unchecked, and no body parsing happens here.
        model.fetchSignRecord(link_id, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse data) {
                view.showError(data);
            }

            @Override
            public void onResponse(ApiResponse data) {
                view.showTruckInfo(data);
            }
        });
    }
}
