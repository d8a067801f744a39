/*
 * Forwards a report array request to the report model as separate arguments, without building a
 * JSON body. The model's replies come back to this presenter and reach the view as whole
 * ApiResponse objects, on the error path and on the success path alike.
 */
package com.talritix.assistant.presenter.report;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.report.ReportArrayApi;

import com.talritix.assistant.model.impl.ReportModelImpl;

import java.util.ArrayList;

public class ReportListPresenter implements ReportArrayApi.ReportArrayListener, ResponseCallback {

    private ReportArrayApi.ReportArrayCallbacks view;
    ReportArrayApi.ReportArrayResultCallback model;

    public ReportListPresenter(ReportArrayApi.ReportArrayCallbacks view) {

        this.view = view;
        this.model = new ReportModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {

        // The whole response is passed on, so the view reads the error details itself.
        this.view.onReportArrayError(response);
    }

    @Override
    public void onReportArray(String companyId, String endTime, ArrayList<String> url, String divide, String startTime) {

        // endTime precedes startTime in this call, matching the order in which they arrive.
        this.model.onReportArrayResult(companyId, endTime, url, divide, startTime, this);
    }

    @Override
    public void onResponse(ApiResponse response) {

        this.view.onReportArrayFailure(response);
    }
}
