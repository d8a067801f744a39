package com.talritix.assistant.presenter.trans.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import monitor.RequestContract.RequestModel;
import monitor.RequestContract.RequestPresenter;
import monitor.RequestContract.RequestView;

import com.talritix.library.utility.ReflectUtils;

/**
 * This presenter is also the response callback. Replies from every loadData call reach the same
 * two view methods, with nothing marking which call they answer.
 */
public class TransMonitorRequestPresenter implements RequestPresenter, ResponseCallback {
    private RequestModel model;
    private RequestView  view;

    public TransMonitorRequestPresenter (RequestView view) {
        this.view = view;
        model = (RequestModel) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl");
    }

    @Override
    public void loadData(String phone) {
        model.queryData(phone, this);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {

        // The raw response is passed on without parsing. Reading its data is left to the view.
        view.showResponse(response);
    }
}
