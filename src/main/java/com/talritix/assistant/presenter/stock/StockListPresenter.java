/*
 * Loads one page of stock orders through an OrderModelImpl and passes the parsed page to the view.
 * onResult sends page, pageSize and the bundle to the model. A server error goes straight to
 * view.onError. On success, the raw data goes to StockListResponse.obtainFromJson. Its Subscriber
 * either reports a parse failure to the debug log and the view, or casts the parsed object, sets
 * hasMore and hands it to view.onStockList.
 */
package com.talritix.assistant.presenter.stock;

import android.os.Bundle;
import android.util.Log;

import order.OrderApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.AppUtils;

import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.impl.OrderModelImpl;

import rx.Subscriber;

public class StockListPresenter implements OrderApi.ResultCallback {

    /**
     * The view receives both list data and error messages. The model is always the OrderModelImpl
     * built in the constructor.
     */
    private final OrderApi.StockListCallback view;
    private final OrderApi.BundleCallback model;

    public StockListPresenter(OrderApi.StockListCallback view) {
        this.view = view;
        model = new OrderModelImpl();
    }

    @Override
    public void onResult(final int page, final int pageSize, Bundle bundle) {
        model.loadStockOrders(page, pageSize, bundle, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {

                // pageSize is final so the nested anonymous Subscriber can still read it when it
                // sets hasMore.
                StockListResponse.obtainFromJson(response.getData(), new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // empty
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If parsing fails, the stack trace goes to the debug report and the
                        // view gets an error callback.
                        AppUtils.reportDebugInfo("StockListPresenterImpl", Log.getStackTraceString(e));
                        view.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes obtainFromJson emits a StockListResponse. hasMore is
                        // then true only for a full page: pageSize 20 with 20 waybills gives true,
                        // and 12 waybills gives false.
                        StockListResponse stockListResponse = (StockListResponse) o;
                        // 根据返回数据的长度来判断列表是否还有更多数据可供加载
                        stockListResponse.hasMore = pageSize <= stockListResponse.wayBillInfos.size();
                        view.onStockList(stockListResponse);
                    }
                });
            }
        });
    }
}
