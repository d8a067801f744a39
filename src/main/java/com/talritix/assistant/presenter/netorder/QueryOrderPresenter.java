/*
 * Looks up an order by reservation number through NoticeModelImpl and passes the outcome to the
 * view. Each queryByReservationNum call sends one request with its own anonymous callback, so
 * overlapping lookups share no state in this class.
 */
package com.talritix.assistant.presenter.netorder;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import app.netorder.QueryOrderContract;

import com.talritix.assistant.model.impl.NoticeModelImpl;

import org.json.JSONArray;

public class QueryOrderPresenter implements QueryOrderContract.QueryOrderContractListener {
    private final QueryOrderContract.QueryOrderContractView view;
    private final QueryOrderContract.QueryOrderContractCallback model;

    public QueryOrderPresenter(QueryOrderContract.QueryOrderContractView view) {
        this.view = view;
        model = new NoticeModelImpl();
    }

    @Override
    public void queryByReservationNum(String reservationNum) {
        // The request carries reservation_num as an array, so the single number is wrapped: "R1"
        // goes out as ["R1"].
        JSONArray reservationNums = new JSONArray();
        reservationNums.put(reservationNum);
        RequestParams params = new RequestParams().putArray("reservation_num", reservationNums);
        model.queryOrder(params.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse data) {
                view.showOrder(data.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse data) {
                view.showError(data);
            }
        });
    }
}
