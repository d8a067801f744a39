/*
 * Wraps two order-model requests, loadOrderSetting by reservation number and loadPrintTemplate by
 * order type id, and routes their answers to one or two listeners. The optional ExtraListener
 * changes where two of the four outcomes go: when it is present, reservation failures go to
 * onSettingError and order-type answers go to onSettingDataLoaded. Without it, both of those go to
 * the main view. The other two outcomes always use the main view.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.CoOrderApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Loads the create form's settings: by order type (onError, with the type key) or by a network
 * order's reservation number (onCoOrderSubmitted). A form that also passes an ExtraListener gets
 * the order-type settings and the reservation failures there.
 */
public class LoginPresenter implements CoOrderApi.SuccessCallback {

    private final CoOrderApi.ResultListener view;
    /**
     * Null when the one-argument constructor is used; every use below checks for null first.
     */
    private final CoOrderApi.ExtraListener extra;
    private final CoOrderApi.Requester model;

    public LoginPresenter(CoOrderApi.ResultListener view) {
        this(view, null);
    }

    public LoginPresenter(CoOrderApi.ResultListener view, CoOrderApi.ExtraListener extra) {
        this.view = view;
        this.extra = extra;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onCoOrderSubmitted(String reservationNum, String from) {
        model.loadOrderSetting(reservationNum, from, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Example: with an ExtraListener, a failed reservation lookup calls
                // extra.onSettingError, and the view's onWarning is not called.
                if (extra != null) {
                    extra.onSettingError(response.getErrMsg());
                } else {
                    view.onWarning(response.getErrMsg());
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onSettingLoaded(response);
            }
        });
    }

    @Override
    public void onError(String orderTpId) {
        model.loadPrintTemplate(orderTpId, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onWarning(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Example: without an ExtraListener, both success paths end in
                // view.onSettingLoaded, so the call alone does not tell the view which request
                // answered.
                if (extra != null) {
                    extra.onSettingDataLoaded(response);
                } else {
                    view.onSettingLoaded(response);
                }
            }
        });
    }
}
