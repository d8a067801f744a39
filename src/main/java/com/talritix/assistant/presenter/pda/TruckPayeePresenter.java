/*
 * Fetches payee suggestions for a company and keyword, optionally narrowed by truck, and shows
 * them parsed as TruckPayeeSugModel items. The presenter is its own callback, so every savePayee
 * request reports through the same onResponse and onError2. Errors reach the view as message text
 * only.
 */
package com.talritix.assistant.presenter.pda;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import app.api.TruckPayeeContract;

import com.talritix.assistant.model.entity.pda.TruckPayeeSugModel;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class TruckPayeePresenter implements ResponseCallback, TruckPayeeContract.TruckPayeeContractListener {
    private TruckPayeeContract.TruckPayeeContractView view;
    private TruckPayeeContract.TruckPayeeContractCallback model;

    public TruckPayeePresenter(TruckPayeeContract.TruckPayeeContractView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }

    /**
     * company_id and query are always sent; truck_id is sent only when truckId is non-empty.
     * Values go out under those keys as passed in.
     */
    @Override
    public void savePayee(String companyId, String keyword,String truckId) {
        RequestParams params = new RequestParams();
        params.putString("company_id", companyId).putString("query", keyword);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves truck_id out of the
        // request.
        if (!TextUtils.isEmpty(truckId)) {
            params.putString("truck_id", truckId);
        }
        model.fetchPayeeSuggestions(params.build(), this);
    }

    @Override
    public void onResponse(ApiResponse data) {
        // Parsing is left to TruckPayeeSugModel's static factory, which reads the raw data string.
        view.showPayeeSuggestions(TruckPayeeSugModel.arrayTruckPayeeSugModelFromData(data.getData()));
    }
}
