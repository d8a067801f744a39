/*
 * Posts a pickup status change for one order of a batch through queryPickupOrder and forwards the
 * outcome to the view. Both callbacks echo back the pickupStatus the caller sent. The success
 * callback passes the server's message text rather than any data.
 */
package com.talritix.assistant.presenter.driver;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.CommonDataModel;

import driver.batch.PickupOrderContract;

public class PickupStatusPresenter implements PickupOrderContract.Presenter {

    PickupOrderContract.View2 view;

    PickupOrderContract.Model model;

    public PickupStatusPresenter(PickupOrderContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void updatePickupStatus(String batchId, String orderId, final String pickupStatus) {
        JSONBuilder jsonBuilder = new JSONBuilder();
        jsonBuilder.putString("b_basic_id", batchId);
        jsonBuilder.putString("od_link_id", orderId);
        // The three fields are the batch id, the order's link id and the new status. All are sent
        // as given, with no check for empty values.
        jsonBuilder.putString("pickup_st", pickupStatus);

        model.queryPickupOrder(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onOrderFailed(response.getErrMsg(), pickupStatus);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onPickupSucceeded(response.getErrMsg(), pickupStatus);
            }
        });
    }
}
