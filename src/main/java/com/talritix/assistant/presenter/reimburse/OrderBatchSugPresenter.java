/*
 * Builds a suggestion query for either orders or batches and sends it to a BillActionModelImpl
 * through loadCommonSuggestions, with this presenter as the callback. The category argument picks
 * the shape of the request: 1 for orders and 2 for batches. Any other value sends an empty
 * RequestParams. Both success and failure responses are passed raw to the view, through
 * showLoading and hideLoading respectively.
 */
package com.talritix.assistant.presenter.reimburse;

import android.text.TextUtils;

import org.json.JSONArray;

import app.finance.api2.CommonSugApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.BillActionModelImpl;

public class OrderBatchSugPresenter implements ResponseCallback, CommonSugApi.Callback2 {
    private CommonSugApi.View2 view;
    CommonSugApi.Presenter model;

    public OrderBatchSugPresenter(CommonSugApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.hideLoading(response);
    }

    @Override
    public void onError(String company_id, int category, String keyword, boolean isGroup) {
        RequestParams requestParams = new RequestParams();
        // Order requests ask for the first page of 10 rows, keep only rows with order_status 1 and
        // is_deserted 0, and sort newest order_create_t first. isGroup only switches the tab name.
        if (category == 1) {
            //订单
            requestParams
                    .putInt("page_num", 1)
                    .putInt("page_size", 10)
                    .putString("category", "Order")
                    .putString("tab", isGroup ? "order_suggest_group" : "order_suggest")
                    .putObject("filter", new RequestParams().putInt("order_status", 1).putInt("is_deserted", 0).getJson())
                    .putObject("sort", new RequestParams().putString("order_create_t", "desc").getJson());
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("order_num");
            jsonArray.put("od_id");
            // Only order_num and od_id are asked for in each returned row.
            requestParams.putArray("fields", jsonArray);
            // The query object is always attached, even with no keys: an empty keyword and an
            // empty company id give an empty query. The company goes in as com_id here, not
            // company_id.
            RequestParams queryObj = new RequestParams();
            if (!TextUtils.isEmpty(keyword)) {
                queryObj.putString("order_num", keyword);
            }
            if (!TextUtils.isEmpty(company_id)) {
                queryObj.putString("com_id", company_id);
            }

            requestParams.putObject("query", queryObj.getJson());
        } else if (category == 2) {
            //批次

            requestParams
                    .putInt("page_num", 1)
                    .putInt("page_size", 15)
                    .putString("category", "Batch")
                    .putString("company_id", company_id)
                    .putString("tab", "loan_batch_suggest");

            // Batch requests put company_id at the top level and use a page size of 15. These ten
            // fields are the columns requested for each batch.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("id");
            jsonArray.put("car_batch");
            jsonArray.put("truck_t");
            jsonArray.put("arr_t");
            jsonArray.put("uuid");
            jsonArray.put("b_tr_f_total");
            jsonArray.put("project_id");
            jsonArray.put("customer_id");
            jsonArray.put("b_basic_id");
            jsonArray.put("transtask_flag");
            requestParams.putArray("fields", jsonArray);

            // Unlike the order branch, query is added only when a keyword is present, and it
            // matches on car_batch.
            if (!TextUtils.isEmpty(keyword)){
                requestParams.putObject("query",new RequestParams().putString("car_batch",keyword).getJson());
            }

        }


        // The request is sent with build() rather than getJson(). For a category other than 1 or
        // 2, the params are still empty at this point.
        model.loadCommonSuggestions(requestParams.build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showLoading(response);
    }
}
