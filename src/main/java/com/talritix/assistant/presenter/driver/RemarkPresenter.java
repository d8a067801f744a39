/*
 * Sends an unsign request for one order of a batch through queryUnsignOrder, attaching an optional
 * description, and tells the view whether it succeeded. Both callbacks pass only the server's
 * message text.
 */
package com.talritix.assistant.presenter.driver;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.UnsignOrderContract;

public class RemarkPresenter implements UnsignOrderContract.Presenter {

    UnsignOrderContract.View2 view;

    UnsignOrderContract.Model model;
    public RemarkPresenter(UnsignOrderContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void submitRemark(String batchId, String orderId, String remark) {
        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putString("b_basic_id", batchId);
        jsonBuilder.putString("od_link_id", orderId);
        // A null or empty remark leaves description out of the body entirely rather than sending
        // an empty string. The request then carries just the batch and order ids.
        if (!TextUtils.isEmpty(remark)) {
            jsonBuilder.putString("description", remark);
        }

        model.queryUnsignOrder(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onUnsignFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onUnsignSucceeded(response.getErrMsg());
            }
        });
    }
}
