/*
 * Builds a sign-off request for one order and submits it through signOrder. The request holds the
 * sign type, receiver name, SMS flag, an optional remark and two optional image lists. Image lists
 * are serialized with the shared Gson instance and re-parsed into JSONArray values, so they nest
 * in the body as arrays, not strings. The view hears back with the server message on either
 * outcome.
 */
package com.talritix.assistant.presenter.driver;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.SignOrderContract;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SignPresenter implements SignOrderContract.Presenter {

    SignOrderContract.View2 view;

    SignOrderContract.Model model;

    public SignPresenter(SignOrderContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void submitSign(String batchId, String orderId, String type, String receiver, String remark, String sendSms, ArrayList<ImageBean> signImgs, ArrayList<ImageBean> receiptImgs) {
        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putString("b_basic_id", batchId);
        jsonBuilder.putString("od_link_id", orderId);
        jsonBuilder.putString("type", type);
        jsonBuilder.putString("sign_name", receiver);
        jsonBuilder.putString("send_sms", sendSms);
        // An empty or null remark omits sign_remark, whereas receiver and sendSms are written
        // unconditionally above.
        if (!TextUtils.isEmpty(remark)) {
            jsonBuilder.putString("sign_remark", remark);
        }
        // Both arrays share one try block. If converting receiptImgs throws, sign_img is skipped
        // too and the request goes out with neither array.
        try {
            // A null or empty list leaves its key out of the body.
            if (receiptImgs != null && !receiptImgs.isEmpty()) {
                jsonBuilder.putArray("receipt_img", new JSONArray(GsonHolder.getGson().toJson(receiptImgs)));
            }
            if (signImgs != null && !signImgs.isEmpty()) {
                jsonBuilder.putArray("sign_img", new JSONArray(GsonHolder.getGson().toJson(signImgs)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        model.signOrder(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onFailure(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onSignSuccess(response.getErrMsg());
            }
        });

    }
}
