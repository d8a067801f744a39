/*
 * Has the same shape as the consignee lookup, but calls searchCustomers and yields ConsignorBean
 * objects. Ref, query and customerType pass through unchanged, and the answer is parsed with the
 * shared Gson instance. Failures reach the view only as the error message.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.ConsignorSuggestApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Consignor suggestions for the create forms: the typed text and the search field code go to the
 * server, and the matching consignors come back as a list.
 */
public class ConsignorPresenter implements ConsignorSuggestApi.SuccessCallback {

    private final ConsignorSuggestApi.ResultListener view;
    private final ConsignorSuggestApi.Requester model;

    public ConsignorPresenter(ConsignorSuggestApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onSuggestionsLoaded(String ref, String query, String customerType) {
        // The three strings go to the model as they are; nothing checks for empty text, so a blank
        // query still makes a request.
        model.searchCustomers(ref, query, customerType, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onConsignorsFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                ArrayList<ConsignorBean> list = GsonHolder.getGson().fromJson(response.getData(),
                        new TypeToken<ArrayList<ConsignorBean>>() {
                        }.getType());
                // A null parse result, which comes from null or blank data, becomes an empty list,
                // so onConsignorsLoaded always gets a list it can iterate.
                view.onConsignorsLoaded(list == null ? new ArrayList<ConsignorBean>() : list);
            }
        });
    }
}
