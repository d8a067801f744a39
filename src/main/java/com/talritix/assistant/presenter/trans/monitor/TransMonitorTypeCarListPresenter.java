package com.talritix.assistant.presenter.trans.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import monitor.TypeCarListContract.TypeCarListModel;
import monitor.TypeCarListContract.TypeCarListPresenter;
import monitor.TypeCarListContract.TypeCarListView;

import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.talritix.library.utility.ReflectUtils;

public class TransMonitorTypeCarListPresenter implements TypeCarListPresenter {

    TypeCarListView view;
    TypeCarListModel model;

    public TransMonitorTypeCarListPresenter(TypeCarListView view) {
        this.view = view;
        // The model is created by class name through reflection. A rename, or a class that does
        // not implement TypeCarListModel, only fails at runtime.
        model = (TypeCarListModel) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl");
    }

    @Override
    public void loadCarList(final String type) {
        JSONBuilder jsonBuilder = new JSONBuilder();
        // The only request field is the type, sent as given.
        jsonBuilder.putString("type", type);
        model.queryTypeCarList(jsonBuilder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                TransMonitorCarList list = new GsonHolder().getGson().fromJson(response.getData(), TransMonitorCarList.class);
                // The type that was requested is passed back with the list, so the view can match
                // the reply to its request.
                view.showCarList(list, type);
            }
        });

    }
}
