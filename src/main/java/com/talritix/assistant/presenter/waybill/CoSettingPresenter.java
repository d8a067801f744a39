/*
 * Loads the waybill settings for an order type id through the order model's loadPrintTemplate
 * call. The view gets the full response when loading succeeds, or a warning message when it fails.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.CoOrderApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * The waybill settings of an order type, for the price query (start point, destination switches,
 * price mode).
 */
public class CoSettingPresenter implements CoOrderApi.Presenter {

    /**
     * Final fields. The model is a new OrderModelImpl for each presenter.
     */
    private final CoOrderApi.ResultListener view;
    private final CoOrderApi.Requester model;

    public CoSettingPresenter(CoOrderApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void loadSettings(String orderTpId) {
        // orderTpId is passed as given. Any empty or unknown id is left for the server to reject.
        model.loadPrintTemplate(orderTpId, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // A failure is passed on as a warning with only its message, so the screen can go
                // on without the settings.
                view.onWarning(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The full response is handed over, and reading the settings from it is left to
                // the view.
                view.onSettingLoaded(response);
            }
        });
    }
}
