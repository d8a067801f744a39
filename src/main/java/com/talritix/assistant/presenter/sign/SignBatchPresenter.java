/*
 * Runs three batch actions on lists of order ids through the order model, each with its own
 * callback. Each action is identified to the view by a code: 1 for collectMoney, 3 for cancelSign
 * and 2 for recordPrint. The same code goes to showStatus on success and to showOperationFailure
 * on error. Every success first posts a SignBusEvent on the default RxBus, then updates the view.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.sign.SignBusEvent;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

import sign.contract.SignOperationContract;

public class SignBatchPresenter implements SignOperationContract.BatchOperationCallback {

    private final SignOperationContract.SignOperationResultView view;
    private final SignOperationContract.SignOperationRequestListener model;

    public SignBatchPresenter(SignOperationContract.SignOperationResultView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void collectMoney(ArrayList<String> orders) {
        // collectMoney goes through batchCheckOrders, and code 1 marks it in both outcomes.
        model.batchCheckOrders(orders, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showOperationFailure(1, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The event is posted only on success, so a failed batch notifies no subscriber.
                RxBus.getDefault().post(new SignBusEvent());
                view.showStatus(1);
            }
        });
    }

    @Override
    public void cancelSign(ArrayList<String> orders) {
        // cancelSign goes through batchQueryOrders, with code 3 in both branches.
        model.batchQueryOrders(orders, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showOperationFailure(3, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                RxBus.getDefault().post(new SignBusEvent());
                view.showStatus(3);
            }
        });
    }

    @Override
    public void recordPrint(ArrayList<String> orders) {
        // recordPrint goes through batchOperateOrders, with code 2. When changing a code, keep the
        // error and success values equal.
        model.batchOperateOrders(orders, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showOperationFailure(2, response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                RxBus.getDefault().post(new SignBusEvent());
                view.showStatus(2);
            }
        });
    }
}
