/*
 * Looks up project suggestions for a company and search text through a BillActionModelImpl. The
 * view receives a list of ProjectSugBean parsed with the shared Gson instance, and on failure the
 * raw response goes to showLoading. Both fields are final, so the view and the model stay fixed
 * for the life of the presenter.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.entity.reimburse.ProjectSugBean;
import com.talritix.assistant.model.impl.BillActionModelImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.finance.api2.ProjectSugApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import java.lang.reflect.Type;
import java.util.List;

public class ProjectSugPresenter implements ProjectSugApi.Callback2,ResponseCallback{
    private final ProjectSugApi.View2 view;
    private final ProjectSugApi.Presenter model;

    public ProjectSugPresenter(ProjectSugApi.View2 view) {
        this.view = view;
        this.model = new BillActionModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showLoading(response);
    }

    @Override
    public void onError(String companyId, String search) {
        RequestParams requestParams = new RequestParams()
                .putString("company_id",companyId)
                .putString("search",search);

        model.loadProjectSuggestions(requestParams.build(),this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        Gson gson = GsonHolder.getGson();

        // The anonymous TypeToken subclass keeps the generic List<ProjectSugBean> type, so Gson
        // can build typed elements instead of plain maps.
        Type type = new TypeToken<List<ProjectSugBean>>() {
        }.getType();

        // If the response data is null, Gson returns null, and the view then gets null rather than
        // an empty list.
        List<ProjectSugBean> list = gson.fromJson(response.getData(), type);

        view.showSuggestions(list);
    }
}
