/*
 * Requests one page of the joined abnormal list with its filter arguments. It then unpacks the
 * returned data JSON into an AbnormalListData holding the items, the button group and three
 * filter-option lists. The parsed object goes to the view first, and only afterwards is the raw
 * enum JSON string saved through SharedPrefsHelper. Any exception while parsing or showing
 * replaces the result with a fixed error message.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalListData;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalListItem;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.library.utility.JsonUtil;
import com.google.gson.reflect.TypeToken;
import app.abnormal.api.JoinListContract;
import model.AbnormalRemoteModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FilterPresenter implements JoinListContract.JoinListCallback {

    private final JoinListContract.JoinListView view;
    private final JoinListContract.JoinListModel model;

    public FilterPresenter(JoinListContract.JoinListView view) {
        this.view = view;
        model = new AbnormalRemoteModel();
    }

    /**
     * 异常列表
     */
    @Override
    public void onJoinList(int page, int perPage, String keywords, String state, String addUserId, String addCompanyId, String abnTypeId, String address_id, String businessNum) {
        // All nine filter arguments go to the model unchanged, and this presenter does no paging
        // or validation of its own.
        model.getJoinList(page, perPage, keywords, state, addUserId, addCompanyId, abnTypeId, address_id, businessNum, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showJoinListError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    JSONObject resultJO = JsonUtil.toJsonObject(response.getData());
                    AbnormalListData abnormalListData = new AbnormalListData();
                    // Gson returns null for an empty string, so a missing data, state, add_user_id
                    // or add_company_id key leaves the matching field null rather than an empty
                    // list.
                    abnormalListData.data = GsonHolder.getGson().fromJson(resultJO.optString("data", ""), new TypeToken<ArrayList<AbnormalListItem>>() {
                    }.getType());
                    abnormalListData.buttonGroup = GsonHolder.getGson().fromJson(resultJO.optString("button_group"), new TypeToken<HashMap<String, Object>>() {
                    }.getType());

                    String enumStr = resultJO.optString("enum", "");
                    JSONObject enumJO = JsonUtil.toJsonObject(enumStr);
                    // filterEnum must already exist on a new AbnormalListData; if it were null,
                    // the NullPointerException would be caught below and shown as the generic
                    // error.
                    abnormalListData.filterEnum.state = GsonHolder.getGson().fromJson(enumJO.optString("state", ""), new TypeToken<ArrayList<KeyValue>>() {
                    }.getType());
                    abnormalListData.filterEnum.addUserId = GsonHolder.getGson().fromJson(enumJO.optString("add_user_id", ""), new TypeToken<ArrayList<KeyValue>>() {
                    }.getType());
                    abnormalListData.filterEnum.addCompanyId = GsonHolder.getGson().fromJson(enumJO.optString("add_company_id", ""), new TypeToken<ArrayList<KeyValue>>() {
                    }.getType());

                    view.showJoinList(abnormalListData);
                    // This runs after showJoinList, so if parsing or showJoinList throws, the enum
                    // string is not saved.
                    SharedPrefsHelper.putString("152e071200d0435c", "filter_exception_list_data", enumStr);
                } catch (Exception e) {
                    view.showJoinListError("网络数据错误");
                }
            }
        });
    }
}
