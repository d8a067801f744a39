/*
 * Builds a JSON body from a batch id and a flag, posts it through queryPickupBatch, and tells the
 * view the result. Both outcomes carry the flag the caller sent. Success reports only the server's
 * message, not any returned data.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.PickupBatchContract;

public class BasicFlagStatusPresenter implements PickupBatchContract.Presenter {

    PickupBatchContract.View2 view;

    PickupBatchContract.Model model;

    public BasicFlagStatusPresenter(PickupBatchContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void updateBasicFlag(String batchId, final String flag) {

        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putString("b_basic_id", batchId);
        jsonBuilder.putString("bsc_flag", flag);

        model.queryPickupBatch(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onActionFailedOnly(response.getErrMsg(), flag);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onPickupDone(response.getErrMsg(), flag);
            }
        });
    }
}
