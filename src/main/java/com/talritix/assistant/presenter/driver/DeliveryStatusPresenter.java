/*
 * Posts a delivery status change for one order in a batch through queryDeliOrder and reports back
 * to the view. The status string the caller passed comes back in both callbacks, so the view can
 * match the reply to the change it asked for. Success also carries the server's message text.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.DeliOrderContract;

public class DeliveryStatusPresenter implements DeliOrderContract.Presenter {

    DeliOrderContract.View2 view;

    DeliOrderContract.Model model;

    public DeliveryStatusPresenter(DeliOrderContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void updateDeliveryStatus(String batchId, String orderId, final String deliveryStatus) {

        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putString("b_basic_id", batchId);
        jsonBuilder.putString("od_link_id", orderId);
        jsonBuilder.putString("delivery_st", deliveryStatus);

        model.queryDeliOrder(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onOrderFailed(response.getErrMsg(), deliveryStatus);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onDeliverySucceeded(response.getErrMsg(), deliveryStatus);
            }
        });
    }
}
