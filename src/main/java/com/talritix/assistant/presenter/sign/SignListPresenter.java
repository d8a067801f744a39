/*
 * Loads one page of sign orders for a page number, page size and extra parameters. A failed
 * request shows its message. Otherwise the reply's data goes to StockListResponse.obtainFromJson,
 * which reports through an Rx Subscriber. A parsed response gets hasMore set and is shown. A parse
 * error is logged and shown as a list error.
 */
package com.talritix.assistant.presenter.sign;

import android.os.Bundle;
import android.util.Log;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.AppUtils;

import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.impl.OrderModelImpl;

import rx.Subscriber;

import sign.contract.OrderListContract;

public class SignListPresenter implements OrderListContract.OrderListCallback {

    private final OrderListContract.OrderListResultView view;
    private final OrderListContract.OrderListRequestListener model;

    public SignListPresenter(OrderListContract.OrderListResultView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    /**
     * pageSize is final because the anonymous subscriber reads it later to compute hasMore.
     */
    @Override
    public void onPageRequested(int page, final int pageSize, Bundle params) {
        model.loadSignOrders(page, pageSize, params, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showOrderListError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Parsing goes through this observer. A parse error is logged as debug info,
                // and the view receives it as a list error.
                StockListResponse.obtainFromJson(response.getData(), new Subscriber() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {
                                // The stack trace goes out under this fixed tag before the view is
                                // told.
                                AppUtils.reportDebugInfo("SignListPresenterImpl", Log.getStackTraceString(e));
                                view.showOrderListError(e.getMessage());
                            }

                            @Override
                            public void onNext(Object o) {
                                // The cast assumes obtainFromJson emits a StockListResponse. Any
                                // other type throws ClassCastException.
                                StockListResponse stockListResponse = (StockListResponse) o;
                                // a full page means more items may follow
                                stockListResponse.hasMore = pageSize <= stockListResponse.wayBillInfos.size();
                                view.showOrderList(stockListResponse);
                            }
                        });
            }
        });
    }
}
