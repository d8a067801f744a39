/*
 * Requests one waybill's billing info by link id and query number and routes the answer to the
 * view. A success becomes a parsed WaybillBillingInfo, and a failure goes over as the raw
 * ApiResponse. loadBillingInfo does the same as onInfoLoaded for callers holding the concrete
 * presenter.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.OrderInfoApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Loads one waybill's billing information (by link id or by query number) for the detail, print
 * and sign screens.
 */
public class WaybillBillingPresenter implements OrderInfoApi.SuccessCallback {

    private final OrderInfoApi.ResultListener view;
    private final OrderInfoApi.Requester model;

    public WaybillBillingPresenter(OrderInfoApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onInfoLoaded(String odLinkId, String queryNum) {
        model.queryOrderInfo(odLinkId, queryNum, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Failures reach the view through onComplete with the whole response, so the
                // screen reads the message itself.
                view.onComplete(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onSuccess(GsonHolder.getGson().fromJson(response.getData(), WaybillBillingInfo.class));
            }
        });
    }

    /**
     * Public alias of onInfoLoaded, for callers that hold this class rather than the callback
     * interface.
     */
    public void loadBillingInfo(String odLinkId, String queryNum) {
        onInfoLoaded(odLinkId, queryNum);
    }
}
