/*
 * Looks up companies matching a keyword and gives the view an ArrayList of CompanyModel. The
 * keyword is wrapped as a one-field JSON object under "keyword". Errors pass only the message on
 * to onCompanyError.
 */
package com.talritix.assistant.presenter.user;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import api.web.CompanySuggestApi.CompanyChoiceCallback;
import api.web.CompanySuggestApi.CompanyListListener;
import api.web.CompanySuggestApi.SuggestRequest;

import com.talritix.assistant.model.entity.user.CompanyModel;
import com.talritix.assistant.model.impl.ApiModelImpl;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CompanySearchPresenter implements CompanyChoiceCallback {

    private final CompanyListListener view;
    private final SuggestRequest model;

    public CompanySearchPresenter(CompanyListListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void searchCompanies(String keyword) {
        JsonObject object = new JsonObject();
        object.addProperty("keyword", keyword);

        model.suggestCompanies(object.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onCompanyError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {

                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CompanyModel objects and not maps. If the data is JSON null, fromJson returns
                // null, and that null is passed to the view unchanged.
                ArrayList<CompanyModel> models = GsonHolder.getGson()
                        .fromJson(response.getData(), new TypeToken<ArrayList<CompanyModel>>(){}.getType());

                view.onCompaniesLoaded(models);

            }
        });
    }
}
