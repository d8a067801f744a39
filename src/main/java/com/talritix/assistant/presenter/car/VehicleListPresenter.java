/*
 * Builds the query for a batch list screen and reports the raw result to the view. loadList turns
 * its filters into a JSON body whose shape depends on the tab. "tr_bi_mobile" sends a period
 * filter cut from the start date. "tr_down_mobile" sends batch, status, company, driver and truck
 * filters plus a date range. The presenter is the callback and passes the raw response to the view
 * on both success and failure.
 */
package com.talritix.assistant.presenter.car;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import contract.BatchContract;

public class VehicleListPresenter implements ResponseCallback, BatchContract.Presenter {

    private BatchContract.Model model;

    private BatchContract.View2 view;

    public VehicleListPresenter(BatchContract.View2 view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void loadList(String tab, String status, String time_st, String company_id, String start_d, String end_d, String car_batch, String da_name, String tr_num, int page_num, int page_size) {
        // Every argument goes to buildQueryJson in the same order; only the tab decides which of
        // them end up in the body.
        model.fetchCompanyRecord(buildQueryJson(tab, status, time_st, company_id, start_d, end_d, car_batch, da_name, tr_num, page_num, page_size), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onBatchListLoaded(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onRequestFailed(response);
    }

    /**
     * Any tab other than the two cases matches no case and yields "{}"; a null tab throws, as a
     * switch on a null String does.
     */
    private String buildQueryJson(String tab, String status, String time_st, String company_id, String start_d, String end_d, String car_batch, String da_name, String tr_num, int page_num, int page_size) {
        JsonObject json = new JsonObject();
        switch (tab) {
            case "tr_bi_mobile":
                // Paging, fetch_mode and category are written inside each case, so a new tab case
                // must add them itself.
                json.addProperty("tab", tab);
                json.addProperty("page_num", page_num);
                json.addProperty("page_size", page_size);
                json.addProperty("fetch_mode", "all");
                json.addProperty("category", "Batch");

                JsonObject query = new JsonObject();
                // In this tab the value passed as status is sent under the company_id key, and the
                // company_id argument is not used.
                if (!TextUtils.isEmpty(status)) query.addProperty("company_id", status);
                // time_st picks the period key, and start_d is cut to fit: "month" keeps its first
                // 7 characters, so a start_d in yyyy-MM-dd form gives yyyy-MM. Any other value
                // keeps the first 10 characters. start_d must be at least that long, or the
                // substring call throws.
                if (!TextUtils.isEmpty(time_st)) {
                    if (time_st.equals("month")) {
                        query.addProperty("truck_month", TextUtils.substring(start_d, 0, 7));
                    } else if (time_st.equals("week")) {
                        // "week" uses the same 10-character prefix as a single day, only under a
                        // different key.
                        query.addProperty("truck_sunday", TextUtils.substring(start_d, 0, 10));
                    } else {
                        // Any non-empty time_st other than "month" or "week" falls here and is
                        // treated as a single day.
                        query.addProperty("truck_day", TextUtils.substring(start_d, 0, 10));
                    }
                }
                json.add("query", query);
                break;
            case "tr_down_mobile":
                json.addProperty("tab", tab);
                json.addProperty("page_num", page_num);
                json.addProperty("page_size", page_size);
                json.addProperty("fetch_mode", "all");
                json.addProperty("category", "Batch");

                JsonObject query1 = new JsonObject();
                // In this tab the arguments mean different things than in tr_bi_mobile: time_st is
                // sent as pre_company_id and status as batch_st.
                if (!TextUtils.isEmpty(car_batch)) query1.addProperty("car_batch", car_batch);

                // status, time_st and company_id are each wrapped in a one-element array, while
                // car_batch, da_name and tr_num stay plain strings.
                if (!TextUtils.isEmpty(status)) {
                    JsonArray jsonArray = new JsonArray();
                    jsonArray.add(status);
                    query1.add("batch_st", jsonArray);
                }

                if (!TextUtils.isEmpty(time_st)) {
                    JsonArray jsonArray = new JsonArray();
                    jsonArray.add(time_st);
                    query1.add("pre_company_id", jsonArray);
                }

                if (!TextUtils.isEmpty(company_id)) {
                    JsonArray jsonArray = new JsonArray();
                    jsonArray.add(company_id);
                    query1.add("company_id", jsonArray);
                }

                if (!TextUtils.isEmpty(da_name)) query1.addProperty("b_dr_name", da_name);
                if (!TextUtils.isEmpty(tr_num)) query1.addProperty("b_tr_num", tr_num);

                json.add("query", query1);

                JsonObject filter = new JsonObject();
                // The range is added only when both ends are present; e.g. start S and end E give
                // "plan_truck_t":[[">=","S"],["<=","E"]]. If either end is missing, the range is
                // dropped entirely.
                if (!TextUtils.isEmpty(start_d) && !TextUtils.isEmpty(end_d)) {
                    JsonArray jsonArray = new JsonArray();

                    JsonArray jsonArray1 = new JsonArray();
                    jsonArray1.add(">=");
                    jsonArray1.add(start_d);
                    jsonArray.add(jsonArray1);

                    JsonArray jsonArray2 = new JsonArray();
                    jsonArray2.add("<=");
                    jsonArray2.add(end_d);
                    jsonArray.add(jsonArray2);

                    filter.add("plan_truck_t", jsonArray);
                }

                // filter is always added, so the body carries "filter":{} when no range is given.
                json.add("filter", filter);
                break;
        }
        return json.toString();
    }
}
