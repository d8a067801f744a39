/*
 * Forwards the create-move screen's three requests (load detail, add and update) to a
 * MoveBillingModel the presenter builds itself, and hands each result back to the view. Each
 * request tags its callback with a fixed code: 1 for loading detail, 2 for update and 3 for add.
 * The view shares showError and showResponse across all three, so the code is how it tells which
 * call finished.
 */
package com.talritix.assistant.presenter.createmove;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.createmove.AddMoveReq;
import com.talritix.assistant.model.impl.MoveBillingModel;

import contract.AddTransactionContract;

public class CreateMovePresenter implements AddTransactionContract.AddTransactionPresenter {
    private final AddTransactionContract.AddTransactionModel model;
    /**
     * Receives results through the numbered showError/showResponse pair. A failure passes only the
     * error message text, while a success passes the whole response.
     */
    private final AddTransactionContract.AddTransactionView view;

    public CreateMovePresenter(AddTransactionContract.AddTransactionView view) {
        this.view = view;
        model = new MoveBillingModel();
    }

    @Override
    public void loadMoveDetail(String moveId, String moveNo) {
        model.loadMoveDetail(moveId, moveNo, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showError(1, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showResponse(1, response);
            }
        });
    }

    @Override
    public void addMove(AddMoveReq req) {
        model.addMove(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showError(3, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showResponse(3, response);
            }
        });

    }

    @Override
    public void updateMove(String pmBillId, String bBasicId, String matchFlag) {
        model.updateMove(pmBillId, bBasicId, matchFlag, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showError(2, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showResponse(2, response);
            }
        });
    }
}
