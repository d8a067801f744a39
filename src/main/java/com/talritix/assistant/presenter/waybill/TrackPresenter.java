/*
 * Fetches a waybill's tracking for the tracking tab. onTrack asks the model with the link id. An
 * anonymous ResponseCallback then shows the view either the parsed WaybillTrackInfo or the error
 * message.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.TrackContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.WaybillTrackInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Loads a waybill's tracking (its status and tracking entries) for the detail screen's tracking tab.
 */
public class TrackPresenter implements TrackContract.TrackCallback {

    private final TrackContract.TrackView view;
    private final TrackContract.TrackResponseCallback model;

    public TrackPresenter(TrackContract.TrackView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onTrack(String odLinkId, String queryNum, String payMethod, String internalMblNo) {
        // The reply arrives on this per-call anonymous callback rather than on the presenter, so
        // the presenter does not implement ResponseCallback itself.
        model.queryTrack(odLinkId, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Gson turns the data string into WaybillTrackInfo before the view sees it.
                view.showTrack(GsonHolder.getGson().fromJson(response.getData(), WaybillTrackInfo.class));
            }
        });
    }
}
