/*
 * Saves a printer-mode tag through the shared request handler and forwards both outcomes to the
 * listener with the response unchanged.
 */
package com.talritix.assistant.components.print.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.print2.SetPrinterModeApi;
import app.share.handler.ShareRequestHandler;

public class TemplateSavePresenter implements SetPrinterModeApi.SetPrinterModeMessageCallback {

    private SetPrinterModeApi.SetPrinterModeListener view;
    private SetPrinterModeApi.SetPrinterModeResultCallback model;

    public TemplateSavePresenter(SetPrinterModeApi.SetPrinterModeListener listener) {
        this.view = listener;
        model = new ShareRequestHandler();
    }

    @Override
    public void savePrinterMode(String tag) {
        // The tag is sent as given, and no state is kept. Each call is a separate request whose
        // success and failure reach the view through two different listener methods.
        model.onSetPrinterModeResult(tag, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                view.onSetPrinterModeError(response);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.onSetPrinterModeFailure(response);
            }
        });
    }

}
