package com.talritix.assistant.presenter.waybill;

import app.waybill.api.TopSearchApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.OrderModelImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Presenter for the waybill search box (top search): sends the keyword with the fields it may
 * match and hands the answer back to the search screen.
 */
public class WaybillPresenter implements TopSearchApi.SuccessCallback, ResponseCallback {

    private final TopSearchApi.ResultListener view;
    private final TopSearchApi.Requester model;

    public WaybillPresenter(TopSearchApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    /**
     * multi: search in every field of types at once; exact: whole-value match.
     */
    @Override
    public void onTopSearchLoaded(boolean multi, boolean exact, String keyword, List<String> types,
                                  int pageNum, int pageSize) {
        JSONObject req = new JSONObject();
        try {
            req.put("query", keyword);
            req.put("fields", new JSONArray(types));
            req.put("multi", multi);
            req.put("exact", exact);
            req.put("page_num", pageNum);
            req.put("page_size", pageSize);
        } catch (JSONException ignored) {
        }
        model.topSearch(req.toString(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onComplete(response);
    }
}
