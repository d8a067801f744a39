/*
 * Uploads offline-created waybills in one request. Each order's stored JSON content is parsed and
 * gathered into an orders array, and the array is sent through the order model. The result goes
 * back to the view. onBatchCreated simply forwards to createBatch.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.CoBatchApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.OfflineCreateOrderInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Uploads waybills created offline in one batch; the answer names each waybill number with its
 * result.
 */
public class CoBatchPresenter implements CoBatchApi.SuccessCallback, CoBatchApi.Presenter {

    private final CoBatchApi.ResultListener view;
    private final CoBatchApi.Requester model;

    public CoBatchPresenter(CoBatchApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void createBatch(List<OfflineCreateOrderInfo> orders) {
        // An order whose content is not valid JSON is logged and left out, and the loop goes on.
        // For example, with three orders where the second fails to parse, only two are sent.
        JSONArray list = new JSONArray();
        for (OfflineCreateOrderInfo order : orders) {
            try {
                list.put(new JSONObject(order.content));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Putting a JSONArray under a fixed key does not throw in practice. The catch exists
        // because the org.json API declares the exception.
        JSONObject req = new JSONObject();
        try {
            req.put("orders", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The serialized body has the form {"orders":[...]}, and an empty array is still sent.
        model.queryCoBatch(req.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onComplete(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The response's data string is handed over as it is; parsing the per-waybill
                // results is left to the view.
                view.onFailure(response.getData());
            }
        });
    }

    @Override
    public void onBatchCreated(List<OfflineCreateOrderInfo> orders) {
        // Same as calling createBatch directly.
        createBatch(orders);
    }
}
