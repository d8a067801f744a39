/*
 * Looks up customer project suggestions for a company and search text through a
 * BillActionModelImpl. The view receives a list of SfhSugBean parsed with the shared Gson
 * instance, and failures pass the raw response to showLoading. The request carries company_id and
 * search and is sent with build().
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.entity.reimburse.SfhSugBean;
import com.talritix.assistant.model.impl.BillActionModelImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.finance.api2.CustomerProjSugApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import java.lang.reflect.Type;
import java.util.List;

public class SfhSugPresenter implements CustomerProjSugApi.Callback2,ResponseCallback {
    private final CustomerProjSugApi.View2 view;
    private final CustomerProjSugApi.Presenter model;

    public SfhSugPresenter(CustomerProjSugApi.View2 view) {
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
                .putString("company_id", companyId)
                .putString("search", search);

        model.loadCustomerProjectSuggestions(requestParams.build(), this);
    }



    @Override
    public void onResponse(ApiResponse response) {
        Gson gson = GsonHolder.getGson();

        // The anonymous TypeToken keeps the element type, so Gson builds SfhSugBean objects rather
        // than maps.
        Type type = new TypeToken<List<SfhSugBean>>() {
        }.getType();

        // Null data yields a null list, which is passed to the view as it is.
        List<SfhSugBean> list = gson.fromJson(response.getData(), type);

        view.showSuggestions(list);

    }


}
