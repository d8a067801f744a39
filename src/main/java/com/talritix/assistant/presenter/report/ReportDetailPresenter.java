/*
 * Forwards a report list request, with its url list and category, to the report model as separate
 * arguments, without building any JSON body. The model's replies come back to this presenter and
 * reach the view as whole ApiResponse objects.
 */
package com.talritix.assistant.presenter.report;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.report.ReportListApi;

import com.talritix.assistant.model.impl.ReportModelImpl;

import java.util.ArrayList;

public class ReportDetailPresenter implements ReportListApi.ReportListListener, ResponseCallback {

    private ReportListApi.ReportListCallbacks view;
    ReportListApi.ReportListResultCallback model;

    public ReportDetailPresenter(ReportListApi.ReportListCallbacks view) {

        this.view = view;
        this.model = new ReportModelImpl();
    }

    @Override
    public void onReportList(String companyId, String endTime, ArrayList<String> url, String divide, String startTime, String category) {

        // Arguments keep the order in which they arrive, with endTime before startTime. A caller
        // must not swap these two when passing them along.
        this.model.onReportListResult(companyId, endTime, url, divide, startTime, category, this);
    }

    @Override
    public void onError2(ApiResponse response) {

        // The whole response reaches the view, not just its message as in several other presenters
        // here.
        this.view.onReportListError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {

        this.view.onReportListFailure(response);
    }
}
