/*
 * Wraps a query text, query type and paging values into a Gson JSON object and sends its text to
 * the balance model's queryOrder. A successful reply is parsed into ShipperWaybillListInfo for the
 * view. An error passes the whole response to the view. The presenter is its own callback for both
 * outcomes.
 */
package com.talritix.assistant.presenter.shipper;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.shipper.ShipperWaybillListInfo;
import com.talritix.assistant.model.impl.BalanceModelImpl;
import com.google.gson.JsonObject;

import shipper.contract.ReservationQueryContract;

public class ShipperWaybillListPresenter implements ResponseCallback, ReservationQueryContract.QueryResultCallback {

    private ReservationQueryContract.QueryResultView view;
    ReservationQueryContract.QueryRequestListener model;

    public ShipperWaybillListPresenter(ReservationQueryContract.QueryResultView view) {
        this.view = view;
        this.model = new BalanceModelImpl();
    }

    @Override
    public void onQueryResult(String query, String queryType, int pageNum, int pageSize) {
        JsonObject obj = new JsonObject();
        obj.addProperty("query", query);
        obj.addProperty("query_type", queryType);
        // Paging goes in as JSON numbers, unlike the payment list request, which sends strings.
        // For example, page 2 with size 20 gives "page_num":2 and "page_size":20.
        obj.addProperty("page_num", pageNum);
        obj.addProperty("page_size", pageSize);
        // Passing this routes the reply to the two methods below.
        model.queryOrder(obj.toString(), this);
    }

    @Override
    public void onError2(ApiResponse response) {
        // The whole response is passed on, not just its message.
        view.showQueryError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showWaybillList(ShipperWaybillListInfo.objectFromData(response.getData()));
    }
}
