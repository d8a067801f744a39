/*
 * Sends the typed keyword under "search" through the order model's querySug and parses the answer
 * into PreSugBean objects for the view. A failure reaches the view as the error message. A success
 * always delivers a list, empty when the data string is null or blank.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.SugContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.PreSugBean;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Destinations for the pre-created waybill's station field, matching the typed text.
 */
public class PreSugPresenter implements SugContract.SugCallback {

    private final SugContract.SugView view;
    private final SugContract.SugResponseCallback model;

    public PreSugPresenter(SugContract.SugView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void querySuggestions(String keyword) {
        model.querySug(new JSONBuilder().putString("search", keyword).build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime;
                // without it Gson would fill the list with maps instead of PreSugBean objects.
                ArrayList<PreSugBean> list = GsonHolder.getGson().fromJson(response.getData(),
                        new TypeToken<ArrayList<PreSugBean>>() {
                        }.getType());
                // Example: data "" makes fromJson return null, so showSuggestions gets an empty
                // list rather than null.
                view.showSuggestions(list == null ? new ArrayList<PreSugBean>() : list);
            }
        });
    }
}
