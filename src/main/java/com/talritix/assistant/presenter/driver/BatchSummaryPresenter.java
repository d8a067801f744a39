/*
 * Reloads a batch's pickup detail through queryPickupDetail and delivers it to the view as a
 * BatchInfo parsed from the response data. Success goes to onBatchRefreshed, and any failure goes
 * to onCancelFailed with the error message.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.PickupDetailContract;

public class BatchSummaryPresenter implements PickupDetailContract.Presenter {

    PickupDetailContract.View2 view;

    PickupDetailContract.Model model;

    public BatchSummaryPresenter(PickupDetailContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }


    @Override
    public void loadBatchSummary(String batchId) {
        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putString("b_basic_id", batchId);
        // Like the delivery-detail request, the body carries the batch id plus app_req_flag. That
        // flag is the current epoch time in milliseconds as a decimal string, so its value changes
        // from one millisecond to the next.
        jsonBuilder.putString("app_req_flag", String.valueOf(System.currentTimeMillis()));

        model.queryPickupDetail(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onCancelFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                BatchInfo batchInfo = GsonHolder.getGson().fromJson(response.getData(), BatchInfo.class);

                view.onBatchRefreshed(batchInfo);
            }
        });
    }
}
