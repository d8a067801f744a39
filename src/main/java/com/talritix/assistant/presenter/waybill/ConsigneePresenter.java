/*
 * Forwards the ref, query and customerType strings to the order model's searchConsignees and
 * parses the answer into ConsigneeBean objects. The request itself is built by the model, not
 * here. The listener gets either the error message or the parsed list.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.ConsigneeSuggestApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Consignee suggestions for the create forms: the typed text and the search field code go to the
 * server, and the matching consignees come back as a list.
 */
public class ConsigneePresenter implements ConsigneeSuggestApi.SuccessCallback {

    private final ConsigneeSuggestApi.ResultListener view;
    private final ConsigneeSuggestApi.Requester model;

    public ConsigneePresenter(ConsigneeSuggestApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onSuggestionsLoaded(String ref, String query, String customerType) {
        model.searchConsignees(ref, query, customerType, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onConsigneesFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Gson's fromJson returns null for null or blank data; malformed data throws
                // inside this callback, and then the view is not called.
                ArrayList<ConsigneeBean> list = GsonHolder.getGson().fromJson(response.getData(),
                        new TypeToken<ArrayList<ConsigneeBean>>() {
                        }.getType());
                // An empty list replaces null, so onConsigneesLoaded never sees null and an empty
                // answer looks the same as no matches.
                view.onConsigneesLoaded(list == null ? new ArrayList<ConsigneeBean>() : list);
            }
        });
    }
}
