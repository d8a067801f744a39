/*
 * Sends one e-bill page request and hands the parsed page or the error message to the view.
 */
package com.talritix.assistant.presenter.ebill;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.ebill.EbillInfo;

import contract.EbillListContract;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one page of a customer's e-bill ("cor" consignor or "cee" consignee) for a date range.
 */
public class EbillListPresenter implements ResponseCallback {

    /**
     * The view gets both outcomes; the presenter keeps no other state, so each loadBills call
     * stands alone.
     */
    private final EbillListContract.ReportSelectListener view;

    public EbillListPresenter(EbillListContract.ReportSelectListener view) {
        this.view = view;
    }

    public void loadBills(String type, String id, String startDate, String endDate, int page, int pageSize) {
        // Dates go as the given strings and the paging values as JSON integers, e.g. page 2 of
        // size 20 sends page_num 2 and page_size 20 beside type, id, start_date and end_date.
        String req = new JSONBuilder().putString("type", type).putString("id", id).putString("start_date", startDate)
                .putString("end_date", endDate).putInt("page_num", page).putInt("page_size", pageSize).build();
        // The request runs on the IO scheduler and this presenter's callbacks run on the main
        // thread.
        ApiClient.getInstance().createService(EbillListContract.EbillService.class).fetchEbill(req)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(this));
    }

    @Override
    public void onError2(ApiResponse response) {
        // Only the server's error message reaches the view.
        view.onEbillInfoFailed(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The answer's data part is parsed into EbillInfo before the view sees it.
        view.onEbillInfoLoaded(GsonHolder.getGson().fromJson(response.getData(), EbillInfo.class));
    }
}
