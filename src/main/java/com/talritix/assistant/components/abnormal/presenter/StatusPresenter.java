/*
 * Asks its own AbnormalRemoteModel to check a deal-company value and relays the result to the
 * view. onError2 passes only the error message text, while onResponse passes the complete
 * ApiResponse.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.AbnormalDealCompanyContract;
import model.AbnormalRemoteModel;

public class StatusPresenter implements AbnormalDealCompanyContract.DealCompanyCallback {
    private final AbnormalDealCompanyContract.DealCompanyView view;

    private final AbnormalDealCompanyContract.DealCompanyModel model;


    public StatusPresenter(AbnormalDealCompanyContract.DealCompanyView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onDealCompanyChecked(String dealCompany) {
        // dealCompany is forwarded unchanged; the presenter adds no fields and keeps no state
        // between calls.
        model.checkDealCompany(dealCompany, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showDealCompany(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showDealCompanyError(response);
            }
        });
    }
}
