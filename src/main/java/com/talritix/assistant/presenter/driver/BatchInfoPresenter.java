/*
 * Requests delivery detail for a batch via queryDeliDetail and, on success, converts the response
 * data into a BatchInfo for the view. On failure the view gets only the error message.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.DeliDetailContract;

public class BatchInfoPresenter implements DeliDetailContract.Presenter {

    DeliDetailContract.View2 view;

    DeliDetailContract.Model model;

    public BatchInfoPresenter(DeliDetailContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void loadBatchInfo(String batchId) {

        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putString("b_basic_id", batchId);
        // app_req_flag holds the current epoch time in milliseconds as a decimal string. Two
        // requests made in different milliseconds therefore never send the same value, and the
        // server receives it alongside b_basic_id in the same body.
        jsonBuilder.putString("app_req_flag", String.valueOf(System.currentTimeMillis()));

        model.queryDeliDetail(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onLoadFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {

                BatchInfo batchInfo = GsonHolder.getGson().fromJson(response.getData(), BatchInfo.class);

                view.onBatchLoaded(batchInfo);
            }
        });
    }
}
