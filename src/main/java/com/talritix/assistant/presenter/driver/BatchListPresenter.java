/*
 * Fetches the current job list with queryCurrentJob, which takes no request body. It parses the
 * response data into a BatchInfoList with the shared Gson instance before giving it to the view.
 * Failures reach the view as the error message alone.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.driver.BatchInfoList;
import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.CurrentJobContract;

public class BatchListPresenter implements CurrentJobContract.Presenter {

    CurrentJobContract.View2 view;

    /**
     * Typed as the contract's Listener rather than a Model, yet it holds the same CommonDataModel
     * the other presenters create.
     */
    CurrentJobContract.Listener model;

    public BatchListPresenter(CurrentJobContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void loadBatchList() {
        model.queryCurrentJob(new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onLoadError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                BatchInfoList batchInfoList = GsonHolder.getGson().fromJson(response.getData(), BatchInfoList.class);
                view.onBatchInfoLoaded(batchInfoList);
            }
        });
    }
}
