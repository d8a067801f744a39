/*
 * Sends several forms of abnormal operation to its own AbnormalRemoteModel and reports every
 * outcome through just two view methods. showOpTypeMessage receives the error text from onError2,
 * and showOpTypeResult receives the full ApiResponse from onResponse. Each method tags its
 * callbacks with a fixed integer code: 4, 3 and 5 each belong to one method, 1 is shared by three
 * paths, and 2 appears only when aciType is given.
 */
package com.talritix.assistant.components.abnormal.presenter;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.google.gson.JsonObject;
import app.abnormal.api.OpAbnormalContract;
import model.AbnormalRemoteModel;

import java.util.ArrayList;
import java.util.List;

public class SubmitPresenter implements OpAbnormalContract.OpAbnormalCallback {
    // 回调给界面的第一个参数标识结果所属的操作
    private final OpAbnormalContract.OpAbnormalView view;

    private final OpAbnormalContract.OpAbnormalModel model;


    public SubmitPresenter(OpAbnormalContract.OpAbnormalView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onOpAbnormal(String abnormalId, String opType, JsonObject jsonObject) {
        model.submitAbnormalOpAlt(abnormalId, opType, jsonObject, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Code 4 is used only by this method, so the view can match it to this
                // submitAbnormalOpAlt call.
                view.showOpTypeMessage(4, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showOpTypeResult(4, response);
            }
        });
    }


    @Override
    public void onOpAbnormalIds(String opType, ArrayList<String> ids) {
        model.submitAbnormalOpIds(opType, ids, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Code 3 marks the opType-plus-id-list request and is used nowhere else.
                view.showOpTypeMessage(3, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showOpTypeResult(3, response);
            }
        });
    }

    @Override
    public void onOpAbnormalBatch(List<String> ids, String opType, JsonObject jsonObject, JsonObject jsonObjectSec) {
        model.submitAbnormalOpBatch(ids, opType, jsonObject, jsonObjectSec, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Code 1 is shared with onOpAbnormalBatchIds and with the empty-aciType case of
                // onOpAbnormalWithParam, so the view cannot tell these apart by code alone.
                view.showOpTypeMessage(1, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showOpTypeResult(1, response);
            }
        });
    }

    @Override
    public void onOpAbnormalWithParam(String abnormalId, String opType, String aciType, JsonObject jsonObject) {
        model.submitAbnormalOpWithParam(abnormalId, opType, aciType, jsonObject, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // The code is chosen when the callback fires, from the captured aciType: null or
                // empty gives 1, and any other text such as "x" gives 2. The result path makes the
                // same choice.
                view.showOpTypeMessage(TextUtils.isEmpty(aciType) ? 1 : 2, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showOpTypeResult(TextUtils.isEmpty(aciType) ? 1 : 2, response);
            }
        });
    }


    @Override
    public void onOpAbnormalBatchIds(List<String> ids, String jsonStr, JsonObject jsonObject) {
        model.submitAbnormalOpBatchIds(ids, jsonStr, jsonObject, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showOpTypeMessage(1, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showOpTypeResult(1, response);
            }
        });
    }

    @Override
    public void onOpAbnormalResult(String abnormalId, String opType, JsonObject jsonObject) {
        model.submitAbnormalOp(abnormalId, opType, jsonObject, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Code 5 identifies results of submitAbnormalOp, and this is the only method here
                // that calls it.
                view.showOpTypeMessage(5, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showOpTypeResult(5, response);
            }
        });
    }
}
