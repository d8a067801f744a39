/*
 * Sends audit requests through the audit call of a BillActionModelImpl, with this presenter as the
 * callback. onError forwards a JSON string built by the caller as it is, while onSuccess assembles
 * the body from its arguments and any attached images. Success responses go to the view's
 * hideLoading and failures to showLoading.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.impl.BillActionModelImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.finance.api2.AuditApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

public class ReimburseAuditPresenter implements ResponseCallback, AuditApi.Callback2 {
    private AuditApi.View2 view;
    AuditApi.Presenter model;

    public ReimburseAuditPresenter(AuditApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.showLoading(response);
    }

    @Override
    public void onError(String json) {
        model.audit(json, this);
    }

    @Override
    public void onSuccess(String operation, String apply_id, String audit, String opinion, String aduit_total, ArrayList<ImageBean> images) {
        RequestParams requestParams = new RequestParams();
        JSONArray data = new JSONArray();
        RequestParams action = new RequestParams();
        // The data array holds one action, and aduit_total goes in it under the key number.
        // operation and apply_id appear again at the top level of the body.
        action.putString("operation", operation)
                .putString("apply_id", apply_id)
                .putString("number", aduit_total);
        data.put(action.getJson());
        // image_names is added only when there is at least one image; a null or empty list leaves
        // the key out.
        if (images != null && images.size() != 0) {
            JSONObject image_name = new JSONObject();
            JSONArray add_imgs = new JSONArray();
            // The try wraps the whole loop. A JSONException on any image stops the loop and leaves
            // image_name without add_imgs, but image_name is still attached below.
            try {
                // Each image becomes an object with type, name and path. Two images, for example,
                // give image_names: {add_imgs: [{...}, {...}]}.
                for (ImageBean bean : images) {
                    JSONObject json = new JSONObject();
                    json.put("type", bean.type);
                    json.put("name", bean.name);
                    json.put("path", bean.path);
                    add_imgs.put(json);
                }
                image_name.put("add_imgs", add_imgs);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            requestParams.putObject("image_names", image_name);
        }


        requestParams
                .putString("audit", audit)
                .putArray("data", data)
                .putString("opinion", opinion)
                .putString("operation", operation)
                .putString("apply_id", apply_id);

        model.audit(requestParams.getJson().toString(), this);
    }


    @Override
    public void onResponse(ApiResponse response) {
        view.hideLoading(response);
    }
}
