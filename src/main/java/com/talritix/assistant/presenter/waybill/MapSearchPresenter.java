/*
 * Sends typed keywords to the order model's queryByParams with an empty parameter map and forwards
 * the result to the view. A failure passes the whole ApiResponse; a success passes only its data
 * string, which the view parses itself.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.PlaceSearchApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

import java.util.HashMap;

/**
 * Searches the map service for places matching a typed address.
 */
public class MapSearchPresenter implements PlaceSearchApi.SuccessCallback {

    private final PlaceSearchApi.ResultListener view;
    private final PlaceSearchApi.Requester model;

    public MapSearchPresenter(PlaceSearchApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onSearchResult(String keywords) {
        // A new empty HashMap is passed on every call, so no extra parameters carry over between
        // searches.
        model.queryByParams(keywords, new HashMap<>(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onPlaceSearchFailed(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onPlaceSearchResult(response.getData());
            }
        });
    }
}
