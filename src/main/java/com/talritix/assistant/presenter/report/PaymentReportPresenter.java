/*
 * Turns payment list filters into a Gson JSON request for the report model and maps the reply to a
 * BIPaymentBean for the view. The request always asks for the first page of up to 100 rows and
 * carries empty sort and filter arrays. Only the query object varies. It gains a company key, an
 * id key chosen by type, and a billing-date range when both ends are given. Errors reach the view
 * as message text only.
 */
package com.talritix.assistant.presenter.report;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.report.PayListApi;

import com.talritix.assistant.model.entity.report.BIPaymentBean;
import com.talritix.assistant.model.impl.ReportModelImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PaymentReportPresenter implements PayListApi.PayListListener, ResponseCallback {

    private PayListApi.PayListCallbacks view;
    private PayListApi.PayListResultCallback model;

    public PaymentReportPresenter(PayListApi.PayListCallbacks view) {

        this.view = view;
        this.model = new ReportModelImpl();
    }

    @Override
    public void onPayList(String companyId, String category, String tab, String type, String fetchMode, String cid, String
            startDate, String endDate, boolean flag) {

        JsonObject obj = new JsonObject();
        obj.addProperty("category", category);
        obj.addProperty("tab", tab);
        // Paging is fixed at page "1" and size "100", and both values are sent as strings, not
        // numbers.
        obj.addProperty("page_num", "1");
        obj.addProperty("page_size", "100");
        obj.addProperty("type", type);
        obj.addProperty("cid", "");
        obj.addProperty("fetch_mode", fetchMode);
        obj.addProperty("next_org", flag);

        // The sort array is sent empty, so the key is always present in the request.
        JsonArray sortArray = new JsonArray();
        obj.add("sort", sortArray);

        JsonObject queryObj = new JsonObject();
        // TextUtils.isEmpty treats null and "" alike, so a missing company leaves com_id out of
        // the query entirely.
        if (!TextUtils.isEmpty(companyId)) queryObj.addProperty("com_id", companyId);

        // the id key depends on the kind of detail requested
        if (!TextUtils.isEmpty(cid)) {
            // When cid is set, type must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (type) {
                case "partner_detail":
                    queryObj.addProperty("trans_dn_carrier_id", cid);
                    break;
                case "consignee_detail":
                    queryObj.addProperty("cee_id", cid);
                    break;
                case "consignor_detail":
                    queryObj.addProperty("cor_id", cid);
                    break;
                case "settle_batch_start_detail":
                    queryObj.addProperty("b_dr_id", cid);
                    break;
                // An unrecognised type adds no id key, so cid has no effect for it.
                default:
                    break;
            }
        }
        // The range is added only when both ends are set. A single start or end date adds no date
        // filter at all.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            JsonArray timeArray = new JsonArray();
            JsonArray valueArray1 = new JsonArray();
            valueArray1.add(">=");
            valueArray1.add(startDate);

            JsonArray valueArray2 = new JsonArray();
            valueArray2.add("<=");
            valueArray2.add(endDate);

            timeArray.add(valueArray1);
            timeArray.add(valueArray2);

            // For a start S and an end E, billing_date becomes [[">=",S],["<=",E]], a list of
            // operator and value pairs.
            queryObj.add("billing_date", timeArray);
        }

        obj.add("query", queryObj);
        JsonArray filterArray = new JsonArray();
        obj.add("filter", filterArray);
        // The request goes out as a string, and this presenter receives the reply.
        this.model.onPayListResult(obj.toString(), this);
    }

    @Override
    public void onError2(ApiResponse response) {

        this.view.onPayListError(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {

        // objectFromData is called on a fresh instance and receives the whole ApiResponse rather
        // than its data string.
        BIPaymentBean bean = new BIPaymentBean().objectFromData(response);
        this.view.onPaymentData(bean);
    }


}
