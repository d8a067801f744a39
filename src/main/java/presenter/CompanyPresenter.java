/*
 * Acts as both the trigger and the callback of one request. onDone asks the platform service for
 * QR codes with an empty JSON body, and the answer comes back to the view through this object's
 * own ResponseCallback methods.
 */
package presenter;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import company.CompanyApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the platform group's QR codes for the profile; a failure hides the net share entry.
 */
public class CompanyPresenter implements CompanyApi.Callback, ResponseCallback {

    private final CompanyApi.Listener view;

    public CompanyPresenter(CompanyApi.Listener view) {
        this.view = view;
    }

    @Override
    public void onDone() {
        // Passes this presenter as the callback, so the result arrives in onResponse or onError2
        // below on the main thread; the body is an empty JSON object.
        ApiClient.getInstance().createService(CompanyApi.Service.class).getWhQrCode("{}")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(this));
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onWhQrCodesLoaded(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.hideNetShare(response);
    }
}
