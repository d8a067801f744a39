/*
 * Runs a company search. It builds a JSON body holding the query text and, when one is given, a
 * company id, then sends it through the model. An anonymous callback hands the raw response to
 * showResult or showFailure. The presenter keeps no state between searches.
 */
package com.talritix.assistant.presenter.car;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.google.gson.JsonObject;
import contract.CompanyFilterContract;

public class CarSearchPresenter implements CompanyFilterContract.Presenter {

    CompanyFilterContract.Model model;

    private CompanyFilterContract.CompanyFilterView view;

    public CarSearchPresenter(CompanyFilterContract.CompanyFilterView mainView) {
        this.view = mainView;
        model = new ShipmentApiImpl();
    }

    @Override
    public void search(String query, String company_id) {
        JsonObject json = new JsonObject();
        json.addProperty("query", query);
        // TextUtils.isEmpty treats null and "" alike, so either leaves company_id out rather than
        // sending it empty; e.g. search("abc", "") sends {"query":"abc"}.
        if (!TextUtils.isEmpty(company_id)) {
            json.addProperty("company_id", company_id);
        }

        model.fetchEntryRecord(json.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                view.showResult(response);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showFailure(response);
            }
        });
    }
}
