/*
 * Requests the scan config with itself as the response callback and forwards the outcome to the
 * view. After a successful response it can also refresh GlobalInfoManager's global info, which is
 * on unless turned off with setRefreshOnSuccess.
 */
package com.talritix.assistant.components.settings.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.utility.GlobalInfoManager;

import contract.PriceApiContract;

import service.impl.ShipperApiServiceImpl;

public class ScanConfigPresenter implements PriceApiContract.Presenter, ResponseCallback {
    private PriceApiContract.PriceListener model;
    private PriceApiContract.View view;
    private boolean refreshOnSuccess = true;

    public ScanConfigPresenter(Context context, PriceApiContract.View view) {
        this.view = view;
        this.model = new ShipperApiServiceImpl();
    }

    /**
     * Returns this so the flag can be chained right after construction.
     */
    public ScanConfigPresenter setRefreshOnSuccess(boolean refreshOnSuccess) {
        this.refreshOnSuccess = refreshOnSuccess;

        return this;
    }

    @Override
    public void requestScanConfig(String json) {
        model.requestScanConfig(json, this);
    }

    @Override
    public void onResponse(ApiResponse value) {
        // The view is told first; the global refresh runs after it returns.
        view.onScanConfigSuccess(value);
        if (refreshOnSuccess) {
            GlobalInfoManager.getInstance().refreshGlobalInfo(true);
        }
    }

    @Override
    public void onError2(ApiResponse value) {
        // Errors never trigger the global refresh.
        view.onScanConfigError(value);
    }

}
