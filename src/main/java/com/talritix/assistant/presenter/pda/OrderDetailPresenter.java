/*
 * Forwards a waybill number to ShipmentApiImpl.fetchReceiptOp and passes the raw ApiResponse,
 * unparsed, to the view's receipt-op success or error method.
 */
package com.talritix.assistant.presenter.pda;

import app.api.ReceiptOpContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class OrderDetailPresenter implements ReceiptOpContract.ReceiptOpContractListener {

    private ReceiptOpContract.ReceiptOpContractView view ;
    private ReceiptOpContract.ReceiptOpContractCallback model ;

    public OrderDetailPresenter(ReceiptOpContract.ReceiptOpContractView view) {
        this.view = view;
        // The model is fixed to a new ShipmentApiImpl, and the view must stay usable until a
        // callback fires, since it is called without a null check.
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void submitReceiptOp(String e_waybill_num) {
        model.fetchReceiptOp(e_waybill_num, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showReceiptOpError(resp);
            }

            @Override
            public void onResponse(ApiResponse resp) {
                view.showReceiptOpSuccess(resp);
            }
        });
    }

}
