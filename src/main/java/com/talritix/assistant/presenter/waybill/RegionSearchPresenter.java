/*
 * Sends a keyword under "search" through the order model's queryRegion and passes the whole
 * ApiResponse to the view on both paths, so the view does the parsing. onRegionLoaded and
 * searchAddress are two names for the same request.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.RegionApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Start-address suggestions (regions matching the typed text).
 */
public class RegionSearchPresenter implements RegionApi.SuccessCallback {

    private final RegionApi.ResultListener view;
    private final RegionApi.Requester model;

    public RegionSearchPresenter(RegionApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onRegionLoaded(String keyword) {
        // Delegates so both entry points send the same request.
        searchAddress(keyword);
    }

    @Override
    public void searchAddress(String keyword) {
        // A new JSON body is built on every call; the keyword is neither trimmed nor checked, so
        // an empty string still goes out.
        model.queryRegion(new JSONBuilder().putString("search", keyword).build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onAddressSugError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onAddressSugSuccess(response);
            }
        });
    }
}
