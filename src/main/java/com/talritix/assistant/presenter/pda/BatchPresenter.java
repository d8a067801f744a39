/*
 * Builds a paged batch-list query, sends it through ShipmentApiImpl.fetchBatches, and turns the
 * reply into a list of BatchInfo plus a more-pages flag for the view. Each call to loadBatches
 * stands alone. The only state is the view and model fixed at construction, and results come back
 * through the view's showBatches or showError.
 */
package com.talritix.assistant.presenter.pda;

import android.text.TextUtils;

import app.api.BatchListContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class BatchPresenter implements BatchListContract.BatchListContractListener {
    private final BatchListContract.BatchListContractCallback model;
    private final BatchListContract.BatchListContractView view;

    public BatchPresenter(BatchListContract.BatchListContractView view) {
        this.view = view;
        // The model is always a new ShipmentApiImpl, so no other data source can be given to this
        // presenter.
        this.model = new ShipmentApiImpl();
    }

    /**
     * 加载批次列表
     * @param Batch_num    车次号，为空时不筛选
     * @param pageNum      页码
     * @param pageSize     每页数量
     */
    @Override
    public void loadBatches(String Batch_num ,int pageNum, int pageSize) {
        JsonObject params = new JsonObject();
        params.addProperty("category", "Batch");
        params.addProperty("tab", "app_tr_pre_loading");
        params.addProperty("page_num", pageNum);
        params.addProperty("page_size", pageSize);
        params.addProperty("fetch_mode", "body");


        // An empty or null batch number leaves out the query object entirely, so the request is
        // sent unfiltered.
        if (!TextUtils.isEmpty(Batch_num)) {
            JsonObject query = new JsonObject();
            query.addProperty("car_batch",Batch_num);
            params.add("query", query);
        }

        model.fetchBatches(params.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showError(resp.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse resp) {
                try {
                    JSONObject json = new JSONObject(resp.getData());
                    ArrayList<BatchInfo> messages = new ArrayList<>();
                    // More pages are assumed when the total count exceeds (pageNum + 1) *
                    // pageSize. For example, count 45, pageNum 1 and pageSize 20 gives 45 > 40, so
                    // hasMore is true. A reply with no total object makes optJSONObject return
                    // null, and the resulting exception lands in the catch below.
                    boolean hasMore = json.optJSONObject("total").optInt("count") > (pageNum + 1) * pageSize;
                    messages = GsonHolder
                            .getGson()
                            .fromJson(
                                    json.optString("data"),
                                    new TypeToken<ArrayList<BatchInfo>>() {
                                    }.getType()
                            );
                    view.showBatches(messages, hasMore);
                } catch (Exception e) {
                    ApiResponse apiResponse = new ApiResponse();
                    apiResponse.setErrMsg("网络错误，请稍后重试");
                    view.showError(apiResponse.getErrMsg());
                }
            }
        });
    }
}
