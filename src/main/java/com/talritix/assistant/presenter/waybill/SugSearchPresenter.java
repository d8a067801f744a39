/*
 * Searches point suggestions. onPointSuggestionsLoaded merges the caller's search options with
 * account values read from scoped shared preferences and an "ext" block from a stored JSON string,
 * and sends the result as one request through queryByCode of the order model. onResponse parses
 * the JSON array in the reply into SugBean items for the view. Every option value is sent as a
 * string, and error replies show only their message.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.PointSugApi;
import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.talritix.library.utility.JsonUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SugSearchPresenter implements PointSugApi.SuccessCallback, ResponseCallback {
    private PointSugApi.ResultListener view;
    private PointSugApi.Requester model;

    public SugSearchPresenter(PointSugApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showError(response.getErrMsg());
    }


    @Override
    public void onPointSuggestionsLoaded(String search, String startPid, String showDst, String showRoute, String startInDivi, String arrOnlyRoute, String destDropHideUpperRoute) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("search", search);
        jsonObject.addProperty("start_pid", startPid);
        // The four account fields come from the same preference scope under fixed keys, and each
        // falls back to "0" when nothing is stored.
        jsonObject.addProperty("group_id", SharedPrefsHelper.getScopedString("152e071200d0435c","fa2de97d8556e955","0"));
        jsonObject.addProperty("company_id", SharedPrefsHelper.getScopedString("152e071200d0435c","company_id_true","0"));
        jsonObject.addProperty("department_id", SharedPrefsHelper.getScopedString("152e071200d0435c","department_id","0"));
        jsonObject.addProperty("user_id", SharedPrefsHelper.getScopedString("152e071200d0435c","c4f4f7f60079691e","0"));
        jsonObject.addProperty("show_dst", showDst);
        jsonObject.addProperty("show_route", showRoute);
        jsonObject.addProperty("start_in_divi",startInDivi);
        jsonObject.addProperty("arr_only_route",arrOnlyRoute);
        jsonObject.addProperty("dest_drop_hide_upper_route",destDropHideUpperRoute);

        // The stored value is parsed, then its "ext" member is read with optString and parsed a
        // second time, which works whether ext is a nested object or JSON text.
        JSONObject ext = JsonUtil.parse(JsonUtil.parse(SharedPrefsHelper.getScopedString("152e071200d0435c","b482a0c0e7816105","")).optString("ext"));
        // When ext lacks these keys, trans_by is sent as "0" and belong_dist as the text "[]",
        // both as strings rather than JSON values.
        jsonObject.addProperty("trans_by",ext.optString("trans_by","0"));
        jsonObject.addProperty("belong_dist",ext.optString("belong_dist","[]"));

        model.queryByCode(jsonObject.toString(),this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        String data = response.getData();
        ArrayList<SugBean> sugBeen = new ArrayList<>();
        try {
            // A reply that is not a JSON array leaves the list empty, and the view still receives
            // it.
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                SugBean sugListBean = new SugBean();
                sugBeen.add(sugListBean.objectFromData(jsonArray.optString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.showSuggestions(sugBeen);
    }
}
