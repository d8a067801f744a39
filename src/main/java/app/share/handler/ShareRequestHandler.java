/*
 * Implements the print API callback interfaces by issuing one network request per call. Every
 * method asks the shared ApiClient for the matching service, builds the request from its
 * arguments, passes the result through the client's request function with flatMap, and subscribes
 * the client's response subscriber wrapped around the caller's ResponseCallback. The class keeps
 * no state and its methods return nothing, so the subscription is dropped and a request cannot be
 * cancelled from here; results reach the caller only through responseCallback.
 */
package app.share.handler;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;

import app.print2.PrintInfoApi;
import app.print2.PrintLanguageApi;
import app.print2.PrintLogApi;
import app.print2.PrintSettingApi;
import app.print2.PrintTemplateApi;
import app.print2.PrinterModeApi;
import app.print2.SetPrinterModeApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareRequestHandler implements
        PrintInfoApi.PrintInfoResultCallback,
        PrintSettingApi.PrintSettingResultCallback,
        PrintTemplateApi.PrintTemplateResultCallback,
        PrintLogApi.PrintLogResultCallback,
        PrintLanguageApi.LanguageResultCallback,
        PrinterModeApi.PrinterModeResultCallback,
        SetPrinterModeApi.SetPrinterModeResultCallback {

    /**
     * Runs the request on a fresh thread rather than the io pool, and delivers the response on the
     * Android main thread.
     */
    @Override
    public void onPrintInfoResult(String info, ResponseCallback responseCallback) {
        ApiClient.getInstance().createService(PrintInfoApi.PrintInfoService.class)
                .getPrintInfo(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Takes no input; the request runs on the io scheduler and the callback is invoked on the main
     * thread.
     */
    @Override
    public void onPrintSettingResult(ResponseCallback responseCallback) {
        ApiClient.getInstance().createService(PrintSettingApi.PrintSettingService.class)
                .getPrintSetting()
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Like the print-info call it starts on a new thread, but results are observed on the io
     * scheduler, so responseCallback runs off the main thread and must not touch views directly.
     */
    @Override
    public void onTemplateResult(String info, ResponseCallback responseCallback) {
        ApiClient.getInstance().createService(PrintTemplateApi.PrintTemplateService.class)
                .getPrintTpl(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Sends the printLog string unchanged to addPrintLog, with the request on an io thread and the
     * callback on the main thread.
     */
    @Override
    public void onPrintLogResult(String printLog, ResponseCallback responseCallback) {
        ApiClient.getInstance().createService(PrintLogApi.PrintLogService.class)
                .addPrintLog(printLog)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    @Override
    public void onLanguageResult(ResponseCallback responseCallback) {
        ApiClient.getInstance().createService(PrintLanguageApi.LanguageService.class)
                .getPrintLan()
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    /**
     * Reads the printer mode for the given info string; onSetPrinterModeResult below sends info
     * through setPrinterMode with the same io and main-thread scheduling.
     */
    @Override
    public void onPrinterModeResult(String info, ResponseCallback responseCallback) {
        ApiClient.getInstance().createService(PrinterModeApi.PrinterModeService.class)
                .getPrinterMode(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }

    @Override
    public void onSetPrinterModeResult(String info, ResponseCallback responseCallback) {
        ApiClient.getInstance().createService(SetPrinterModeApi.SetPrinterModeService.class)
                .setPrinterMode(info)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(responseCallback));
    }
}
