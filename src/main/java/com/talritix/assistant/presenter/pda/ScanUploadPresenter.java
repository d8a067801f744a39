/*
 * Calls acceptInner for a link id through ShipmentApiImpl and gives the view the full response on
 * success or failure. The presenter is its own callback, so every onAcceptResult request reports
 * through the same two methods.
 */
package com.talritix.assistant.presenter.pda;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.api.TransAcceptContract;

import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class ScanUploadPresenter implements TransAcceptContract.TransAcceptContractListener, ResponseCallback {
    private TransAcceptContract.TransAcceptContractView view;
    private TransAcceptContract.TransAcceptContractCallback model;

    public ScanUploadPresenter(TransAcceptContract.TransAcceptContractView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showAcceptFailed(error);
    }

    @Override
    public void onAcceptResult(String linkId) {
        model.acceptInner(linkId, this);
    }

    @Override
    public void onResponse(ApiResponse data) {
        view.showAccepted(data);
    }
}
