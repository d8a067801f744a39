/*
 * Requests one customer's volume statistics for a date range, page by page, and hands the parsed
 * CorConsignorInfo with a more-pages flag to a PerCorBiAnalyseCallback. request records the page
 * size and sends the JSON through an AppQueryModel, with this object as the callback. onResponse
 * compares the returned orderList length against that recorded size.
 */
package app.crm.impl;

import app.crm.api.PerCorBiAnalyseApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.crm.CorConsignorInfo;
import com.talritix.assistant.model.impl.AppQueryModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PerCorBiAnalysePresenter implements PerCorBiAnalyseApi.PerCorBiAnalyseRequester,ResponseCallback{

    private PerCorBiAnalyseApi.PerCorBiAnalyseCallback listener;
    private PerCorBiAnalyseApi.PerCorBiAnalyseLoader loader;
    /**
     * Set by each request and read by onResponse; zero before the first request.
     */
    private int pageSize;

    public PerCorBiAnalysePresenter(PerCorBiAnalyseApi.PerCorBiAnalyseCallback listener) {
        this.listener = listener;
        loader = new AppQueryModel();
    }

    @Override
    public void onError2(ApiResponse response) {
        // Errors go to the callback's onResponse, kept apart from onConsignorInfo.
        listener.onResponse(response);
    }

    @Override
    public void request(String company_id, String cor_id, String start_date, String end_date, String date_divide, boolean nextOrg, int pageNum, int pageSize) {
        this.pageSize = pageSize;
        String str = new JSONBuilder()
                .putString("company_id", company_id)
                .putString("cor_id", cor_id)
                .putString("start_date", start_date)
                .putString("end_date", end_date)
                .putString("date_divide", date_divide)
                .putBoolean("next_org", nextOrg)
                .putString("page_num", String.valueOf(pageNum))
                .putString("page_size", String.valueOf(pageSize))
                .getJson().toString();
        loader.load(str, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        JSONObject data;
        CorConsignorInfo corConsignorInfo = null;
        // Defaults to true, so a failed parse, a missing data field or a null orderList all report
        // more pages. This is the opposite default from BiCrmListPresenter.
        boolean hasMoreInfo = true;
        try {
            data = (new JSONObject(apiResponse.getData()));
            if (data.has("data")){
                corConsignorInfo = CorConsignorInfo.objectFromData(data.optString("data"));
                if (corConsignorInfo != null && corConsignorInfo.orderList != null){
                    // With pageSize 10, an orderList of 10 gives true and one of 7 gives false.
                    hasMoreInfo = corConsignorInfo.orderList.size() >= pageSize;//根据orderList数据返回 是否有更多数据
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSONException, with a null CorConsignorInfo and hasMore still true.
        listener.onConsignorInfo(corConsignorInfo,hasMoreInfo);
    }
}
