/*
 * Loads abnormal detail through its own AbnormalRemoteModel from a JSON body made of op_type and
 * an optional abnormal_id. One method takes op_type from the caller, and the other derives it from
 * whether an id was given. Both parse the response data with AbnormalDetail.parse and give the
 * view either the parsed result or the error message.
 */
package com.talritix.assistant.components.abnormal.presenter;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalDetail;
import com.google.gson.JsonObject;
import app.abnormal.api.AbnormalInfoContract;
import model.AbnormalRemoteModel;

public class OperationPresenter implements AbnormalInfoContract.AbnormalInfoCallback {
    private final AbnormalInfoContract.AbnormalInfoView view;

    private final AbnormalInfoContract.AbnormalInfoModel model;


    public OperationPresenter(AbnormalInfoContract.AbnormalInfoView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onAbnormalInfo(String abnormalId, String opType) {
        // op_type is always put in the body, even when null or empty; only abnormal_id is
        // optional.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("op_type", opType);
        if (!TextUtils.isEmpty(abnormalId)) {
            // 如果strID为空则表示新增 不为空则为查看详情 两者OpType也不同
            jsonObject.addProperty("abnormal_id", abnormalId);
        }

        // AbnormalDetail.parse runs inside onResponse, so a parse failure is not turned into a
        // showAbnormalError call by this presenter.
        model.getAbnormalInfo(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showAbnormalError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showAbnormalInfo(AbnormalDetail.parse(response.getData()));
            }
        });
    }

    @Override
    public void onAbnormalInfoFailed(String abnormalId) {
        JsonObject jsonObject = new JsonObject();
        // For example, an empty or null id yields {"op_type":"add"}, while "42" yields op_type
        // view plus abnormal_id 42.
        if (TextUtils.isEmpty(abnormalId)) {
            // 如果strID为空则表示新增 不为空则为查看详情 两者OpType也不同
            jsonObject.addProperty("op_type", "add");
        } else {
            jsonObject.addProperty("op_type", "view");
        }
        if (!TextUtils.isEmpty(abnormalId)) {
            // 如果strID为空则表示新增 不为空则为查看详情 两者OpType也不同
            jsonObject.addProperty("abnormal_id", abnormalId);
        }
        // Response handling here matches onAbnormalInfo exactly.
        model.getAbnormalInfo(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showAbnormalError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showAbnormalInfo(AbnormalDetail.parse(response.getData()));
            }
        });
    }

}
