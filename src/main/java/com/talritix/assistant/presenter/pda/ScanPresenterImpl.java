/*
 * Packs scanned serial numbers into a JSON body and submits it through an ApiClient service built
 * from ScanContract.Api. The answer goes back to the scan view. The request runs on the Rx io
 * scheduler, and the callbacks are delivered on the Android main thread.
 */
package com.talritix.assistant.presenter.pda;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import contract.ScanContract;

/**
 * Submits the scanned goods serial numbers ({"serial_nums":[…]}) and reports the answer to the scan screen.
 */
public class ScanPresenterImpl implements ScanContract.ScanPresenter, ResponseCallback {

    /**
     * Final, and set once in the constructor. Every submit answer goes to this one view.
     */
    private final ScanContract.ScanOrderView view;

    public ScanPresenterImpl(ScanContract.ScanOrderView view) {
        this.view = view;
    }

    @Override
    public void submitOrders(String[] serialNumbers) {
        // Serial numbers are added in array order, and duplicates are kept. An empty array sends
        // {"serial_nums":[]}. A null array throws, because the loop reads it directly.
        JsonObject req = new JsonObject();
        JsonArray nums = new JsonArray();
        for (String num : serialNumbers) {
            nums.add(num);
        }
        req.add("serial_nums", nums);
        // subscribeOn moves the network call off the main thread, and observeOn moves the
        // callbacks back onto it, so the view can be touched directly in them.
        ApiClient.getInstance().createService(ScanContract.Api.class).submit(req.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(this));
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Success passes the full response to the view.
        view.onSubmitSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        // Failure also passes the full response, so the view can read the server's message.
        view.onSubmitFailed(response);
    }
}
