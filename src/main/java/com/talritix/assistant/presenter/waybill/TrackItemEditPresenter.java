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
     * The arguments map in order to log_id, od_link_id, type_show_key, type_show, op_time,
     * description and is_visible.
     */
    private String encd(String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("log_id", s1);
        jsonObject.addProperty("od_link_id", s2);
        jsonObject.addProperty("type_show_key", s3);
        jsonObject.addProperty("type_show", s4);
        jsonObject.addProperty("op_time", s5);
        jsonObject.addProperty("description", s6);
        jsonObject.addProperty("is_visible", s7);
        return jsonObject.toString();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.onFailure(error.getErrMsg());
    }


    @Override
    public void onTrackUpdated(String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
        model.queryInfo(encd(s1,s2,s3,s4,s5,s6,s7), this);
    }

    /**
     * The updated item comes back in the reply and is parsed into WaybillTrackItemInfo for the
     * view.
     */
    @Override
    public void onResponse(ApiResponse response) {
        view.onSuccess(WaybillTrackItemInfo.objectFromData(response.getData()));
    }
}
