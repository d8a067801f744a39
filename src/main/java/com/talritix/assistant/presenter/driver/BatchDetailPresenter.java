/*
 * Loads one batch by id through queryTrDetail. On success it turns the response data into a
 * BatchInfo with the shared Gson instance before handing it to the view. Failures pass only the
 * error message.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.TrDetailContract;

public class BatchDetailPresenter implements TrDetailContract.Presenter {

    TrDetailContract.View2 view;

    TrDetailContract.Model model;


    public BatchDetailPresenter(TrDetailContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void loadBatchDetail(String batchId) {
        JSONBuilder builder = new JSONBuilder();
        // The batch id is the only field in this request, sent under the same b_basic_id key the
        // other batch requests use.
        builder.putString("b_basic_id", batchId);

        model.queryTrDetail(builder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onLoadBatchDetailError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Parsing happens only on the success path, so the view receives a ready BatchInfo
                // object rather than JSON text.
                BatchInfo batchInfo = GsonHolder.getGson().fromJson(response.getData(), BatchInfo.class);

                view.onLoadBatchDetailSuccess(batchInfo);
            }
        });
    }
}
