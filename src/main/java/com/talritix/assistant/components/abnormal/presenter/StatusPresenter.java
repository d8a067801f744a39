package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import contract.DealCompanyContract;
import model.AbnormalRemoteModel;

/**
 * Presenter that asks the model to check a deal company. It creates its own AbnormalRemoteModel,
 * and the caller supplies only the view.
 */
public class StatusPresenter implements DealCompanyContract.DealCompanyCallback {
    private final DealCompanyContract.DealCompanyView view;

    private final DealCompanyContract.DealCompanyModel model;


    public StatusPresenter(DealCompanyContract.DealCompanyView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    /**
     * dealCompany goes to the model as given, with no empty or null check here.
     */
    @Override
    public void onDealCompanyChecked(String dealCompany) {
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
