/*
 * Requests printer-mode details for one id and forwards both outcomes to the listener with the
 * response unchanged.
 */
package com.talritix.assistant.components.print.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.print2.PrinterModeApi;
import app.share.handler.ShareRequestHandler;

public class TemplateDetailPresenter implements PrinterModeApi.PrinterModeMessageCallback {
    private PrinterModeApi.PrinterModeListener view;
    private PrinterModeApi.PrinterModeResultCallback model;

    public TemplateDetailPresenter(PrinterModeApi.PrinterModeListener listener) {
        this.view = listener;
        model = new ShareRequestHandler();
    }

    @Override
    public void requestPrinterMode(String id) {
        // The id goes to the request handler as given. Nothing is stored between calls, so
        // repeated calls each send a separate request and each reply reaches the view on its own.
        model.onPrinterModeResult(id, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                view.onPrinterModeFailure(response);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.onPrinterModeError(response);
            }
        });
    }
}
