/*
 * Packs a date range, date division, company, check date and next-org flag into a flat Gson JSON
 * object, and passes its text to the report model. The reply's data string becomes a
 * BIReceiptPaymentBean for the view, and errors go to the view as their message. The presenter is
 * its own response callback.
 */
package com.talritix.assistant.presenter.report;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.report.PayRecordApi;

import com.talritix.assistant.model.entity.report.BIReceiptPaymentBean;
import com.talritix.assistant.model.impl.ReportModelImpl;
import com.google.gson.JsonObject;

public class ReceiptPaymentPresenter implements PayRecordApi.PayRecordListener, ResponseCallback {

    private PayRecordApi.PayRecordCallbacks view;
    private PayRecordApi.PayRecordResultCallback model;

    public ReceiptPaymentPresenter(PayRecordApi.PayRecordCallbacks view) {

        this.view = view;
        this.model = new ReportModelImpl();
    }

    @Override
    public void onPayRecord(String startTime, String endTime, String divide, String companyId, String checkDate, boolean flag) {

        // Every value goes in as given. Unlike the payment list request, no key is left out for an
        // empty value.
        JsonObject object = new JsonObject();
        object.addProperty("start_date", startTime);
        object.addProperty("end_date", endTime);
        object.addProperty("date_divide", divide);
        object.addProperty("company_id", companyId);
        object.addProperty("check_date", checkDate);
        object.addProperty("next_org", flag);
        // Passing this routes the reply to onResponse or onError2 below.
        this.model.onPayRecordResult(object.toString(), this);
    }

    @Override
    public void onError2(ApiResponse response) {

        this.view.onPayRecordError(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {

        // objectFromData here is static and takes only the data string, not the whole response.
        BIReceiptPaymentBean bean = BIReceiptPaymentBean.objectFromData(response.getData());
        this.view.onPayRecordData(bean);
    }
}
