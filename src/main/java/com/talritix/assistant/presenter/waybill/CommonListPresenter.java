/*
 * Requests the saved destination list for one user scope, given as group, company, department and
 * user ids, and turns the answer into SugBean objects. The ids go out as a JSON string through
 * queryCommonList. On success the data string is parsed with the shared Gson instance; on failure
 * only the error message reaches the view.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.CommonListApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The user's saved (common) destinations, shown before anything is typed.
 */
public class CommonListPresenter implements CommonListApi.SuccessCallback {

    private final CommonListApi.ResultListener view;
    private final CommonListApi.Requester model;

    public CommonListPresenter(CommonListApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onListLoaded(String groupId, String companyId, String departmentId, String userId) {
        JsonObject req = new JsonObject();
        req.addProperty("group_id", groupId);
        req.addProperty("company_id", companyId);
        req.addProperty("department_id", departmentId);
        req.addProperty("user_id", userId);
        model.queryCommonList(req.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onFailure(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The TypeToken keeps the element type, so Gson builds SugBean objects rather than
                // maps; a null or empty data string makes fromJson return null.
                ArrayList<SugBean> list = GsonHolder.getGson().fromJson(response.getData(),
                        new TypeToken<ArrayList<SugBean>>() {
                        }.getType());
                // The view always gets a non-null list, so for data "" or null it receives an
                // empty list and can clear its rows without a null check.
                view.onSuccess(list == null ? new ArrayList<SugBean>() : list);
            }
        });
    }
}
