/*
 * Builds the paged reservation-list request from the screen's filters and passes the model's
 * answer to the view. loadReservationList assembles three parts. filter holds the creation-time
 * range, query holds the search key, mobile, order presence and the state lists, and the top-level
 * params carry sort, paging, the field list and both parts. Empty inputs are left out rather than
 * sent blank.
 */
package com.talritix.assistant.presenter.netorder;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import app.netorder.ReservationListContract;

import com.talritix.assistant.model.impl.NoticeModelImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationListPresenter implements ReservationListContract.ReservationListContractListener {

    private final ReservationListContract.ReservationListContractView view;
    private final ReservationListContract.ReservationListContractCallback model;

    public ReservationListPresenter(ReservationListContract.ReservationListContractView view) {
        this.view = view;
        model = new NoticeModelImpl();
    }

    @Override
    public void loadReservationList(String beginDate, String endDate, String sortFlag, String orderFlag, ArrayList<String> reservationState, ArrayList<String> recvState, String searchExactLogic, ArrayList<String> searchDimenSelectState, String searchKey, String corMobile, int pageNum, int pageSize) {
        RequestParams params = new RequestParams();
        RequestParams filter = new RequestParams();
        // The range is added only when both dates are present; a single date sends no time filter
        // at all.
        if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {

            JSONArray time = new JSONArray();
            JSONArray beginTime = new JSONArray();
            beginTime.put(">=");
            // Padding to day bounds makes both ends inclusive: beginDate B and endDate E become
            // [[">=", "B 00:00:00"], ["<=", "E 23:59:59"]].
            beginTime.put(String.format("%s 00:00:00", beginDate));
            time.put(beginTime);
            JSONArray endTime = new JSONArray();
            endTime.put("<=");
            endTime.put(String.format("%s 23:59:59", endDate));
            time.put(endTime);
            filter.putArray("create_time", time);
        }
        RequestParams query = new RequestParams();
        if (!TextUtils.isEmpty(searchKey)) {
            query.putString("reservation_num", searchKey);
        }
        if (!TextUtils.isEmpty(corMobile)) {
            query.putString("cor_mobile", corMobile);
        }
        // Only the exact string "0" adds this condition; any other value, including null, leaves
        // order fields unconstrained.
        if (TextUtils.equals("0", orderFlag)) {

            // reservations without an order: order fields missing, or order_num empty
            JSONObject order = new JSONObject();
            JSONObject orderExist = new JSONObject();
            JSONObject orderExistField = new JSONObject();
            try {
                orderExistField.put("id", "_EXIST_FIELD_");
                orderExistField.put("order_num", "_EXIST_FIELD_");
                orderExist.put("0", orderExistField);
                orderExist.put("_logic", "not");

                JSONArray orderStr = new JSONArray();
                orderStr.put("");
                orderStr.put("_NULL_VALUE_");

                order.put("0", orderExist);
                order.put("order_num", orderStr);
                order.put("_logic", "or");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            query.putObject("0", order);
        }

        if (reservationState.size() > 0) {
            JSONArray array = new JSONArray();
            for (String state : reservationState) {
                array.put(state);
            }
            query.putArray("reservation_status", array);
        }

        if (recvState.size() > 0) {
            JSONArray array = new JSONArray();
            for (String state : recvState) {
                array.put(state);
            }
            query.putArray("pickup_st", array);
        }

        if (searchDimenSelectState.size() > 0) {
            JSONArray array = new JSONArray();
            for (String state : searchDimenSelectState) {
                array.put(state);
            }
            // _logic is set only together with a non-empty assign list, and it is written at the
            // query's top level rather than inside assign.
            if (!TextUtils.isEmpty(searchExactLogic)) {
                query.putString("_logic", searchExactLogic);
            }
            query.putArray("assign", array);
        }


        JSONArray fields = new JSONArray();
        // Field names are sent in the same order that FIELDS lists them.
        String[] fieldNames = ReservationListContract.FIELDS;
        for (String field : fieldNames) {
            fields.put(field);
        }
        // query and filter are always sent, as empty objects when no condition applied; sort
        // orders by create_time using sortFlag as passed, and cid is an empty string.
        params.putString("category", "Reservation").putString("tab", "app_wd_list").putObject("sort", new RequestParams().putString("create_time", sortFlag).getJson()).putInt("page_num", pageNum)
                .putInt("page_size", pageSize).putString("fetch_mode", "body").putString("cid", "").putArray("fields", fields).putObject("query", query.getJson()).putObject("filter", filter.getJson());
        // Errors reach the view as message text only, while a success reaches it as the whole
        // response.
        model.fetchReservationList(params.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse data) {
                view.onError(data.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse data) {
                view.onResponse(data);
            }
        });
    }
}
