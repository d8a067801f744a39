/*
 * Requests report and payment-record data, one asynchronous call per method through the shared
 * ApiClient. The report methods build a Gson JSON body with category "Report" and fetch_mode
 * "list" plus the caller's filters. They send it as a string together with a constant "1" and
 * deliver the reply to the ResponseCallback on the Android main thread. The two payment methods
 * pass their id straight to their service instead. No state is kept between calls.
 */
package com.talritix.assistant.model.impl;

import android.text.TextUtils;

import app.report.PayListApi;
import app.report.PayRecordApi;
import app.report.ReportApi;
import app.report.ReportArrayApi;
import app.report.ReportListApi;
import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * One class implements all five result interfaces. It has no fields, so the calls are independent
 * of each other.
 */
public class ReportModelImpl implements ReportListApi.ReportListResultCallback,
        ReportArrayApi.ReportArrayResultCallback,ReportApi.ReportResultCallback,
        PayListApi.PayListResultCallback,
        PayRecordApi.PayRecordResultCallback {

    @Override
    public void onReportResult(String tab, String company_id, String start_date, String end_date, String date_divide, String data_content, ResponseCallback cb) {

        // Each caller value is written as a string, and any null argument appears as JSON null.
        JsonObject params = new JsonObject();
        params.addProperty("tab", tab);
        params.addProperty("company_id", company_id);
        params.addProperty("start_date", start_date);
        params.addProperty("end_date", end_date);
        params.addProperty("date_divide", date_divide);
        params.addProperty("data_content", data_content);
        // query and sort are sent as empty objects, {}, rather than being left out.
        params.add("query", new JsonObject());
        params.add("sort",new JsonObject());
        params.addProperty("fetch_mode", "list");
        params.addProperty("report", "1");
        params.addProperty("category", "Report");
        // Paging values are strings here. Asking for page "1" with size "10000" requests up to ten
        // thousand rows in one page.
        params.addProperty("page_num", "1");
        params.addProperty("page_size", "10000");

        ApiClient.getInstance().createService(ReportApi.ReportService.class)
                .getReport(params.toString(),"1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void onReportListResult(String route_dimension, String date_dimension, ArrayList<String> com_ids, String price_mode, String start_date, String end_date, ResponseCallback cb) {
        ReportListApi.ReportListService service = ApiClient.getInstance().createService(ReportListApi.ReportListService.class);
        JsonObject params = new JsonObject();
        params.addProperty("route_dimension",route_dimension);
        params.addProperty("date_dimension",date_dimension);
        params.addProperty("fetch_mode", "list");
        params.addProperty("tab", "cargo_volume");
        params.addProperty("category", "Report");
        // company_id comes from the stored preference under these two keys, not from a parameter
        // of this method.
        params.addProperty("company_id", SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"));

        JsonObject filter = new JsonObject();
        // The date range becomes a list of [operator, value] pairs. Example: start S and end E
        // give "billing_date":[[">=",S],["<=",E]].
        JsonArray billing_date = new JsonArray();
        JsonArray start = new JsonArray();
        start.add(">=");
        start.add(start_date);
        JsonArray end = new JsonArray();
        end.add("<=");
        end.add(end_date);

        billing_date.add(start);
        billing_date.add(end);

        filter.add("billing_date",billing_date);
        params.add("filter",filter);

        JsonObject query = new JsonObject();
        // price_mode is added only when non-empty, so a null or "" value sends no price filter.
        if (!TextUtils.isEmpty(price_mode)){
            query.addProperty("price_mode",price_mode);
        }
        // A null com_ids omits com_id altogether, while an empty list still sends "com_id":[].
        // Example: ["A","B"] gives "com_id":["A","B"].
        if (com_ids != null){
            JsonArray com_id = new JsonArray();
            if (com_ids.size() > 0){
                for (int i = 0;i < com_ids.size(); i++){
                    com_id.add(com_ids.get(i));
                }
            }
            query.add("com_id",com_id);
        }

        params.add("query",query);

        // This uses getReportList instead of getReport, with the same constant "1" argument.
        service.getReportList(params.toString(),"1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void onReportResultDetail(String tab, String company_id, ResponseCallback cb) {
        // This body uses a fixed cid of "1" and sends empty query, sort and filter objects, so
        // only tab and company_id vary between calls.
        JsonObject params = new JsonObject();
        params.addProperty("tab", tab);
        params.addProperty("company_id", company_id);
        params.add("query", new JsonObject());
        params.add("sort",new JsonObject());
        params.add("filter",new JsonObject());
        params.addProperty("fetch_mode", "list");
        params.addProperty("cid", "1");
        params.addProperty("category", "Report");
        params.addProperty("page_num", "1");
        params.addProperty("page_size", "");

        ApiClient.getInstance().createService(ReportApi.ReportService.class)
                .getReport(params.toString(),"1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void onPayRecordResult(String id, ResponseCallback cb) {
        // id is passed unchanged to getPayRecordApp.
        ApiClient.getInstance().createService(PayRecordApi.PayRecordService.class)
                .getPayRecordApp(id)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void onPayListResult(String id, ResponseCallback cb) {

        // id is passed unchanged to getPayRecordList, which belongs to a separate service
        // interface from the one the pay-record method uses.
        ApiClient.getInstance().createService(PayListApi.PayListService.class)
                .getPayRecordList(id)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void onReportArrayResult(String company_id, String route_dimension, ArrayList<String> com_ids, String start_date, String end_date, ResponseCallback cb) {
        // This also goes through the report-list service. Unlike onReportListResult, company_id
        // comes from the argument and tab is "receivable_r", and neither date_dimension nor
        // price_mode is sent.
        ReportListApi.ReportListService service = ApiClient.getInstance().createService(ReportListApi.ReportListService.class);
        JsonObject params = new JsonObject();
        params.addProperty("route_dimension",route_dimension);
        params.addProperty("company_id", company_id);
        params.addProperty("fetch_mode", "list");
        params.addProperty("tab", "receivable_r");
        params.addProperty("category", "Report");

        JsonObject filter = new JsonObject();
        // The range is built the same way as in onReportListResult: [[">=",start],["<=",end]]
        // under billing_date.
        JsonArray billing_date = new JsonArray();
        JsonArray start = new JsonArray();
        start.add(">=");
        start.add(start_date);
        JsonArray end = new JsonArray();
        end.add("<=");
        end.add(end_date);

        billing_date.add(start);
        billing_date.add(end);

        filter.add("billing_date",billing_date);
        params.add("filter",filter);

        JsonObject query = new JsonObject();
        // The rules match onReportListResult: null omits com_id, and an empty list sends an empty
        // array.
        if (com_ids != null){
            JsonArray com_id = new JsonArray();
            if (com_ids.size() > 0){
                for (int i = 0;i < com_ids.size(); i++){
                    com_id.add(com_ids.get(i));
                }
            }
            query.add("com_id",com_id);
        }

        params.add("query",query);

        service.getReportList(params.toString(),"1")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }
}
