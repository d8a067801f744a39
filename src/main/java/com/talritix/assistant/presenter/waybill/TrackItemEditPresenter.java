/*
 * Updates one tracking entry. onTrackUpdated packs the log id and the edited fields into a JSON
 * string through encd and sends it through queryInfo of the order model. onResponse hands the
 * parsed WaybillTrackItemInfo to the view's onSuccess, and errors reach onFailure as message text.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.model.entity.waybill.WaybillTrackItemInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.JsonObject;

import app.waybill.api.SfStateFollowApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class TrackItemEditPresenter implements SfStateFollowApi.SuccessCallback, ResponseCallback {
    private SfStateFollowApi.ResultListener view;
    private SfStateFollowApi.Requester model;

    public TrackItemEditPresenter(SfStateFollowApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    /**
     * Every argument becomes a string property under its snake_case key, in a fixed order. For
     * example, logId "7" and isVisible "1" give {"log_id":"7",...,"is_visible":"1"}. The log_id
     * key is what sets this body apart from the one in the upload presenter, which sends the same
     * fields without it.
     */
    private String encd(String logId, String odLinkId, String typeShowKey, String typeShow, String opTime, String description, String isVisible) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_id", logId);
        jsonObject.addProperty("od_link_id", odLinkId);
        jsonObject.addProperty("type_show_key", typeShowKey);
        jsonObject.addProperty("type_show", typeShow);
        jsonObject.addProperty("op_time", opTime);
        jsonObject.addProperty("description", description);
        jsonObject.addProperty("is_visible", isVisible);
        return jsonObject.toString();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.onFailure(error.getErrMsg());
    }


    @Override
    public void onTrackUpdated(String logId, String odLinkId, String typeShowKey, String typeShow, String opTime, String description, String isVisible) {
        model.queryInfo(encd(logId,odLinkId,typeShowKey,typeShow,opTime,description,isVisible), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSuccess(WaybillTrackItemInfo.objectFromData(response.getData()));
    }
}
