/*
 * Sends a batch id and a flag to the model's queryDeliBatch as a JSON body and reports the outcome
 * to the view. Both callbacks echo the flag back so the view knows which flag change finished. The
 * success callback passes the server's message text, not any returned data.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.DeliBatchContract;

public class BasicFlagPresenter implements DeliBatchContract.Presenter {

    DeliBatchContract.View2 view;

    DeliBatchContract.Model model;

    public BasicFlagPresenter(DeliBatchContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void loadBasicFlag(String batchId, final String flag) {

        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putString("b_basic_id", batchId);
        jsonBuilder.putString("bsc_flag", flag);

        model.queryDeliBatch(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onActionFailedOnly(response.getErrMsg(), flag);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onDeliveryDone(response.getErrMsg(), flag);
            }
        });
    }
}
