/*
 * Loads a page of the settle list through a BillActionModelImpl, with this presenter as the
 * callback. Mode, fee direction, date range, status filters and paging are passed straight
 * through. Success parses the data into one ReimburseList for showSettleList, and failure shows
 * only the error message.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.entity.reimburse.ReimburseList;
import com.talritix.assistant.model.impl.BillActionModelImpl;

import java.util.ArrayList;

import app.finance.api2.SettleListApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseListPresenter implements SettleListApi.Callback2, ResponseCallback {
    private SettleListApi.View2 view;
    SettleListApi.Presenter model;

    public ReimburseListPresenter(SettleListApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.showMessage(response.getErrMsg());
    }

    @Override
    public void onError(int mode, String fee_direct, String start_date, String end_date, ArrayList<String> status, int page, int page_size) {
        // page and page_size are not checked here, so zero or negative values reach the model as
        // given.
        model.loadSettleList(mode, fee_direct, start_date, end_date, status, page, page_size, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        ReimburseList bean = ReimburseList.objectFromData(response.getData());
        view.showSettleList(bean);
    }
}
