/*
 * Sends one request through the shared request handler and relays its result to the language
 * listener.
 */
package com.talritix.assistant.components.print.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.print2.PrintLanguageApi;
import app.share.handler.ShareRequestHandler;

public class PrintTemplateLoadPresenter implements PrintLanguageApi.LanguageVoidCallback {

    private PrintLanguageApi.LanguageListener view;
    private PrintLanguageApi.LanguageResultCallback model;

    public PrintTemplateLoadPresenter(PrintLanguageApi.LanguageListener listener) {
        this.view = listener;
        model = new ShareRequestHandler();
    }

    @Override
    public void requestLanPrinters() {
        // Nothing is kept between calls, so each call sends a new request. Both outcomes go to the
        // view, one with the response object and one without it.
        model.onLanguageResult(new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                view.onLanguageError(response);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.onLanguageDone();
            }
        });
    }
}
