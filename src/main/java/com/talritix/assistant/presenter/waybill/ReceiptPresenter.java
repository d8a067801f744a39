/*
 * Loads the detail for a string of order numbers. loadDetail passes the string to viewModifyOrder
 * of the order model, together with an anonymous callback that reports to the view.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.ViewOmContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

public class ReceiptPresenter implements ViewOmContract.ViewOmCallback {
    private ViewOmContract.ViewOmView view;
    /**
     * The model is built when the field is initialised, before the constructor body runs, so every
     * instance has one.
     */
    private ViewOmContract.ViewOmResponseCallback model = new OrderModelImpl();

    public ReceiptPresenter(ViewOmContract.ViewOmView view) {
        this.view = view;
    }

    @Override
    public void loadDetail(String differOrderNumbers) {
        model.viewModifyOrder(differOrderNumbers, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse error) {
                view.showError(error.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The reply is passed on unparsed, so the view receives the whole ApiResponse.
                view.showDetail(response);
            }
        });
    }
}
