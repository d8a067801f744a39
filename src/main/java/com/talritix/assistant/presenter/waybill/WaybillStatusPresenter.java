/*
 * Searches network points with a search text, company id, order number and transport plan through
 * the order model. The reply's data string is passed to the view unparsed, and error replies reach
 * the view as their message text. The presenter is the callback for both outcomes.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.PointSugContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

public class WaybillStatusPresenter implements PointSugContract.PointSugCallback, ResponseCallback {
    private PointSugContract.PointSugView view;
    private PointSugContract.PointSugResponseCallback model;

    public WaybillStatusPresenter(PointSugContract.PointSugView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }

    @Override
    public void onPointSelected(String search, String comID, String orderNum, String transportPlan) {
        model.searchNetPoints(search,comID,orderNum,transportPlan,this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showPoints(response.getData());
    }
}
