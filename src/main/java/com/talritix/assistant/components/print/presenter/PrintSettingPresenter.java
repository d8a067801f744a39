/*
 * Loads print settings in two ways. load forwards the raw response to the view's printer-mode
 * callbacks through this presenter's own onResponse and onError2. loadSetting serves the app
 * extension part of the settings from a process-wide cache held by GlobalInfoManager, and fetches
 * and caches them only when needed.
 */
package com.talritix.assistant.components.print.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.print.PrintSettings;
import app.print2.PrintSettingApi;
import app.share.handler.ShareRequestHandler;

import com.talritix.assistant.utility.GlobalInfoManager;

public class PrintSettingPresenter implements PrintSettingApi.PrintSettingListener, ResponseCallback {
    private PrintSettingApi.PrinterModeListener view;
    private PrintSettingApi.PrintSettingResultCallback model;

    public PrintSettingPresenter(PrintSettingApi.PrinterModeListener view) {
        this.view = view;
        model = new ShareRequestHandler();
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onPrinterModeSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onPrinterModeError(response);
    }

    @Override
    public void load() {
        model.onPrintSettingResult(this);
    }


    @Override
    public void loadSetting(PrintSettingApi.PrintSettingCallbacks callback) {
        // Use the cached settings when available, otherwise fetch and cache them
        PrintSettings settings = GlobalInfoManager.getInstance().getCachedSettings();
        // A cached object whose appExt is null is treated as no cache and fetched again.
        if (settings == null || settings.appExt == null) {
            model.onPrintSettingResult(new ResponseCallback() {
                @Override
                public void onResponse(ApiResponse response) {
                    PrintSettings settings = new PrintSettings();
                    settings.fromJSON(response.getData());
                    // The parsed settings are cached before the callback, so the next loadSetting
                    // answers from the cache without a request.
                    GlobalInfoManager.getInstance().setCachedSettings(settings);
                    callback.onSettingData(settings.appExt);
                }

                @Override
                public void onError2(ApiResponse response) {
                    // On failure the caller gets onSettingDone instead of onSettingData, and the
                    // cache is left unchanged.
                    callback.onSettingDone();
                }
            });
        } else {
            callback.onSettingData(settings.appExt);
        }
    }
}
