/*
 * Serves two report requests through one model: a detail fetch by tab and company, and a ranged
 * fetch with dates, division and data content. Both replies land in the same onResponse, which
 * parses the data into a BIReportBean and also hands the view the raw response. Errors reach the
 * view as message text.
 */
package com.talritix.assistant.presenter.report;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.report.ReportApi;

import com.talritix.assistant.model.entity.report.BIReportBean;
import com.talritix.assistant.model.impl.ReportModelImpl;

public class ReportPresenter implements ReportApi.ReportListener, ResponseCallback{

    private ReportApi.ReportCallbacks view;
    ReportApi.ReportResultCallback model;

    public ReportPresenter(ReportApi.ReportCallbacks view) {
        this.view = view;
        this.model = new ReportModelImpl();
    }

    @Override
    public void onReportStart(String tab, String companyId) {

        // A detail request carries only tab and company id. There is no date range.
        this.model.onReportResultDetail(tab, companyId, this);
    }

    @Override
    public void onReportProgress(String tab, String companyId, String startDate, String endDate, String dateDivide, String dataContent) {

        // The ranged request and the detail request share this presenter as their callback, so
        // onResponse cannot tell which request produced a reply.
        this.model.onReportResult(tab, companyId, startDate, endDate, dateDivide, dataContent, this);
    }

    @Override
    public void onError2(ApiResponse response) {

        this.view.onReportError(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        // fromJson is called on a fresh instance, and its return value, not that instance, is what
        // the view receives.
        BIReportBean biReportBean = new BIReportBean();
        this.view.onReportData(biReportBean.fromJson(response.getData()));
        this.view.onReportFailure(response);
    }
}
