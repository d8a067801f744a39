/*
 * Loads one page of past jobs by sending type, page number and page size to queryHistoryJob, then
 * parses the response data into a BatchInfoList for the view. All three values travel as strings
 * exactly as the caller passed them, and the presenter does no paging arithmetic of its own.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.driver.BatchInfoList;
import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.HistoryJobContract;

public class PagedBatchListPresenter implements HistoryJobContract.Presenter {

    HistoryJobContract.View2 view;
    HistoryJobContract.Model model;


    public PagedBatchListPresenter(HistoryJobContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void loadPagedBatchList(String type, String pageNum, String pageSize) {
        JSONBuilder builder = new JSONBuilder();
        builder.putString("type", type);
        builder.putString("page_num", pageNum);
        builder.putString("page_size", pageSize);

        model.queryHistoryJob(builder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onLoadFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                BatchInfoList batchInfoList = GsonHolder.getGson().fromJson(response.getData(), BatchInfoList.class);
                // The view gets the whole parsed list for the requested page, while errors deliver
                // only the server's message through onLoadFailed.
                view.onLoadSuccess(batchInfoList);
            }
        });

    }
}
