/*
 * Rejects one reservation with a reason through NoticeModelImpl and passes the outcome to the
 * view. Each rejectReservation call builds its request and gets its own anonymous callback. That
 * callback sends the error message text to one view method and the full success response to
 * another.
 */
package com.talritix.assistant.presenter.netorder;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import app.netorder.RejectReservationContract;

import com.talritix.assistant.model.impl.NoticeModelImpl;

import org.json.JSONArray;

public class RejectReservationPresenter implements RejectReservationContract.RejectReservationContractListener {
    private final RejectReservationContract.RejectReservationContractView view;
    private final RejectReservationContract.RejectReservationContractCallback model;

    public RejectReservationPresenter(RejectReservationContract.RejectReservationContractView view) {
        this.view = view;
        model = new NoticeModelImpl();
    }

    @Override
    public void rejectReservation(String reservationNum, String reason) {
        // reservation_num goes out as a one-element array such as ["R1"], and reason is sent
        // beside it as a plain string, unchecked.
        JSONArray reservationNums = new JSONArray();
        reservationNums.put(reservationNum);
        RequestParams params = new RequestParams().putArray("reservation_num", reservationNums).putString("reason", reason);
        model.rejectReservation(params.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse data) {
                view.showRejectResult(data.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse data) {
                view.showRejectError(data);
            }
        });
    }
}
