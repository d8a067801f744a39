/*
 * Loads pages of trucks that match a number key and passes each page, with its has-more flag, to
 * the view. The presenter is its own ListCallback, so loadTrucks only passes the page arguments
 * on, and the model decides what the raw ArrayList holds.
 */
package com.talritix.assistant.presenter.pda;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ListCallback;

import app.api.TruckListContract;

import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class LoadingListPresenter implements TruckListContract.TruckListContractListener, ListCallback {
    private final TruckListContract.TruckListContractView view;
    private final TruckListContract.TruckListContractCallback model;

    public LoadingListPresenter(TruckListContract.TruckListContractView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }

    @Override
    public void loadTrucks(int page, int pageSize, String truckNumberKey) {
        model.fetchTruckList(page, pageSize, truckNumberKey, this);
    }

    @Override
    public void onListLoaded(ArrayList data, boolean hasMore) {
        // The list reaches the view as is, with no check on its element type.
        view.showTrucks(data, hasMore);
    }

}
