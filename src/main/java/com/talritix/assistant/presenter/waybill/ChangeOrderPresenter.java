/*
 * Loads one page of change orders for a list type, fetch mode and filter bundle, then passes the
 * parsed page to the view. While parsing, it works out whether another page is likely to exist by
 * comparing the number of orders returned with the page size asked for.
 */
package com.talritix.assistant.presenter.waybill;

import android.os.Bundle;

import app.waybill.api.OrderModifyListApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.ChangeOrderListResponse;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * One page of change orders (改单) of a list type (to audit, mine, transit arrivals…) with the
 * filter the list screen holds.
 */
public class ChangeOrderPresenter implements OrderModifyListApi.SuccessCallback {

    private final OrderModifyListApi.ResultListener view;
    private final OrderModifyListApi.Requester model;

    public ChangeOrderPresenter(OrderModifyListApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void loadChangeOrders(String listType, String fetchMode, Bundle query, int page, int pageSize) {
        // Every argument is passed to the model unchanged. Paging values are not checked here.
        model.loadModifyOrders(listType, fetchMode, query, page, pageSize, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onFailure(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Gson gives null for null data, and that case is reported as a failure using the
                // response's message.
                ChangeOrderListResponse list = GsonHolder.getGson().fromJson(response.getData(), ChangeOrderListResponse.class);
                if (list == null) {
                    view.onFailure(response.getErrMsg());
                    return;
                }
                // A full page is taken as meaning there may be more. For example, pageSize 20 with
                // 20 orders sets hasMore to true, and 7 orders sets it to false. With changeOrders
                // null, hasMore keeps its parsed value.
                if (list.changeOrders != null) {
                    list.hasMore = list.changeOrders.size() >= pageSize;
                }
                view.onSuccess(list);
            }
        });
    }
}
