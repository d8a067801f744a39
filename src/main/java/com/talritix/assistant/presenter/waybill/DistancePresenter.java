package com.talritix.assistant.presenter.waybill;

import app.waybill.api.DrivingRouteApi;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

import java.util.HashMap;

/**
 * Asks the map service for the driving route between two points; the caller's callback gets the
 * raw answer.
 */
public class DistancePresenter implements DrivingRouteApi.SuccessCallback {

    private final DrivingRouteApi.Requester model;

    public DistancePresenter(DrivingRouteApi.ResultListener view) {
        this.model = new OrderModelImpl();
    }

    @Override
    public void onRouteLoaded(String origin, String destination, ResponseCallback callback) {
        model.queryDrivingRoute(origin, destination, new HashMap<>(), callback);
    }
}
