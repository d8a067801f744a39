/*
 * Requests batch loading info for a batch link and company, tagged with a mode string. The mode is
 * kept in a field, set through setMode either directly or from loadCarStatus, and then written
 * into the JSON body. The raw response goes to onBatchInfoLoaded, and failures send the error
 * message to onBatchFetchError.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.CarStatusContract;

/**
 * Loads the delivery batch the batch form edits ("add" mode loads nothing).
 */
public class CarStatusPresenter implements CarStatusContract.Presenter, ResponseCallback {

    private final CarStatusContract.CarStatusView view;
    private final CarStatusContract.Model model;

    public CarStatusPresenter(CarStatusContract.CarStatusView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    /**
     * Holds "add" until setMode runs; loadCarStatus always overwrites it before the body is built.
     */
    private String mode = "add";

    @Override
    public void setMode(String mode) {
        // A null mode is stored as "", so the body carries an empty string instead of a JSON null.
        this.mode = mode == null ? "" : mode;
    }

    @Override
    public void loadCarStatus(String bLinkId, String companyId, String mode) {
        // Because the field is updated first, this mode also stays in effect for later reads of
        // this.mode.
        setMode(mode);
        com.google.gson.JsonObject req = new com.google.gson.JsonObject();
        req.addProperty("b_link_id", bLinkId);
        req.addProperty("company_id", companyId);
        req.addProperty("mode", this.mode);
        model.queryLoadingByType(req.toString(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onBatchInfoLoaded(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onBatchFetchError(response.getErrMsg());
    }
}
