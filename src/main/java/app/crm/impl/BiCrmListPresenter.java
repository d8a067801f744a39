/*
 * Builds the customer list query and turns its reply into SimpleCorInfo items for a
 * BiCrmListCallback. request stores the page size, packs the filters with fixed tab and category
 * values into JSON, and hands it to an AppQueryModel with this object as the callback. The reply
 * then returns through onResponse or onError2. onResponse reads the page size stored by request,
 * so request must run before a reply is parsed.
 */
package app.crm.impl;

import app.crm.api.BiCrmListApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BICrmInfo;
import com.talritix.assistant.model.impl.AppQueryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiCrmListPresenter implements BiCrmListApi.BiCrmListRequester,ResponseCallback {

    private BiCrmListApi.BiCrmListCallback listener;
    private BiCrmListApi.BiCrmListLoader loader;
    /**
     * Page size of the latest request, used by onResponse to decide whether more pages exist; zero
     * until request is first called.
     */
    private int pageSize;

    public BiCrmListPresenter(BiCrmListApi.BiCrmListCallback listener) {
        this.listener = listener;
        loader = new AppQueryModel();
    }

    @Override
    public void onError2(ApiResponse response) {
        listener.onCorListError(response);
    }


    @Override
    public void request(String company_id, String type, String cor_rt_type, boolean nextOrg, int pageNum, int pageSize) {
        this.pageSize = pageSize;
        String str = new JSONBuilder()
                .putString("tab", "cor_bi_list")
                .putString("company_id", company_id)
                .putString("category", "Customer")
                .putString("page_num", String.valueOf(pageNum))
                .putString("page_size", String.valueOf(pageSize))
                .putString("type", type)
                .putString("cor_rt_type", cor_rt_type)
                .putBoolean("next_org", nextOrg).getJson().toString();
        loader.loadBiCrmList(str, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        ArrayList<BICrmInfo.SimpleCorInfo> infos = new ArrayList<>();
        boolean hasMoreInfo = false;
        int returnedCount = 0;
        try {
            JSONObject jsonObject = (new JSONObject(apiResponse.getData()));
            if (jsonObject.has("data")) {
                JSONArray data = jsonObject.optJSONArray("data");
                if (data != null) {
                    // Counts raw array entries rather than parsed ones, so items that
                    // objectFromData rejects still count toward a full page.
                    returnedCount = data.length();
                    for (int i = 0; i < data.length(); i++) {
                        BICrmInfo.SimpleCorInfo simpleCorInfo = BICrmInfo.SimpleCorInfo.objectFromData(data.optString(i));
                        if (simpleCorInfo != null) {
                            infos.add(simpleCorInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // JSON errors are logged and reported to the listener as an error.
            e.printStackTrace();
            // On malformed JSON the listener gets onCorListError with this same response, and
            // onCorList is not called.
            listener.onCorListError(apiResponse);
            return;
        }
        //根据返回条数判断是否有更多数据
        hasMoreInfo = returnedCount >= pageSize;
        listener.onCorList(infos,hasMoreInfo);
    }
}
