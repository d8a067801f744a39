/*
 * Sends a JsonObject built by the caller to the order model's queryCorSug and parses the answer
 * into ConsignorBean objects. The caller chooses the fields in the request; this class neither
 * reads nor changes them.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.CorSugApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Consignor suggestions for one field of the create form (name, phone, company, card holder…):
 * the request names the field and the typed text, and the matching consignors come back.
 */
public class ConsignorListPresenter implements CorSugApi.SuccessCallback {

    private final CorSugApi.ResultListener view;
    private final CorSugApi.Requester model;

    public ConsignorListPresenter(CorSugApi.ResultListener view) {
        this.view = view;
        // Written out in full because OrderModelImpl is not imported; it is the same model class
        // the other presenters create.
        this.model = new com.talritix.assistant.model.impl.OrderModelImpl();
    }

    @Override
    public void onSuggestionsLoaded(JsonObject req) {
        model.queryCorSug(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Unlike the other suggestion presenters, the failure path hands the whole
                // ApiResponse to the view, so the listener can read more than the error message.
                view.onOrderCheckMessage(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                ArrayList<ConsignorBean> list = GsonHolder.getGson().fromJson(response.getData(),
                        new TypeToken<ArrayList<ConsignorBean>>() {
                        }.getType());
                // Null data or a blank answer becomes an empty list before it reaches
                // onSuggestionsLoaded.
                view.onSuggestionsLoaded(list == null ? new ArrayList<ConsignorBean>() : list);
            }
        });
    }
}
