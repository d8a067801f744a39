/*
 * Sends a product-line query for a route and passes the outcome to a listener view. The
 * constructor fixes the view and creates an OrderModelImpl as the requester. requestProductLine
 * packs the five route arguments into JSON and hands it to the model, and an anonymous callback
 * forwards either the error message or the whole response to the view.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.ProductLineApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.OrderModelImpl;

public class RoutePricePresenter implements ProductLineApi.SuccessCallback {


    private ProductLineApi.ResultListener view;
    private ProductLineApi.Requester model;

    public RoutePricePresenter(ProductLineApi.ResultListener _view) {
        view = _view;
        model = new OrderModelImpl();
    }

    @Override
    public void requestProductLine(String start_ext, String arr_ext, String product_type, String start_province, String arr_province) {
        JSONBuilder jsonBuilder = new JSONBuilder();
        // The province arguments go out under the plain keys "start" and "arr", next to the two
        // "_ext" keys.
        jsonBuilder.putString("start_ext", start_ext)
                .putString("arr_ext", arr_ext)
                .putString("product_type", product_type)
                .putString("start", start_province)
                .putString("arr", arr_province);
        model.queryProductLine(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onProductLineFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onProductLineLoaded(response);
            }
        });
    }


}
